package com.dordario.eew.view.downloads;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.view.downloads.objects.UnZipErrorType;

import kotlin.Unit;

import unnamed.ho0;
import unnamed.kn0;

/**
 * Builds the two buttons of the unzip-failure dialog. The button text resources are chosen by the
 * presenter from the error type.
 */
final class UnzipErrorDialog extends ho0 implements kn0 {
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
    * The positive button retries for every error type. What the negative button does depends on
    * errorType and is decided in UnzipSecondaryListener.
    */
   public final void configure(MaterialDialog receiver) {
      MaterialDialog.v(receiver, this.positiveTextRes, null,
         new UnzipRetryListener(this.presenter, this.activity, this.itemIndex), 2, null);
      MaterialDialog.p(receiver, this.negativeTextRes, null,
         new UnzipSecondaryListener(this.errorType, this.activity, this.presenter, this.itemIndex), 2, null);
   }

   @Override
   public Object invoke(Object obj) {
      configure((MaterialDialog) obj);
      return Unit.INSTANCE;
   }
}
