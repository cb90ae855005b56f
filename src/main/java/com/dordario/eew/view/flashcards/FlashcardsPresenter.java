/*
 * Holds the flashcards review delegate, which is created together with the presenter, and forwards
 * the activity's lifecycle calls to it. onCreate attaches the delegate to the activity and then
 * checks the launch intent for a flashcard id to open. onCreate must run before onPause and
 * onDestroy. The activity is kept only through a weak reference, which stays empty until onCreate.
 */
package com.dordario.eew.view.flashcards;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.flashcards.flashcardsList.FlashcardsListFragmentDirections;
import com.dordario.eew.view.flashcards.flashcardsReview.FlashcardsReviewPresenter;

import java.lang.ref.WeakReference;

import unnamed.FlashcardsReviewPresenterImpl;

/**
 * The presenter of FlashcardsActivity, shared with the screens it hosts (the list presenter gets
 * it): it owns the flashcards' review (the ReviewListener of the activity's flashcard pages, with
 * the session of due flashcards and text-to-speech), and opens at once a flashcard named by the
 * intent's "unique_id" (a search result).
 */
public final class FlashcardsPresenter {
   private final FlashcardsReviewPresenter reviewDelegate = new FlashcardsReviewPresenterImpl();
   private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);

   public final FlashcardsReviewPresenter getReviewDelegate() {
      return this.reviewDelegate;
   }

   /**
    * Called once the activity's navigation is set up. A "unique_id" above 0 opens that flashcard
    * over the list; it is taken off the intent, so a recreated activity does not open it again.
    */
   public final void onCreate(BaseActivity activity) {
      this.activityRef = new WeakReference<>(activity);
      this.reviewDelegate.onAttach(activity);
      Intent intent = activity.getIntent();
      // A missing intent or a missing extra both give 0, so nothing is opened. For example,
      // unique_id 42 navigates to flashcard 42, and 0 or a negative id stays on the list.
      int cardId = intent == null ? 0 : intent.getIntExtra("unique_id", 0);
      if (cardId > 0) {
         intent.removeExtra("unique_id");
         activity.navigateWithDirections(FlashcardsListFragmentDirections.Companion.toFlashcards(cardId));
      }
   }

   public final void onPause() {
      this.reviewDelegate.onPause();
   }

   public final void onDestroy() {
      this.reviewDelegate.onDestroy();
   }
}
