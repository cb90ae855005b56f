/*
 * A pass-through mapping step that makes sure the parent directory of an entry's output file
 * exists. It returns the same ZipEntryOutput unchanged so later steps can open the file for
 * writing.
 */
package com.dordario.eew.util;

import java.io.File;

import unnamed.ZipEntryOutput;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParentDirCreator extends Lambda<ZipEntryOutput> implements Function1<ZipEntryOutput, ZipEntryOutput> {
    public static final ParentDirCreator INSTANCE = new ParentDirCreator();

    @Override
    public final ZipEntryOutput invoke(ZipEntryOutput zipEntryOutputVar) {
        Intrinsics.checkNotNullParameter(zipEntryOutputVar, "it");
        File file = zipEntryOutputVar.getOutput().getParentFile();
        // getParentFile is null for a bare file name with no directory part, and then nothing is
        // created.
        if (file != null && !file.exists()) {
            // mkdirs also creates any missing ancestors. Its boolean result is not checked here.
            file.mkdirs();
        }
        return zipEntryOutputVar;
    }

    ParentDirCreator() {
        super(1);
    }
}
