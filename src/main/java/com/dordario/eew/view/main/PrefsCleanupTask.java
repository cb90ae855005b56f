/*
 * Callable that clears temporary storage and then copies the sound assets for the given context,
 * returning Unit.
 */
package com.dordario.eew.view.main;

import android.content.Context;

import com.dordario.eew.util.SoundAssetCopier;
import com.dordario.eew.util.StoragePaths;

import java.util.concurrent.Callable;

import kotlin.Unit;

import unnamed.AppUtilsKt;

public final class PrefsCleanupTask implements Callable<Unit> {
    final Context context;

    public PrefsCleanupTask(Context context) {
        this.context = context;
    }

    @Override
    public Unit call() throws Exception {
        runCleanup();
        return Unit.INSTANCE;
    }

    public final void runCleanup() {
        // A failure while clearing temporary files is reported and swallowed so that the sound
        // copy still runs; exceptions from copySounds propagate out of call.
        try {
            StoragePaths.clearTemp();
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
        SoundAssetCopier.copySounds(context);
    }
}
