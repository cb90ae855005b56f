/*
 * Handles the positive button of the download-failure dialog. On click it sends command 2005 for
 * the captured item index with button flag 1, the counterpart of ReinstallCancelListener's flag 0.
 * The activity serves only as the Context for the broadcast.
 */
package com.dordario.eew.view.downloads;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class ReinstallConfirmListener extends Lambda implements Function1 {
   final DownloadsPresenterImpl presenter;
   final FragmentActivity activity;
   final int itemIndex;

   ReinstallConfirmListener(DownloadsPresenterImpl downloadsPresenterImpl, FragmentActivity fragmentActivity, int itemIndex) {
      super(1);
      this.presenter = downloadsPresenterImpl;
      this.activity = fragmentActivity;
      this.itemIndex = itemIndex;
   }

   public final void onConfirm(MaterialDialog it) {
      DownloadsPresenterImpl.sendCommandFromDialog(this.presenter, this.activity, 2005, this.itemIndex, 1);
   }

   @Override
   public Object invoke(Object obj) {
      onConfirm((MaterialDialog) obj);
      return Unit.INSTANCE;
   }
}
