/*
 * Handles the negative button of the unzip-failure dialog; what a click does depends on the error
 * type captured when the dialog was built.
 */
package com.dordario.eew.view.downloads;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.view.downloads.objects.UnZipErrorType;

import kotlin.Unit;

import unnamed.ContextUtilsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class UnzipSecondaryListener extends Lambda implements Function1 {
   final UnZipErrorType errorType;
   final FragmentActivity activity;
   final DownloadsPresenterImpl presenter;
   final int itemIndex;

   UnzipSecondaryListener(UnZipErrorType unZipErrorType, FragmentActivity fragmentActivity, DownloadsPresenterImpl downloadsPresenterImpl, int itemIndex) {
      super(1);
      this.errorType = unZipErrorType;
      this.activity = fragmentActivity;
      this.presenter = downloadsPresenterImpl;
      this.itemIndex = itemIndex;
   }

   public final void onSecondaryClick(MaterialDialog it) {
      // For ZIP_EXCEPTION the presenter gave this button a different label, and a click opens a
      // fixed web page in the activity. Every other type, including the IO_EXCEPTION default used
      // when the intent carried no reason, sends command 2002 with button flag 0, the counterpart
      // of UnzipRetryListener's flag 1.
      if (this.errorType == UnZipErrorType.ZIP_EXCEPTION) {
         ContextUtilsKt.openUrl(this.activity, "https://publisher.example/words-app/downloads");
      } else {
         DownloadsPresenterImpl.sendActionFromDialog(this.presenter, this.activity, this.itemIndex, 0);
      }
   }

   @Override
   public Object invoke(Object obj) {
      onSecondaryClick((MaterialDialog) obj);
      return Unit.INSTANCE;
   }
}
