package unnamed;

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
    * Static form that takes the instance explicitly. The dialog callback below calls it.
    */
   public static final String textOrDefault(WordEditDialogs $this, TextInputEditText $this$textOrDefault, String _default) {
      return $this.readTextOr($this$textOrDefault, _default);
   }

   private final String readTextOr(TextInputEditText $this$readTextOr, String _default) {
      // A null getText becomes the string "null" through String.valueOf, and is then used as the
      // text.
      String text = String.valueOf($this$readTextOr.getText());
      if (!kotlin.text.f.j(text)) {
         _default = text;
      }

      return _default;
   }

   public final void showEditWordDialog(Context context, String wordText, EditedCard wordDataModel, WordEditDialogs.WordEditListener listener) {
      Intrinsics.e(context, "context");
      Intrinsics.e(wordText, "wordText");
      Intrinsics.e(wordDataModel, "wordDataModel");
      Intrinsics.e(listener, "listener");
      View dialogView = ContextUtilsKt.inflate(context, 2131558463, null, false);
      TextInputEditText meaning = (TextInputEditText)dialogView.findViewById(2131362035);
      TextInputEditText phonetic = (TextInputEditText)dialogView.findViewById(2131362039);
      TextInputEditText exampleTrans = (TextInputEditText)dialogView.findViewById(2131362033);
      TextInputEditText example = (TextInputEditText)dialogView.findViewById(2131362037);
      TextView title = (TextView)dialogView.findViewById(2131362042);
      SharedInstance stringCompanion = SharedInstance.instance;
      // For example, word "abandon" with key 12 gives the title "abandon (12)".
      String titleText = String.format("%s (%s)", Arrays.copyOf(new Object[]{wordText, wordDataModel.getWordKey()}, 2));
      Intrinsics.d(titleText, "java.lang.String.format(format, *args)");
      title.setText(titleText);
      phonetic.setText(wordDataModel.getPhonetic());
      meaning.setText(wordDataModel.getMeaning());
      exampleTrans.setText(wordDataModel.getExampleTranslation());
      example.setText(wordDataModel.getExample());
      com.afollestad.materialdialogs.b dialogRef = new com.afollestad.materialdialogs.b(context, null, 2, null);
      DialogStyler.customView$default(dialogRef, null, dialogView, false, true, false, false, 53, null);
      // empty fields keep the original values; the listener is told only about real changes
      com.afollestad.materialdialogs.b.v(dialogRef, 2131886845, null, it -> {
         Intrinsics.e(it, "it");
         EditedCard editedCardWordData = new EditedCard();
         // The key is copied unchanged so the listener can tell which card was edited.
         editedCardWordData.setWordKey(wordDataModel.getWordKey());
         WordEditDialogs dialogs = WordEditDialogs.INSTANCE;
         Intrinsics.d(phonetic, "phonetic");
         editedCardWordData.setPhonetic(WordEditDialogs.textOrDefault(dialogs, phonetic, wordDataModel.getPhonetic()));
         Intrinsics.d(meaning, "meaning");
         editedCardWordData.setMeaning(WordEditDialogs.textOrDefault(dialogs, meaning, wordDataModel.getMeaning()));
         Intrinsics.d(exampleTrans, "exampleTrans");
         editedCardWordData.setExampleTranslation(WordEditDialogs.textOrDefault(dialogs, exampleTrans, wordDataModel.getExampleTranslation()));
         // Unlike the other fields, the example has no fallback. A cleared field gives an empty
         // example.
         editedCardWordData.setExample(String.valueOf(example.getText()));
         // If nothing differs, the dialog closes without notifying the listener.
         if (wordDataModel.isChangedFrom(editedCardWordData)) {
            listener.onEdited(editedCardWordData);
         }

         return kotlin.q.a;
      }, 2, null);
      // This button has no callback of its own.
      com.afollestad.materialdialogs.b.p(dialogRef, 2131886829, null, null, 6, null);
      // Only this button reports cancellation to the listener.
      com.afollestad.materialdialogs.b.r(dialogRef, 2131887149, null, it -> {
         Intrinsics.e(it, "it");
         listener.onCancelled();
         return kotlin.q.a;
      }, 2, null);
      dialogRef.show();
   }

   public interface WordEditListener {
      void onCancelled();

      void onEdited(EditedCard card);
   }
}
