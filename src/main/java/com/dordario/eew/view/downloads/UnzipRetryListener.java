/*
 * Handles the positive button of the unzip-failure dialog. On click it asks the presenter to send
 * command 2002 for the captured item index with button flag 1. It goes through
 * sendActionFromDialog, so the presenter fixes the command code.
 */
package com.dordario.eew.view.downloads;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class UnzipRetryListener extends Lambda implements Function1 {
   final DownloadsPresenterImpl presenter;
   final FragmentActivity activity;
   final int itemIndex;

   UnzipRetryListener(DownloadsPresenterImpl downloadsPresenterImpl, FragmentActivity fragmentActivity, int itemIndex) {
      super(1);
      this.presenter = downloadsPresenterImpl;
      this.activity = fragmentActivity;
      this.itemIndex = itemIndex;
   }

   public final void onRetry(MaterialDialog it) {
      DownloadsPresenterImpl.sendActionFromDialog(this.presenter, this.activity, this.itemIndex, 1);
   }

   @Override
   public Object invoke(Object obj) {
      onRetry((MaterialDialog) obj);
      return Unit.INSTANCE;
   }
}
