/*
 * Positive-button handler for the reset dialog. It reads the four checkboxes when the button is
 * pressed and passes their states to the callback as a CardTableRecord. invoke adapts
 * MaterialDialog's Function1 call to onConfirm and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

final class ResetConfirmListener extends Lambda implements Function1 {
   final CheckBox progressBox;
   final CheckBox editsBox;
   final CheckBox flashcardsBox;
   final CheckBox bookmarksBox;
   final int book;
   final Function1<CardTableRecord, Unit> callback;

   ResetConfirmListener(CheckBox progressBox, CheckBox editsBox, CheckBox flashcardsBox, CheckBox bookmarksBox, int book, Function1<? super CardTableRecord, Unit> callback) {
      super(1);
      this.progressBox = progressBox;
      this.editsBox = editsBox;
      this.flashcardsBox = flashcardsBox;
      this.bookmarksBox = bookmarksBox;
      this.book = book;
      this.callback = (Function1<CardTableRecord, Unit>) callback;
   }

   public final void onConfirm(MaterialDialog it) {
      Intrinsics.checkNotNullParameter(it, "it");
      boolean progress = this.progressBox.isChecked();
      boolean edits = this.editsBox.isChecked();
      boolean flashcards = this.flashcardsBox.isChecked();
      boolean bookmarks = this.bookmarksBox.isChecked();
      // Nothing is sent when every box is unchecked, except for book 7, where the record is sent
      // even if all four states are false.
      if (this.book == 7 || progress || edits || flashcards || bookmarks) {
         CardTableRecord record = new CardTableRecord(progress, edits, flashcards, bookmarks);
         this.callback.invoke(record);
      }

   }

   @Override
   public Object invoke(Object o) {
      this.onConfirm((MaterialDialog)o);
      return Unit.INSTANCE;
   }
}
