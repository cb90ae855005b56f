/*
 * Zero-argument function that, on each invoke, reads BackupToggleBtn's root view and finds the
 * backup_toggle_text TextView in it, with no caching between calls.
 */
package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BackupToggleTextHolder extends Lambda<TextView> implements Function0<TextView> {
    final BackupToggleBtn owner;

    @Override
    public final TextView invoke() {
        View rootView = BackupToggleBtn.getRootView(this.owner);
        if (rootView != null) {
            return (TextView) rootView.findViewById(R.id.backup_toggle_text);
        }
        // Reached only when the root view is null; the helper always throws, so the following
        // throw null is unreachable.
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    BackupToggleTextHolder(BackupToggleBtn backupToggleBtn) {
        super(0);
        this.owner = backupToggleBtn;
    }
}
