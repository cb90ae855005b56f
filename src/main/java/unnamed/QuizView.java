/*
 * Contract for a quiz screen. The presenter pushes a question, its options, an explanation,
 * progress and score, and toggles the navigation buttons; each toggle also takes whether the
 * options are enabled.
 */
package unnamed;

import android.text.Spanned;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

public interface QuizView extends DialogHelper {
   void showQuestion(Spanned title);

   void showEmpty();

   void showOptions(List<? extends Spanned> options);

   void setProgress(int progress);

   void setButtonsEnabled(boolean buttonsEnabled, boolean isOptionsEnabled);

   void setNextEnabled(boolean nextEnabled, boolean isOptionsEnabled);

   void setBackEnabled(boolean backEnabled, boolean isOptionsEnabled);

   void setScore(int score);

   LifecycleOwner getLifecycleOwner();

   void showExplanation(Spanned description);

   void updateQuestionSectionBadge(boolean wordSpans, String text);

   /**
    * Default-argument helper: bit 2 of the mask replaces the text with null, so a mask of 2 calls
    * updateQuestionSectionBadge(z, null). A non-null last argument is rejected with
    * UnsupportedOperationException.
    */
   final class QuizViewDefaults {
      public static void updateQuestionSectionBadge(
          QuizView quizView,
          boolean z,
          String str,
          int i,
          Object obj) {
         if (obj != null) {
            throw new UnsupportedOperationException(
                "Super calls with default arguments not supported in this target, function: updateQuestionSectionBadge");
         }
         if ((i & 2) != 0) {
            str = null;
         }
         quizView.updateQuestionSectionBadge(z, str);
      }
   }
}
