package com.dordario.eew.util;

import java.io.File;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.LambdaBase;
import unnamed.ZipEntryOutput;

final class ParentDirCreator extends LambdaBase<ZipEntryOutput> implements Function1<ZipEntryOutput, ZipEntryOutput> {
    public static final ParentDirCreator INSTANCE = new ParentDirCreator();

    @Override
    public final ZipEntryOutput invoke(ZipEntryOutput zipEntryOutputVar) {
        Intrinsics.checkNotNullParameter(zipEntryOutputVar, "it");
        File file = zipEntryOutputVar.getOutput().getParentFile();
        if (file != null && !file.exists()) {
            file.mkdirs();
        }
        return zipEntryOutputVar;
    }

    ParentDirCreator() {
        super(1);
    }
}
