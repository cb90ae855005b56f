/*
 * Defines what the review activity needs from its presenter: lifecycle callbacks, the word-view
 * and player-host roles, building the navigation graph, and access to the flashcards review
 * delegate.
 */
package com.dordario.eew.view.review;

import androidx.navigation.NavController;

import com.dordario.eew.view.flashcards.flashcardsReview.FlashcardsReviewPresenter;
import com.dordario.eew.view.unit.fragment.word.base.WordView;

import unnamed.PlayerHost;
import unnamed.PresenterLifecycle;

public interface ReviewNavigator extends PresenterLifecycle, WordView, PlayerHost {
    void configureNavigation(NavController navController);

    FlashcardsReviewPresenter getFlashcardsReviewDelegate();
}
