/*
 * Sets up the buttons of the unzip-failure dialog once MaterialDialog passes itself to invoke. The
 * presenter has already chosen the button labels from the error type. The positive button gets
 * UnzipRetryListener, and the negative button gets UnzipSecondaryListener, which also receives the
 * error type so it can choose between opening a page and sending a command.
 */
package com.dordario.eew.view.downloads;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.view.downloads.objects.UnZipErrorType;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class UnzipErrorDialog extends Lambda implements Function1 {
   final int positiveTextRes;
   final int negativeTextRes;
   final DownloadsPresenterImpl presenter;
   final FragmentActivity activity;
   final int itemIndex;
   final UnZipErrorType errorType;

   UnzipErrorDialog(int positiveTextRes, int negativeTextRes, DownloadsPresenterImpl downloadsPresenterImpl, FragmentActivity fragmentActivity, int itemIndex, UnZipErrorType unZipErrorType) {
      super(1);
      this.positiveTextRes = positiveTextRes;
      this.negativeTextRes = negativeTextRes;
      this.presenter = downloadsPresenterImpl;
      this.activity = fragmentActivity;
      this.itemIndex = itemIndex;
      this.errorType = unZipErrorType;
   }

   /**
    * Both listeners share the captured item index, so both act on the item whose unzip failed.
    */
   public final void configure(MaterialDialog receiver) {
      receiver.positiveButton(this.positiveTextRes, null,
         new UnzipRetryListener(this.presenter, this.activity, this.itemIndex));
      receiver.negativeButton(this.negativeTextRes, null,
         new UnzipSecondaryListener(this.errorType, this.activity, this.presenter, this.itemIndex));
   }

   @Override
   public Object invoke(Object obj) {
      configure((MaterialDialog) obj);
      return Unit.INSTANCE;
   }
}
