/*
 * A stateless Kotlin predicate singleton that keeps only ZIP entries that are not directories, so
 * folder entries can be dropped before files are written. The generic invoke boxes the result of
 * accept.
 */
package com.dordario.eew.util;

import unnamed.ZipEntryOutput;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NonDirectoryFilter extends Lambda implements Function1 {
    public static final NonDirectoryFilter INSTANCE = new NonDirectoryFilter();

    public final boolean accept(ZipEntryOutput zipEntryOutputVar) {
        Intrinsics.checkNotNullParameter(zipEntryOutputVar, "it");
        return !zipEntryOutputVar.getEntry().isDirectory();
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if anything other than a ZipEntryOutput is passed.
        return Boolean.valueOf(accept((ZipEntryOutput) obj));
    }

    NonDirectoryFilter() {
        super(1);
    }
}
