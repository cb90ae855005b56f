/*
 * Binder that gives a bound client the DownloadsService it was created with, so the client can
 * call that service directly.
 */
package com.dordario.eew.view.downloads.service;

import android.os.Binder;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadsBinder extends Binder {
    private final DownloadsService service;

    public DownloadsBinder(DownloadsService downloadsService) {
        super();
        Intrinsics.checkNotNullParameter(downloadsService, "downloadsService");
        this.service = downloadsService;
    }

    public final DownloadsService getService() {
        return this.service;
    }
}
