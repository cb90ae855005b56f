/*
 * Singleton that shows a dialog for editing a word card's pronunciation, meaning, example
 * translation and note. The fields start from the given EditedCard; the positive button builds a
 * new card from them and passes it to the listener only when isChangedFrom reports a difference.
 * The neutral button reports a cancel and the negative button only closes the dialog.
 */
package unnamed;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;

public final class WordEditDialogs {
   public static final WordEditDialogs INSTANCE = new WordEditDialogs();

   private WordEditDialogs() {
   }

   /**
    * Static entry used from the dialog callback; it delegates to readTextOr on the given instance.
    */
   public static final String textOrDefault(WordEditDialogs $this, TextInputEditText $this$textOrDefault, String _default) {
      return $this.readTextOr($this$textOrDefault, _default);
   }

   private final String readTextOr(TextInputEditText $this$readTextOr, String _default) {
      String text = String.valueOf($this$readTextOr.getText());
      // Blank text, including whitespace only, falls back to the default: "  " with default "walk"
      // returns "walk".
      if (!kotlin.text.StringsKt.isBlank(text)) {
         _default = text;
      }

      return _default;
   }

   public final void showEditWordDialog(Context context, String wordText, EditedCard wordDataModel, WordEditDialogs.WordEditListener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(wordText, "wordText");
      Intrinsics.checkNotNullParameter(wordDataModel, "wordDataModel");
      Intrinsics.checkNotNullParameter(listener, "listener");
      View dialogView = ContextUtilsKt.inflateLayout(context, 2131558463, null, false);
      TextInputEditText meaning = (TextInputEditText)dialogView.findViewById(2131362035);
      TextInputEditText phonetic = (TextInputEditText)dialogView.findViewById(2131362039);
      TextInputEditText exampleTrans = (TextInputEditText)dialogView.findViewById(2131362033);
      TextInputEditText example = (TextInputEditText)dialogView.findViewById(2131362037);
      TextView title = (TextView)dialogView.findViewById(2131362042);
      SharedInstance stringCompanion = SharedInstance.instance;
      // The title shows the word and then its type in parentheses, for example "run (verb)".
      String titleText = String.format("%s (%s)", Arrays.copyOf(new Object[]{wordText, wordDataModel.getType()}, 2));
      Intrinsics.checkNotNullExpressionValue(titleText, "java.lang.String.format(format, *args)");
      title.setText(titleText);
      phonetic.setText(wordDataModel.getPronounce());
      meaning.setText(wordDataModel.getMeaning());
      exampleTrans.setText(wordDataModel.getPersianExample());
      example.setText(wordDataModel.getNote());
      com.afollestad.materialdialogs.MaterialDialog dialogRef = new com.afollestad.materialdialogs.MaterialDialog(context, com.afollestad.materialdialogs.MaterialDialog.getDEFAULT_BEHAVIOR());
      DialogCustomViewExtKt.customView(dialogRef, null, dialogView, false, true, false, false);
      // empty fields keep the original values; the listener is told only about real changes
      dialogRef.positiveButton(2131886845, null, it -> {
         Intrinsics.checkNotNullParameter(it, "it");
         EditedCard editedCardWordData = new EditedCard();
         // The type is copied unchanged because the dialog has no field for it.
         editedCardWordData.setType(wordDataModel.getType());
         WordEditDialogs dialogs = WordEditDialogs.INSTANCE;
         Intrinsics.checkNotNullExpressionValue(phonetic, "phonetic");
         editedCardWordData.setPronounce(WordEditDialogs.textOrDefault(dialogs, phonetic, wordDataModel.getPronounce()));
         Intrinsics.checkNotNullExpressionValue(meaning, "meaning");
         editedCardWordData.setMeaning(WordEditDialogs.textOrDefault(dialogs, meaning, wordDataModel.getMeaning()));
         Intrinsics.checkNotNullExpressionValue(exampleTrans, "exampleTrans");
         editedCardWordData.setPersianExample(WordEditDialogs.textOrDefault(dialogs, exampleTrans, wordDataModel.getPersianExample()));
         // The note takes the field text as it is, with no fallback, so clearing this field gives
         // an empty note.
         editedCardWordData.setNote(String.valueOf(example.getText()));
         if (wordDataModel.isChangedFrom(editedCardWordData)) {
            listener.onEdited(editedCardWordData);
         }

         return kotlin.Unit.INSTANCE;
      });
      // No callback is given, so this button only dismisses the dialog and the listener hears
      // nothing.
      dialogRef.negativeButton(2131886829, null, null);
      dialogRef.neutralButton(2131887149, null, it -> {
         Intrinsics.checkNotNullParameter(it, "it");
         // Only the neutral button reports onCancelled; closing by the negative button does not.
         listener.onCancelled();
         return kotlin.Unit.INSTANCE;
      });
      dialogRef.show();
   }

   /**
    * Receives the dialog's result: onEdited with the new card, or onCancelled.
    */
   public interface WordEditListener {
      void onCancelled();

      void onEdited(EditedCard card);
   }
}
