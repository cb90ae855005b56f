/*
 * Creates an offline backup tagged APP_UPDATE as a Callable; call runs the backup and returns
 * Unit, and any exception from the backup propagates to the caller.
 */
package com.dordario.eew.view.main;

import android.content.Context;

import com.dordario.eew.view.settings.backup.objects.BackupOfflineType;

import java.util.concurrent.Callable;

import kotlin.Unit;

import unnamed.ContextUtilsKt;

import kotlin.jvm.internal.Intrinsics;
public final class AppUpdateBackupTask implements Callable<Unit> {
    final Context context;

    public AppUpdateBackupTask(Context context) {
        this.context = context;
    }

    @Override
    public Unit call() throws Exception {
        runBackupUpdate();
        return Unit.INSTANCE;
    }

    public final void runBackupUpdate() {
        Context baseContext = context.getApplicationContext();
        // Throws NullPointerException if the application context is null.
        Intrinsics.checkNotNullExpressionValue(baseContext, "context.applicationContext");
        ContextUtilsKt.createBackup(baseContext, BackupOfflineType.APP_UPDATE);
    }
}
