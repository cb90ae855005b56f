/*
 * Handles the negative button of the download-failure dialog. On click it sends command 2005 for
 * the captured item index with button flag 0, so the service tells it apart from the confirm
 * button only by that flag.
 */
package com.dordario.eew.view.downloads;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class ReinstallCancelListener extends Lambda implements Function1 {
   final DownloadsPresenterImpl presenter;
   final FragmentActivity activity;
   final int itemIndex;

   ReinstallCancelListener(DownloadsPresenterImpl downloadsPresenterImpl, FragmentActivity fragmentActivity, int itemIndex) {
      super(1);
      this.presenter = downloadsPresenterImpl;
      this.activity = fragmentActivity;
      this.itemIndex = itemIndex;
   }

   public final void onCancel(MaterialDialog it) {
      DownloadsPresenterImpl.sendCommandFromDialog(this.presenter, this.activity, 2005, this.itemIndex, 0);
   }

   @Override
   public Object invoke(Object obj) {
      onCancel((MaterialDialog) obj);
      return Unit.INSTANCE;
   }
}
