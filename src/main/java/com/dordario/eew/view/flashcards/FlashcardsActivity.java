package com.dordario.eew.view.flashcards;

import android.os.Bundle;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;

/**
 * The user's own flashcards (drawer nav_offline_items, the Learn screen's flashcard card, a
 * flashcard search result): hosts flashcards_navigation_graph, the list and then a card. The list
 * fragment has its own toolbar.
 */
public final class FlashcardsActivity extends BaseActivity {
   private final FlashcardsPresenter presenter = new FlashcardsPresenter();

   public final FlashcardsPresenter getPresenter() {
      return this.presenter;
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
      this.presenter.onCreate(this);
   }
}
