/*
 * Shows a reset-or-restore confirmation dialog with four checkbox rows. showResetDialog inflates
 * the layout and hides the rows that don't apply to the mode and book. It makes each row's whole
 * area toggle its checkbox and picks the title and message from reset and book. It then shows a
 * MaterialDialog whose positive button passes the checkbox states to callback through
 * ResetConfirmListener. The object is a stateless singleton reached through INSTANCE.
 */
package unnamed;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

public final class ResetDialog {
   public static final ResetDialog INSTANCE = new ResetDialog();

   private ResetDialog() {
   }

   private static final void onProgressClick(CheckBox box, View view) {
      // performClick toggles the box and runs its listeners, just as a direct tap on the box
      // would.
      box.performClick();
   }

   private static final void onEditsClick(CheckBox box, View view) {
      box.performClick();
   }

   private static final void onFlashcardsClick(CheckBox box, View view) {
      box.performClick();
   }

   private static final void onBookmarksClick(CheckBox box, View view) {
      box.performClick();
   }

   public final void showResetDialog(Context context, boolean reset, int book, Function1<? super CardTableRecord, Unit> callback) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(callback, "callback");
      View view = ContextUtilsKt.inflateLayout(context, 2131558468, null, false);
      TextView titleView = (TextView)view.findViewById(2131362061);
      TextView messageView = (TextView)view.findViewById(2131362058);
      CheckBox progressBox = (CheckBox)view.findViewById(2131362059);
      CheckBox editsBox = (CheckBox)view.findViewById(2131362054);
      CheckBox flashcardsBox = (CheckBox)view.findViewById(2131362056);
      CheckBox bookmarksBox = (CheckBox)view.findViewById(2131362052);
      View progressLayout = view.findViewById(2131362060);
      View editsLayout = view.findViewById(2131362055);
      View flashcardsLayout = view.findViewById(2131362057);
      View bookmarksLayout = view.findViewById(2131362053);
      // Rows are hidden only in reset mode; restore mode always shows all four rows.
      if (reset) {
         // Every book except 0 loses the flashcards row, so book 7 in reset mode ends up with all
         // four rows hidden.
         if (book != 0) {
            Intrinsics.checkNotNullExpressionValue(flashcardsLayout, "flashcardsLayout");
            ViewExtensionsKt.hide(flashcardsLayout);
         }

         if (book == 7) {
            Intrinsics.checkNotNullExpressionValue(progressLayout, "progressLayout");
            ViewExtensionsKt.hide(progressLayout);
            Intrinsics.checkNotNullExpressionValue(bookmarksLayout, "bookmarksLayout");
            ViewExtensionsKt.hide(bookmarksLayout);
            Intrinsics.checkNotNullExpressionValue(editsLayout, "editsLayout");
            ViewExtensionsKt.hide(editsLayout);
            // Because no row is visible for book 7, progress is pre-checked, and confirming sends
            // a record with only progress set.
            progressBox.setChecked(true);
         }
      }

      // Tapping a row toggles its checkbox
      progressLayout.setOnClickListener(v -> onProgressClick(progressBox, v));
      editsLayout.setOnClickListener(v -> onEditsClick(editsBox, v));
      flashcardsLayout.setOnClickListener(v -> onFlashcardsClick(flashcardsBox, v));
      bookmarksLayout.setOnClickListener(v -> onBookmarksClick(bookmarksBox, v));

      String title;
      if (reset) {
         // Books 1 to 6 take their title from a string array indexed by book - 1; for example,
         // book 3 uses element 2. The array needs at least six entries.
         if (1 <= book && book <= 6) {
            String[] bookTitles = context.getResources().getStringArray(2130903043);
            Intrinsics.checkNotNullExpressionValue(bookTitles, "context.resources.getStringArray(R.array.books_titles)");
            String bookTitle = bookTitles[book - 1];
            Intrinsics.checkNotNullExpressionValue(bookTitle, "bookTitles[book - 1]");
            title = ContextUtilsKt.formatTextString(context, bookTitle, 2131886900);
         } else if (book == 7) {
            title = context.getString(2131886593);
            Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.string.flashcards_reset_learning_data)");
         } else {
            title = context.getString(2131886899);
            Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.string.restore_dialog_reset_title)");
         }
      } else {
         title = context.getString(2131886902);
         Intrinsics.checkNotNullExpressionValue(title, "{\n         context.getString(R.string.restore_dialog_restore_title)\n      }");
      }

      int messageRes;
      // The message follows the same split as the title: books 1 to 6, book 7, any other book, and
      // restore mode.
      if (reset) {
         if (1 <= book && book <= 6) {
            messageRes = 2131886897;
         } else if (book == 7) {
            messageRes = 2131886898;
         } else {
            messageRes = 2131886896;
         }
      } else {
         messageRes = 2131886901;
      }

      titleView.setText(title);
      messageView.setText(messageRes);
      MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
      DialogCustomViewExtKt.customView(dialog, null, view, false, true, false, false);
      // The listener captures the checkbox views themselves, so their states are read only when
      // the button is pressed.
      dialog.positiveButton(2131886846, null, new ResetConfirmListener(progressBox, editsBox, flashcardsBox, bookmarksBox, book, callback));
      // The negative button is given no callback.
      dialog.negativeButton(2131886829, null, null);
      dialog.show();
   }
}
