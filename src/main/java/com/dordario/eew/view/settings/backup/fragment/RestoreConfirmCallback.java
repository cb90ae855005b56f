/*
 * Runs after the reset dialog confirms with a record. It clears data through the repository,
 * resets reading progress in the preferences, shows a message and then restarts the app.
 */
package com.dordario.eew.view.settings.backup.fragment;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.preferences.AppPreferences;

import kotlin.Unit;

import unnamed.CardTableRecord;
import unnamed.ContextUtilsKt;
import unnamed.ProgressView3;
import unnamed.DatabaseHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RestoreConfirmCallback extends Lambda implements Function1 {
   final FragmentActivity activity;
   final BackupPresenterImpl presenter;

   RestoreConfirmCallback(final FragmentActivity activity, final BackupPresenterImpl presenter) {
      super(1);
      this.activity = activity;
      this.presenter = presenter;
   }

   public final void onRestoreConfirmed(CardTableRecord it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // Clears the data with 0 and the record the dialog returned.
      DatabaseHelper.getRepository(this.activity).clearBookData(0, it);
      AppPreferences preferences = AppPreferences.instance;
      preferences.initializeBookRemainingWords();
      // Sets the last learned word ID to -1 after the remaining-words counters are re-initialized.
      preferences.setLastLearnedWordUniqueID(-1);
      ProgressView3 progressView = BackupPresenterImpl.viewOf(this.presenter);
      if (progressView != null) {
         progressView.showCount(2131886889);
      }

      // The restart comes last, after the data and preferences have been written.
      ContextUtilsKt.restartApp(this.activity);
   }

   @Override
   public Object invoke(Object record) {
      this.onRestoreConfirmed((CardTableRecord)record);
      return Unit.INSTANCE;
   }
}
