/*
 * Drives the review screen for a single flashcard. Menu events arrive through EvalMenuListener and
 * are mapped to numeric ratings, which pass through submitRating. When submitRating accepts a
 * rating, the card's learning data and stats are saved, the listener is notified and the view is
 * refreshed. All paths share one piece of state, currentCard: attach seeds it from the data model,
 * and each rating or skip replaces it. The view and context are held only weakly, so view updates
 * and repository writes are skipped once either is gone, and attach must run first for anything to
 * persist. Preview mode, read from the listener, changes submitRating's branch, the status and
 * score shown, and whether intervals are clamped.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.objects.EvalMenuType;
import com.dordario.eew.view.widgets.evaluationButtons.ButtonFactory;
import com.dordario.eew.view.widgets.evaluationButtons.EvalMenuListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import kotlin.Unit;

public final class ReviewPresenter implements EvalMenuListener {
   private final Flashcard dataModel;
   private final ReviewListener listener;
   private final WeakReference<QuizView> viewRef;
   private final ExerciseStartView dataProvider;
   private final CardStatusChecker scheduler;
   /**
    * Card under review; null until attach loads the model's card or a rating path creates one.
    */
   private Card currentCard;
   /**
    * Starts empty, so getRepository returns null and label building is skipped until attach
    * supplies a context.
    */
   private WeakReference<Context> contextRef;

   /**
    * listener is not null-checked; every use goes through getListener or isPreviewMode, which
    * treat null as no callbacks and not preview.
    */
   public ReviewPresenter(WeakReference<QuizView> viewWeakReference, Flashcard flashcardRef, ExerciseStartView dataProvider, ReviewListener listener) {
      Intrinsics.checkNotNullParameter(viewWeakReference, "viewWeakReference");
      Intrinsics.checkNotNullParameter(flashcardRef, "flashcardDataModel");
      Intrinsics.checkNotNullParameter(dataProvider, "viewDataProvider");
      this.dataModel = flashcardRef;
      this.dataProvider = dataProvider;
      this.listener = listener;
      this.viewRef = viewWeakReference;
      this.contextRef = new WeakReference<>((Context) null);
      this.scheduler = CardStatusChecker.INSTANCE;
   }

   /**
    * The long id is narrowed to int, and 7 is the same constant that stats record as book id.
    */
   private Card createCard() {
      return new Card((int)this.getLearningDataId(), 7);
   }

   /**
    * Runs once submitRating hands over a card. A card already graded 6 is routed to skipCard
    * instead. Otherwise the scheduler computes the new card, which is clamped, becomes
    * currentCard, and is saved with fresh stats. The listener is then told, the view is refreshed
    * and loadNext is called.
    */
   private void answerCard(final int result) {

      class RatingCallback extends Lambda implements Function1 {
         RatingCallback() {
            super(1);
         }

         public final void onRated(Card it) {
            Intrinsics.checkNotNullParameter(it, "it");

            // Only the skip check is guarded; if it throws, the error is reported and normal
            // rating continues.
            try {
               // a card whose last rating is 6 was skipped
               if(it.getGrade() == 6) {
                  ReviewPresenter.this.skipCard();
                  return;
               }
            } catch (Exception e) {
               AppUtilsKt.reportThrowable(e, true, true);
            }

            // Rates the card passed in, not currentCard; in the confirm path this is the fresh
            // card from fetchCard.
            Card card = scheduler.applyRating(it, result, false);
            clampInterval(card);

            currentCard = card;
            CardRepository repository = ReviewPresenter.this.getRepository();
            if(repository != null) {
               repository.saveCardLearningData(card);
            }

            // Stats use the same id, with book 7 and unit 1 fixed; status 1 means the rated card
            // is still learning.
            CardStats stats = new CardStats((int)getLearningDataId());
            stats.setBookId(7);
            stats.setUnitId(1);
            stats.setStatus(scheduler.isLearning(card)?1:0);
            // Checks the card before rating, so a card that was not due records grade -1 instead
            // of the result.
            stats.setGrade(!scheduler.isReviewDue(it)?-1:result);
            CardRepository repo = ReviewPresenter.this.getRepository();
            if(repo != null) {
               repo.saveCardStats(stats);
            }

            ReviewListener.Callbacks listener = ReviewPresenter.this.getListener();
            if(listener != null) {
               listener.onCardRated(ReviewPresenter.this.getLearningDataId(), result);
            }

            // Rating 0, sent by onPrevious, hides progress and, 500 ms later on the main thread,
            // clears the view and rebuilds the buttons.
            if(result == 0) {
               ReviewPresenter.this.dataProvider.hideProgress();
               final ReviewPresenter presenter = ReviewPresenter.this;

               try {
                  AppUtilsKt.runOnMainDelayed(() -> showEmptyAndUpdateLabels(presenter), 500L);
               } catch (Exception e) {
                  AppUtilsKt.reportThrowable(e, true, true);
               }
            }

            // Refreshes run after the listener hears of the rating and before loadNext, so the
            // view shows the new card state first.
            ReviewPresenter.this.updateStatusText();
            ReviewPresenter.this.refreshDueCount();
            ReviewPresenter.this.updateNextReviewText();
            ReviewListener.Callbacks listenerAfter = ReviewPresenter.this.getListener();
            if(listenerAfter != null) {
               listenerAfter.loadNext(card);
            }
         }

         @Override
         public Object invoke(Object card) {
            this.onRated((Card)card);
            return Unit.INSTANCE;
         }

         private void showEmptyAndUpdateLabels(ReviewPresenter this$0) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            QuizView view = this$0.getView();
            if(view != null) {
               view.showEmpty();
            }

            this$0.updateButtonLabels();
         }
      }

      // The callback may never run: submitRating ignores a repeat of the current grade and
      // otherwise may wait for confirmation.
      ReviewPresenter.this.submitRating(result, new RatingCallback());
   }

   /**
    * Only in preview mode: a card whose interval reached the configured maximum is reset. For
    * example, with a maximum of 30, intervals of 30 or 45 reset while 29 is kept.
    */
   private void clampInterval(Card card) {
      if(isPreviewMode()) {
         int maxInterval = AppSettings.instance.getMaxReviewInterval();
         if(card.getInterval() >= maxInterval) {
            card.reset();
         }
      }

   }

   private long getLearningDataId() {
      return this.dataModel.getId();
   }

   private ReviewListener.Callbacks getListener() {
      ReviewListener reviewListener = this.listener;
      return reviewListener == null?null:reviewListener.getCallbacks();
   }

   /**
    * Used by skipping. It takes currentCard or, when there is none, builds a learned card and
    * reports the gap in preview mode. The card is then reset and given grade 6, and learned is
    * raised from 0 to 1.
    */
   private Card getOrCreateCard() {
      Card card = currentCard;
      if(card == null) {
         card = new Card((int)this.getLearningDataId(), 7);
         card.setLearned(1);
         if(this.isPreviewMode()) {
            try {
               // Throwing and catching at once yields a stack trace for the report without
               // interrupting the flow.
               throw new Exception("Learning Data was null in review activity!!!");
            } catch (Exception e) {
               AppUtilsKt.reportThrowable(e, true, true);
            }
         }
      }

      card.reset();
      card.setGrade(6);
      if(card.getLearned() == 0) {
         card.setLearned(1);
      }

      currentCard = card;
      return card;
   }

   private boolean isIntervalDisplayEnabled() {
      return AppSettings.instance.isShowInterval();
   }

   /**
    * Returns null before attach or after the context is collected; every caller then skips
    * persistence.
    */
   private CardRepository getRepository() {
      Context context = contextRef.get();
      return context == null ? null : DatabaseHelper.getRepository(context);
   }

   private QuizView getView() {
      return this.viewRef.get();
   }

   private boolean isPreviewMode() {
      ReviewListener reviewListener = this.listener;
      return reviewListener == null?false:reviewListener.isPreview();
   }

   /**
    * Path after a confirmed re-rating: calls deleteBookSevenCards for this id, then starts over
    * with a fresh card that becomes currentCard and goes to the callback.
    */
   private void fetchCard(Function1<? super Card, Unit> callback) {
      CardRepository repository = this.getRepository();
      if(repository != null) {
         repository.deleteBookSevenCards((int)this.getLearningDataId());
      }

      Card card = this.createCard();
      currentCard = card;
      callback.invoke(card);
   }

   /**
    * Chooses how a rating reaches callback. In preview mode with a card, the listener is detached
    * and callback gets the card at once. The same happens when there is no card (one is created)
    * or the card is neither learned nor learning. Otherwise a repeat of the card's grade is
    * dropped, and a different grade asks for confirmation first.
    */
   private void submitRating(int result, final Function1<? super Card, Unit> callback) {
      Card card = currentCard;
      if(card != null && isPreviewMode()) {
         ReviewListener.Callbacks listenerCallbacks = getListener();
         if(listenerCallbacks != null) {
            listenerCallbacks.onDetach();
         }

         currentCard = card;
         callback.invoke(card);
      } else {
         // && binds tighter, so this reads: card is null, or it is neither learned nor learning.
         if(card == null || !card.isLearned() && !this.scheduler.isLearning(card)) {
            if(card == null) {
               card = this.createCard();
            }

            ReviewListener.Callbacks callbacks = this.getListener();
            if(callbacks != null) {
               callbacks.onDetach();
            }

            currentCard = card;
            callback.invoke(card);
         } else {
            // Example: outside preview, a learned card with grade 3 ignores rating 3, while rating
            // 4 shows the confirm dialog.
            if(result == card.getGrade()) {
               return;
            }

            // rating an already reviewed card again needs confirmation first
            class ConfirmCallback extends Lambda implements Function0 {
               ConfirmCallback() {
                  super(0);
               }

               public final void resumeReview() {
                  fetchCard(callback);
               }

               @Override
               public Object invoke() {
                  this.resumeReview();
                  return Unit.INSTANCE;
               }
            }

            this.dataProvider.showConfirm(card, result, new ConfirmCallback());
         }
      }
   }

   /**
    * Outside preview, picks one of three status resources by priority: learned first, then
    * learning, else the third; nothing is shown without a card.
    */
   private void updateStatusText() {
      if(!this.isPreviewMode()) {
         Card card = currentCard;
         if(card != null) {
            int newStatus;
            if(card.isLearned()) {
               newStatus = 2131100079;
            } else if(this.scheduler.isLearning(card)) {
               newStatus = 2131100080;
            } else {
               newStatus = 2131100087;
            }

            QuizView view = this.getView();
            if(view != null) {
               view.setProgress(newStatus);
            }
         }
      }

   }

   /**
    * Sets the view's score to a grade: the current card's in preview mode, otherwise the one in
    * the data model's stats when present.
    */
   private void refreshDueCount() {
      if(this.isPreviewMode()) {
         Card card = currentCard;
         if(card != null) {
            this.setDueCount(card.getGrade());
         }
      } else {
         CardStats statsRef = this.dataModel.getStats();
         if(statsRef != null) {
            this.setDueCount(statsRef.getGrade());
         }
      }

   }

   private void setDueCount(int count) {
      QuizView view = this.getView();
      if(view != null) {
         view.setScore(count);
      }

   }

   /**
    * Submits the skip marker 6. On acceptance, the card from getOrCreateCard is reset and saved,
    * and outside preview initial stats are written. Listener calls and view refreshes follow, as
    * in rating.
    */
   private void skipCard() {
      class SkipCallback extends Lambda implements Function1 {
         SkipCallback() {
            super(1);
         }

         public final void onSkipped(Card it) {
            Intrinsics.checkNotNullParameter(it, "it");

            // submitRating has just set currentCard, so this normally reuses that card rather than
            // building one.
            Card card = getOrCreateCard();
            CardRepository repository = ReviewPresenter.this.getRepository();
            if(repository != null) {
               repository.saveCardLearningData(card);
            }

            if(!ReviewPresenter.this.isPreviewMode()) {
               CardRepository repository2 = ReviewPresenter.this.getRepository();
               if(repository2 != null) {
                  repository2.saveInitialStats(1, (int)getLearningDataId(), 7);
               }
            }

            ReviewListener.Callbacks listener = ReviewPresenter.this.getListener();
            if(listener != null) {
               listener.onCardAnswered(ReviewPresenter.this.getLearningDataId());
            }

            ReviewPresenter.this.updateStatusText();
            ReviewPresenter.this.refreshDueCount();
            ReviewPresenter.this.updateNextReviewText();
            ReviewListener.Callbacks listenerAfter = ReviewPresenter.this.getListener();
            if(listenerAfter != null) {
               listenerAfter.loadNext(card);
            }
         }

         @Override
         public Object invoke(Object card) {
            this.onSkipped((Card)card);
            return Unit.INSTANCE;
         }
      }

      this.submitRating(6, new SkipCallback());
   }

   /**
    * Preview always allows interval hints; otherwise cards reported as completed or learning get
    * none.
    */
   private boolean canRate(Card card) {
      boolean result = true;
      if(!this.isPreviewMode()) {
         result = !this.scheduler.isCompleted(card) && !this.scheduler.isLearning(card)?result:false;
      }

      return result;
   }

   /**
    * Builds one label per rating button from ButtonFactory title resources. When interval display
    * is on and canRate allows it, the plain titles are replaced with one label per visible rating,
    * carrying the next interval or a never label in small text below.
    */
   private void updateButtonLabels() {
      Context context = this.contextRef.get();
      if(context != null) {
         try {
            AppSettings settings = AppSettings.instance;
            boolean isUsingEnBtnLabels = settings.isEvaluationButtonsEnglish();
            EvalMenuType ratingMode = settings.getEvalMenuType();
            Card card = currentCard;
            // A blank card stands in so the first-review and interval queries work before any card
            // is loaded.
            final Card final_card = card != null?card:new Card();
            boolean isFirstReview = this.scheduler.isFirstReview(final_card);
            // Example: a first review on a non-linear menu with 5 configured buttons gets 3; a
            // linear menu gets all 5.
            int col = isFirstReview && !ratingMode.isLinear()? 3: settings.getEvalMenuButtonsCount();
            ArrayList ratingText = new ArrayList<>(col);

            for(int i = 0; i < col; i++) {
               int ratingId = ButtonFactory.instance.createButton(i, col, ratingMode, isFirstReview)
                  .selectTitleRes(isUsingEnBtnLabels);
               String text = context.getString(ratingId);
               ratingText.add(text);
            }

            ArrayList result = new ArrayList<>(col);
            for(int i = 0; i < col; i++) {
               result.add(new SpannableString((CharSequence)ratingText.get(i)));
            }

            if(this.isIntervalDisplayEnabled() && this.canRate(final_card)) {
               // Result is rebuilt from the visible ratings, each paired with the title at the
               // same position in ratingText.
               Iterable nextRatings = ButtonFactory.getVisibleButtonsWithDefaults(ButtonFactory.instance, null, null, false, 7, (Object)null);
               result = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(nextRatings, 10));
               Iterator ratingIterator = nextRatings.iterator();
               int index = 0;

               while(ratingIterator.hasNext()) {
                  Object item = ratingIterator.next();
                  int nextIndex = index + 1;
                  // Guards the position counter against wrapping past Integer.MAX_VALUE.
                  if(index < 0) {
                     kotlin.collections.CollectionsKt.throwIndexOverflow();
                  }

                  int rating = ((Number)item).intValue();
                  Spanned label;
                  // Ratings below 6 show their next interval. For example, rating 3 with a next
                  // interval of 4 days gives the title followed by the formatted 4 days. A failed
                  // lookup leaves the small text empty.
                  if(rating < 6) {
                     String labelLevel = "";

                     try {
                        int interval = this.scheduler.nextInterval(final_card, rating);
                        labelLevel = DateFormatter.formatDayCount(context, interval, isUsingEnBtnLabels);
                     } catch (Exception e) {
                        AppUtilsKt.reportThrowable(e, true, true);
                     }

                     label = TextUtils2.toSpanned((String)ratingText.get(index) + "<br/><small>" + labelLevel + "</small>");
                  } else {
                     // Rating 6 or above pairs the last title with a never label in the chosen
                     // language.
                     String neverNext = isUsingEnBtnLabels? context.getString(2131886770): context.getString(2131886769);
                     Intrinsics.checkNotNullExpressionValue(neverNext, "if (isEvalButtonsEnglish) context.getString(string.never_en) else context.getString(\n                                 string.never)");
                     label = TextUtils2.toSpanned((String)kotlin.collections.CollectionsKt.last(ratingText) + "<br/><small>" + neverNext + "</small>");
                  }

                  result.add(label);
                  index = nextIndex;
               }
            }

            QuizView view = this.getView();
            if(view == null) {
               return;
            }

            view.showOptions(result);
         } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
         }

      }
   }

   /**
    * Outside preview, for a card not yet learned, shows a badge with the days until its next learn
    * date. Both dates are normalized with getAfternoonStart. Every other case hides the badge.
    */
   private void updateNextReviewText() {
      if(!this.isPreviewMode()) {
         Card card = currentCard;
         Context context = this.contextRef.get();
         if(context != null && card != null && !card.isLearned()) {
            DateFormatter formatter = DateFormatter.INSTANCE;
            Date today = DateFormatter.getAfternoonStart(new Date());
            double diff = DateFormatter.daysBetween(today, DateFormatter.getAfternoonStart(card.getNextLearnDate()));
            String labelNextReview;
            // Four ranges: 0 up to 1, 1 up to 2, 2 or more as a formatted count (e.g. 3.0), and
            // negative values each get their own label.
            if(diff >= 0.0D && diff < 1.0D) {
               labelNextReview = context.getString(2131887073);
            } else if(diff >= 1.0D && diff < 2.0D) {
               labelNextReview = context.getString(2131887075);
            } else if(diff >= 2.0D) {
               labelNextReview = DateFormatter.formatElapsed(context, diff);
            } else {
               labelNextReview = context.getString(2131886878);
            }

            Intrinsics.checkNotNullExpressionValue(labelNextReview, "if (dif >= 0 && dif < 1) {\n                     getString(string.today)\n                  } else if (dif >= 1 && dif < 2) {\n                     getString(string.tomorrow)\n                  } else if (dif >= 2) {\n                     AMDateUtil.convertDayIntervalToDisplayString(this, dif)\n                  } else {\n                     getString(string.ready_to_review)\n                  }");
            QuizView view = this.getView();
            if(view != null) {
               view.updateQuestionSectionBadge(true, labelNextReview);
            }

            // Returning here keeps the fall-through from hiding the badge just shown.
            return;
         }
      }

      QuizView view = this.getView();
      if(view != null) {
         // Uses the defaults helper so that only the hidden flag is passed and the text keeps its
         // default.
         QuizView.QuizViewDefaults.updateQuestionSectionBadge(view, false, (String)null, 2, (Object)null);
      }
   }

   private void refreshCardView() {
      Card card = currentCard;
      if(card != null && !this.scheduler.isLearning(card)) {
         QuizView view = this.getView();
         if(view != null) {
            view.showEmpty();
         }
      }

   }

   /**
    * Must run before ratings can persist. It stores the context weakly and loads the model's card
    * as currentCard, then refreshes status, view, score, badge and buttons in that order.
    */
   public final void attach(Context context) {
      this.contextRef = new WeakReference<>(context);

      this.currentCard = this.dataModel.getCard();
      this.updateStatusText();
      this.refreshCardView();
      this.refreshDueCount();
      this.updateNextReviewText();
      this.updateButtonLabels();
   }

   public final void refreshButtonLabels() {
      this.updateButtonLabels();
   }

   /**
    * Starting the menu records a skip of the current card.
    */
   @Override
   public void onStart() {
      this.skipCard();
   }

   @Override
   public void onPositionChanged(int position) {
      QuizView view = this.getView();
      if(view != null) {
         DialogHelper.DialogHelperDefaults.showInfo$default(view, position, (String)null, 2, (Object)null);
      }

   }

   /**
    * Menu events map to fixed ratings: next 3, previous 0 (which also schedules the delayed view
    * reset), finish 2, show 4, hide 5.
    */
   @Override
   public void onNext() {
      this.answerCard(3);
   }

   @Override
   public void onPrevious() {
      this.answerCard(0);
   }

   @Override
   public void onFinish() {
      this.answerCard(2);
   }

   @Override
   public void onShow() {
      this.answerCard(4);
   }

   @Override
   public void onHide() {
      this.answerCard(5);
   }
}
