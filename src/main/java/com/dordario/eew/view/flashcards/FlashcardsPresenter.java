package com.dordario.eew.view.flashcards;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.flashcards.flashcardsList.FlashcardsListFragmentDirections;

import java.lang.ref.WeakReference;

/**
 * The presenter of FlashcardsActivity, shared with the screens it hosts (the list presenter gets
 * it): a flashcard named by the intent's "unique_id" (a search result) is opened at once.
 */
public final class FlashcardsPresenter {
   private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);

   public final FragmentActivity getActivity() {
      return this.activityRef.get();
   }

   /**
    * Called once the activity's navigation is set up. A "unique_id" above 0 opens that flashcard
    * over the list; it is taken off the intent, so a recreated activity does not open it again.
    */
   public final void onCreate(BaseActivity activity) {
      this.activityRef = new WeakReference<>(activity);
      Intent intent = activity.getIntent();
      int cardId = intent == null ? 0 : intent.getIntExtra("unique_id", 0);
      if (cardId > 0) {
         intent.removeExtra("unique_id");
         activity.navigateWithDirections(FlashcardsListFragmentDirections.Companion.toFlashcards(cardId));
      }
   }
}
