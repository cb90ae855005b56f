/*
 * Hosts the flashcard screens through a NavController that starts at flashcards_navigation_graph,
 * with no activity toolbar. Its presenter is created with the activity and receives the lifecycle
 * calls. getReviewListener hands out that presenter's review delegate, so every hosted flashcard
 * page rates through the same review.
 */
package com.dordario.eew.view.flashcards;

import android.os.Bundle;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;

import unnamed.ReviewHost;
import unnamed.ReviewListener;

/**
 * The user's own flashcards (drawer nav_offline_items, the Learn screen's flashcard card, a
 * flashcard search result): hosts flashcards_navigation_graph, the list and then a card. The list
 * fragment has its own toolbar. The flashcard pages rate through the presenter's review.
 */
public final class FlashcardsActivity extends BaseActivity implements ReviewHost {
   private final FlashcardsPresenter presenter = new FlashcardsPresenter();

   public final FlashcardsPresenter getPresenter() {
      return this.presenter;
   }

   @Override
   public ReviewListener getReviewListener() {
      return this.presenter.getReviewDelegate();
   }

   @Override
   public int getLayoutResId() {
      return R.layout.activity_fragment_host;
   }

   @Override
   public boolean hasToolbar() {
      return false;
   }

   @Override
   public boolean hasNavController() {
      return true;
   }

   @Override
   public int getStartDestinationId() {
      return R.navigation.flashcards_navigation_graph;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // This runs after super.onCreate because the presenter may navigate straight to a flashcard,
      // which needs the navigation that the base activity sets up.
      this.presenter.onCreate(this);
   }

   @Override
   protected void onPause() {
      // The review is paused and destroyed before the superclass calls, while the activity is
      // still fully in place.
      this.presenter.onPause();
      super.onPause();
   }

   @Override
   protected void onDestroy() {
      this.presenter.onDestroy();
      super.onDestroy();
   }
}
