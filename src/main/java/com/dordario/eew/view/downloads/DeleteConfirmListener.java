/*
 * Handles the positive button of the delete dialog. It holds the presenter, activity and item
 * index captured when the dialog was built, and on click sends command 2003 for that item with
 * button flag 1 through the presenter's broadcast path.
 */
package com.dordario.eew.view.downloads;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class DeleteConfirmListener extends Lambda implements Function1 {
   final DownloadsPresenterImpl presenter;
   final FragmentActivity activity;
   final int itemIndex;

   DeleteConfirmListener(DownloadsPresenterImpl downloadsPresenterImpl, FragmentActivity fragmentActivity, int itemIndex) {
      super(1);
      this.presenter = downloadsPresenterImpl;
      this.activity = fragmentActivity;
      this.itemIndex = itemIndex;
   }

   public final void onConfirm(MaterialDialog it) {
      DownloadsPresenterImpl.sendCommandFromDialog(this.presenter, this.activity, 2003, this.itemIndex, 1);
   }

   /**
    * MaterialDialog calls this Function1 entry point, which casts the argument and returns Unit.
    */
   @Override
   public Object invoke(Object obj) {
      onConfirm((MaterialDialog) obj);
      return Unit.INSTANCE;
   }
}
