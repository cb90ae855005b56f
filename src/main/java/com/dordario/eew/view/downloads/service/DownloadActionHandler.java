/*
 * Declares the per-item actions a downloads screen can request: binding to a context, resuming,
 * pausing, retrying with a callback, and unbinding.
 */
package com.dordario.eew.view.downloads.service;

import android.content.Context;

import com.dordario.eew.view.downloads.objects.DownloadItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public interface DownloadActionHandler {
    void attach(Context context);

    void resume(DownloadItem item);

    void pause(DownloadItem item);

    void retryWithCallback(DownloadItem item, Function0<Unit> callback);

    void detach();
}
