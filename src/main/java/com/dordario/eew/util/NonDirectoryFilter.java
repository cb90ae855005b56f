package com.dordario.eew.util;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.LambdaBase;
import unnamed.ZipEntryOutput;

final class NonDirectoryFilter extends LambdaBase implements Function1 {
    public static final NonDirectoryFilter INSTANCE = new NonDirectoryFilter();

    public final boolean accept(ZipEntryOutput zipEntryOutputVar) {
        Intrinsics.checkNotNullParameter(zipEntryOutputVar, "it");
        return !zipEntryOutputVar.getEntry().isDirectory();
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.valueOf(accept((ZipEntryOutput) obj));
    }

    NonDirectoryFilter() {
        super(1);
    }
}
