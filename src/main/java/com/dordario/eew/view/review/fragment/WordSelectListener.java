/*
 * Callback handed to the review-words dialog. A word the dialog passes back is published as the
 * presenter's current word, which hides the spinner and updates the live data; null is ignored.
 */
package com.dordario.eew.view.review.fragment;

import kotlin.Unit;

import unnamed.WordDataModel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class WordSelectListener extends Lambda implements Function1 {
   final ReviewSessionPresenter presenter;

   public final void onWordSelected(WordDataModel word) {
      if (word != null) {
         ReviewSessionPresenter.publishWordOf(this.presenter, word);
      }

   }

   @Override
   public Object invoke(Object word) {
      this.onWordSelected((WordDataModel) word);
      return Unit.INSTANCE;
   }

   WordSelectListener(ReviewSessionPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }
}
