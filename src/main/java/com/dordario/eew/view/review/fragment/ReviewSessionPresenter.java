/*
 * Runs a review session over due words. attach loads the word set's due ids off the main thread
 * into the new list; each word is then read from the book database on an IO thread and published
 * on the main thread through currentWordLiveData. Ratings, completions and learning move ids
 * between the new and repeat lists and adjust the streak, index and cycle counters that nextWordId
 * uses to choose between them. The activity and view are held weakly and every UI call is skipped
 * when either is gone, so attachView must come before attach for the loading spinner and counts to
 * appear.
 */
package com.dordario.eew.view.review.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.dordario.eew.view.review.dialog.ReviewWordsDialog;
import com.dordario.eew.view.unit.fragment.word.base.WordProgressView;

import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

import unnamed.AppUtilsKt;
import unnamed.BookDatabase;
import unnamed.CardRepository;
import unnamed.DialogHelper;
import unnamed.DatabaseHelper;
import unnamed.Result;
import unnamed.IdCodec;
import unnamed.ReviewView;
import unnamed.WordDataModel;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public final class ReviewSessionPresenter implements ReviewSession {

   /**
    * Both start empty, so getActivity and getView return null until attach and attachView run; the
    * weak references do not keep the activity or fragment alive.
    */
   private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);
   private WeakReference<ReviewFragmentView> viewRef = new WeakReference<>(null);
   /**
    * Word set whose due cards WordIdLoader reads through sessionIdOf; attach sets it before
    * loading starts.
    */
   private int wordSetId;
   /**
    * Combined ids not yet handled in this session, in loader order; loadFirstWord and nextWordId
    * take the first one.
    */
   private final List<Integer> newWordIds = new ArrayList<>();
   /**
    * Ids rated below 2 that come round again; emptied whenever a fresh id list is loaded.
    */
   private final List<Integer> repeatWordIds = new ArrayList<>();
   /**
    * Position of the next repeat pick; nextWordId sends any out-of-range value back to 0, the
    * first repeat id.
    */
   private int index;
   /**
    * Words handled since the last reset; at 7 or more with repeat ids present, nextWordId turns to
    * the repeat list.
    */
   private int streak;
   /**
    * Set at the start of each nextWord; onWordRated uses it to keep cycling the repeat list
    * instead of resetting.
    */
   private boolean repeatMode;
   /**
    * Repeat picks since the last reset; at 4, outside repeat mode, onWordRated resets it together
    * with streak and index.
    */
   private int cycleCount;
   private final MutableLiveData<WordDataModel> currentWordLiveData = new MutableLiveData<>();
   /**
    * Starts as a placeholder built from 0, and setCurrentWord rejects null, so getCurrentWord
    * always returns a word.
    */
   private WordDataModel currentWord = new WordDataModel(0);
   /**
    * Tracks the word-list dialog load; release disposes it and swaps in a fresh container.
    */
   private CompositeDisposable disposables = new CompositeDisposable();

   /**
    * Looks only at the new list; repeat ids do not prevent the warning.
    */
   private final void checkEmptyWords() {
      if (this.getNewWordIds().isEmpty()) {
         this.showNoWordsMessage();
      }

   }

   private final void loadWords(Context context) {
      // Due ids are fetched only when both lists are empty. When attach runs again on a session
      // that still holds words, counts are refreshed and the first new id is shown instead.
      if (this.getNewWordIds().isEmpty() && this.repeatWordIds.isEmpty()) {
         WordProgressView progressView = this.getView();
         if (progressView != null) {
            progressView.showProgress(true);
         }

         // WordIdLoader reads wordSetId through the presenter on the IO thread, so attach has to
         // store it first.
         Callable loader = new WordIdLoader<>(context, this);
         BiConsumer<Result<List<Integer>>, Throwable> handler = new BiConsumer<Result<List<Integer>>, Throwable>() {
            @Override
            public void accept(Result<List<Integer>> result, Throwable error) {
               // On failure the lists stay empty, so the next attach tries the load again.
               if (error != null) {
                  AppUtilsKt.reportThrowable(error, true, true);
                  WordProgressView view = ReviewSessionPresenter.viewOf(ReviewSessionPresenter.this);
                  if (view != null) {
                     view.showProgress(false);
                  }
               } else {
                  List<Integer> wordIds = result.getValue();
                  ReviewSessionPresenter.onWordIdsLoadedOf(ReviewSessionPresenter.this, wordIds);
               }
            }
         };
         // Handling happens on the main thread, where the view calls are made.
         Disposable disposable = Single.fromCallable(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(handler);
         Intrinsics.checkNotNullExpressionValue(disposable, "crossinline block: () -> T,\n        crossinline callback: (T?) -> Unit,\n        crossinline onError: (Throwable) -> Unit,\n): Disposable {\n   return Single.fromCallable {\n      return@fromCallable block().toNullableObject()\n   }.subscribeOn(Schedulers.io())\n      .observeOn(AndroidSchedulers.mainThread())\n      .subscribe { result, error ->\n         if (error != null) {\n            onError(error)\n         } else {\n            callback(result.value)\n         }\n      }");
      } else {
         this.updateCounts();
         this.loadFirstWord();
      }

   }

   /**
    * Used when a word cannot be read: hides the word host first, then shows the error dialog.
    */
   private final void showErrorDialog() {
      ReviewFragmentView reviewView = this.getView();
      if (reviewView != null) {
         reviewView.showEmptyState();
      }

      ReviewFragmentView view = this.getView();
      if (view != null) {
         DialogHelper.DialogHelperDefaults.showError$default(view, 2131887077, null, 2, null);
      }

   }

   private final FragmentActivity getActivity() {
      return this.activityRef.get();
   }

   // Picks the next word: the repeat list is cycled after a streak of 7 or once no new words remain.
   private final int nextWordId() {
      // -1 means there is nothing to show; nextWord checks for it before calling showWord.
      int wordId = -1;
      // Parsed as (repeat ids present and streak at least 7) or repeatMode. nextWord sets
      // repeatMode only when repeat ids are present, so get always finds an element. Example: 3
      // repeat ids, streak 7, index 5 gives cycleCount plus 1 and index 0, and the first repeat id
      // is returned.
      if (!this.repeatWordIds.isEmpty() && this.streak >= 7 || this.repeatMode) {
         ++this.cycleCount;
         int lastIndex = this.repeatWordIds.size() - 1;
         if (this.index < 0 || this.index > lastIndex) {
            this.index = 0;
         }

         wordId = this.repeatWordIds.get(this.index).intValue();
      } else if (!this.getNewWordIds().isEmpty()) {
         // The first new id is read without removal; it leaves the list only when it is rated,
         // completed or learned.
         wordId = CollectionsKt.first(this.getNewWordIds()).intValue();
      } else {
         this.showNoWordsMessage();
      }

      return wordId;
   }

   private final ReviewFragmentView getView() {
      return this.viewRef.get();
   }

   private final WordDataModel loadWord(int wordId) {
      FragmentActivity activity = this.getActivity();
      // Called on the IO thread; a missing activity yields null, which showWord handles like a
      // missing word.
      return activity == null ? null : BookDatabase.Companion.getWordById(activity, wordId);
   }

   private final void onWordIdsLoaded(List<Integer> wordIds) {
      // A null or empty result ends loading with the no-words warning and no word shown.
      if (wordIds == null || wordIds.isEmpty()) {
         this.showNoWordsMessage();
         WordProgressView progressView = this.getView();
         if (progressView != null) {
            progressView.showProgress(false);
         }

      } else {
         // A fresh load replaces the session: repeat ids are dropped and the new list holds
         // exactly the loaded ids.
         this.repeatWordIds.clear();
         this.getNewWordIds().clear();
         this.getNewWordIds().addAll(wordIds);
         this.updateCounts();
         this.checkEmptyWords();
         this.loadFirstWord();
      }
   }

   private final void removeFromNew(int wordId) {
      if (this.getNewWordIds().contains(wordId)) {
         // Integer.valueOf makes remove take the element rather than an index; unlike
         // removeFromRepeat, streak and index are left alone.
         this.getNewWordIds().remove(Integer.valueOf(wordId));
      }

   }

   private final void removeFromRepeat(int wordId) {
      if (this.repeatWordIds.contains(wordId)) {
         this.repeatWordIds.remove(Integer.valueOf(wordId));
         // Removing a repeat id restarts the repeat cycle, so seven more handled words pass before
         // repeats return, unless onWordRated raises the streak for a long list.
         this.index = 0;
         this.streak = 0;
      }

   }

   private final void showNoWordsMessage() {
      ReviewFragmentView view = this.getView();
      if (view != null) {
         DialogHelper.DialogHelperDefaults.showWarning$default(view, 2131886908, null, 2, null);
      }

      ReviewFragmentView reviewView = this.getView();
      if (reviewView != null) {
         reviewView.showEmptyState();
      }

   }

   private final void loadFirstWord() {
      // Looks only at the new list: when there is no new id, even if repeat ids remain, the error
      // dialog and empty state appear.
      Integer firstId = CollectionsKt.firstOrNull(this.getNewWordIds());
      if (firstId == null) {
         this.showErrorDialog();
      } else {
         this.showWord(firstId.intValue());
      }
   }

   private final void publishWord(WordDataModel word) {
      // Runs on the main thread. The stored word is what markCurrentLearned later marks, the
      // spinner is hidden, and observers of currentWordLiveData receive the word.
      this.setCurrentWord(word);
      WordProgressView progressView = this.getView();
      if (progressView != null) {
         progressView.showProgress(false);
      }

      AppUtilsKt.postLiveDataValue(word, this.getCurrentWordLiveData());
   }

   private final void showWordsDialog(final List<Integer> wordIds, final ReviewWordsDialog.ReviewWordsDialogType type) {
      // An empty list shows neither spinner nor dialog.
      if (!wordIds.isEmpty()) {
         WordProgressView progressView = this.getView();
         if (progressView != null) {
            progressView.showProgress(true);
         }

         Callable<Result<List<WordDataModel>>> loader = new Callable<Result<List<WordDataModel>>>() {
            @Override
            public final Result<List<WordDataModel>> call() {
               FragmentActivity activity = ReviewSessionPresenter.activityOf(ReviewSessionPresenter.this);
               // Without an activity the loader wraps null, and the handler answers a null value
               // with the error dialog.
               return AppUtilsKt.wrap(activity == null ? null : BookDatabase.Companion.getWordsByIds(activity, wordIds));
            }
         };
         BiConsumer<Result<List<WordDataModel>>, Throwable> handler = new BiConsumer<Result<List<WordDataModel>>, Throwable>() {
            @Override
            public void accept(Result<List<WordDataModel>> result, Throwable error) {
               if (error != null) {
                  AppUtilsKt.reportThrowable(error, true, true);
                  WordProgressView progress = ReviewSessionPresenter.viewOf(ReviewSessionPresenter.this);
                  if (progress != null) {
                     progress.showProgress(false);
                  }

                  ReviewFragmentView view = ReviewSessionPresenter.viewOf(ReviewSessionPresenter.this);
                  if (view != null) {
                     DialogHelper.DialogHelperDefaults.showError$default(view, 2131887077, null, 2, null);
                  }
               } else {
                  List<WordDataModel> words = result.getValue();
                  WordProgressView progress = ReviewSessionPresenter.viewOf(ReviewSessionPresenter.this);
                  if (progress != null) {
                     progress.showProgress(false);
                  }

                  if (words == null) {
                     ReviewFragmentView view = ReviewSessionPresenter.viewOf(ReviewSessionPresenter.this);
                     if (view != null) {
                        DialogHelper.DialogHelperDefaults.showError$default(view, 2131887077, null, 2, null);
                     }

                  } else {
                     FragmentActivity activity = ReviewSessionPresenter.activityOf(ReviewSessionPresenter.this);
                     if (activity != null) {
                        // Picking a word in the dialog publishes it through WordSelectListener
                        // without checking either list.
                        ReviewWordsDialog.INSTANCE.show(activity, type, words, new WordSelectListener(ReviewSessionPresenter.this));
                     }

                  }
               }
            }
         };
         Disposable disposable = Single.fromCallable(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(handler);
         Intrinsics.checkNotNullExpressionValue(disposable, "crossinline block: () -> T,\n        crossinline callback: (T?) -> Unit,\n        crossinline onError: (Throwable) -> Unit,\n): Disposable {\n   return Single.fromCallable {\n      return@fromCallable block().toNullableObject()\n   }.subscribeOn(Schedulers.io())\n      .observeOn(AndroidSchedulers.mainThread())\n      .subscribe { result, error ->\n         if (error != null) {\n            onError(error)\n         } else {\n            callback(result.value)\n         }\n      }");
         // Tracked so that release cancels a load still pending before the dialog opens.
         DisposableKt.addTo(disposable, this.disposables);
      }

   }

   private final void updateNewCount() {
      ReviewView view = this.getView();
      if (view != null) {
         view.setRemainCount(this.getNewWordIds().size());
      }

   }

   private final void updateRepeatCount() {
      ReviewView view = this.getView();
      if (view != null) {
         view.setRepeatCount(this.repeatWordIds.size());
      }

   }

   /**
    * Pushes both list sizes to the view as the remain and repeat counts; called after every list
    * change.
    */
   private final void updateCounts() {
      this.updateNewCount();
      this.updateRepeatCount();
   }

   /**
    * These static accessors let the callbacks, WordIdLoader and WordSelectListener reach the
    * presenter's private state and steps.
    */
   public static final void triggerErrorDialog(ReviewSessionPresenter presenter) {
      presenter.showErrorDialog();
   }

   public static final FragmentActivity activityOf(ReviewSessionPresenter presenter) {
      return presenter.getActivity();
   }

   public static final int sessionIdOf(ReviewSessionPresenter presenter) {
      return presenter.wordSetId;
   }

   public static final ReviewFragmentView viewOf(ReviewSessionPresenter presenter) {
      return presenter.getView();
   }

   public static final WordDataModel loadWordOf(ReviewSessionPresenter presenter, int wordId) {
      return presenter.loadWord(wordId);
   }

   public static final void onWordIdsLoadedOf(ReviewSessionPresenter presenter, List wordIds) {
      presenter.onWordIdsLoaded(wordIds);
   }

   public static final void removeNewOf(ReviewSessionPresenter presenter, int wordId) {
      presenter.removeFromNew(wordId);
   }

   public static final void removeRepeatOf(ReviewSessionPresenter presenter, int wordId) {
      presenter.removeFromRepeat(wordId);
   }

   public static final void publishWordOf(ReviewSessionPresenter presenter, WordDataModel word) {
      presenter.publishWord(word);
   }

   public static final void updateCountsOf(ReviewSessionPresenter presenter) {
      presenter.updateCounts();
   }

   public void setCurrentWord(WordDataModel word) {
      Intrinsics.checkNotNullParameter(word, "<set-?>");
      this.currentWord = word;
   }

   @Override
   public void onViewDestroyed() {
   }

   @Override
   public void onWordCompleted(int wordId) {
      // Counts as a handled word, but a repeat id then resets the streak. Example: from streak 5,
      // a new word ends at 6, while a repeat word ends at 0 with index 0.
      this.removeFromNew(wordId);
      ++this.streak;
      this.removeFromRepeat(wordId);
      this.updateCounts();
   }

   @Override
   public void release() {
      // clear disposes every tracked subscription; later dialog loads go into the new container.
      this.disposables.clear();
      this.disposables = new CompositeDisposable();
   }

   @Override
   public void showWord(final int wordId) {
      // Ids in neither list are ignored, so a word already removed from both lists is not loaded
      // here.
      if (this.repeatWordIds.contains(wordId) || this.getNewWordIds().contains(wordId)) {
         Callable<Result<WordDataModel>> loader = new Callable<Result<WordDataModel>>() {
            @Override
            public final Result<WordDataModel> call() {
               return AppUtilsKt.wrap(ReviewSessionPresenter.loadWordOf(ReviewSessionPresenter.this, wordId));
            }
         };
         BiConsumer<Result<WordDataModel>, Throwable> handler = new BiConsumer<Result<WordDataModel>, Throwable>() {
            @Override
            public void accept(Result<WordDataModel> result, Throwable error) {
               if (error != null) {
                  AppUtilsKt.reportThrowable(error, true, true);
                  WordProgressView progress = ReviewSessionPresenter.viewOf(ReviewSessionPresenter.this);
                  if (progress != null) {
                     progress.showProgress(false);
                  }

                  // A thrown error and a missing word both end in showErrorDialog, which hides the
                  // word host.
                  ReviewSessionPresenter.triggerErrorDialog(ReviewSessionPresenter.this);
               } else {
                  WordDataModel word = result.getValue();
                  if (word == null) {
                     ReviewSessionPresenter.triggerErrorDialog(ReviewSessionPresenter.this);
                  } else {
                     ReviewSessionPresenter.publishWordOf(ReviewSessionPresenter.this, word);
                  }

               }
            }
         };
         Disposable disposable = Single.fromCallable(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(handler);
         Intrinsics.checkNotNullExpressionValue(disposable, "crossinline block: () -> T,\n        crossinline callback: (T?) -> Unit,\n        crossinline onError: (Throwable) -> Unit,\n): Disposable {\n   return Single.fromCallable {\n      return@fromCallable block().toNullableObject()\n   }.subscribeOn(Schedulers.io())\n      .observeOn(AndroidSchedulers.mainThread())\n      .subscribe { result, error ->\n         if (error != null) {\n            onError(error)\n         } else {\n            callback(result.value)\n         }\n      }");
      }
   }

   @Override
   public void attachView(WeakReference<ReviewFragmentView> weakView) {
      Intrinsics.checkNotNullParameter(weakView, "weakView");
      // The caller owns the weak reference; once the fragment is collected, getView returns null
      // and UI updates are skipped.
      this.viewRef = weakView;
   }

   @Override
   public void attach(FragmentActivity activity, int wordSetId) {
      // Activity and word set are stored before loadWords because the loader reads wordSetId; with
      // a null activity they are stored but nothing loads.
      this.activityRef = new WeakReference<>(activity);
      this.wordSetId = wordSetId;
      if (activity != null) {
         this.loadWords(activity);
      }

   }

   @Override
   public void markCurrentLearned() {
      WordProgressView progressView = this.getView();
      if (progressView != null) {
         // The spinner shown here is hidden on every handler path.
         progressView.showProgress(true);
      }

      Callable<Result<Integer>> loader = new Callable<Result<Integer>>() {
         @Override
         public final Result<Integer> call() {
            FragmentActivity activity = ReviewSessionPresenter.activityOf(ReviewSessionPresenter.this);
            Integer learnedId;
            if (activity == null) {
               learnedId = null;
            } else {
               // The current word's page index is taken as the combined id that IdCodec splits for
               // markLearned; it is read when the task runs on the IO thread.
               int wordId = ReviewSessionPresenter.this.getCurrentWord().getPageIndex();
               CardRepository repository = DatabaseHelper.getRepository(activity);
               repository.markLearned(IdCodec.decodeBookId(wordId), IdCodec.decodeWordId(wordId));
               learnedId = wordId;
            }

            return AppUtilsKt.wrap(learnedId);
         }
      };
      BiConsumer<Result<Integer>, Throwable> handler = new BiConsumer<Result<Integer>, Throwable>() {
         @Override
         public void accept(Result<Integer> result, Throwable error) {
            if (error != null) {
               AppUtilsKt.reportThrowable(error, true, true);
               WordProgressView progress = ReviewSessionPresenter.viewOf(ReviewSessionPresenter.this);
               if (progress != null) {
                  progress.showProgress(false);
               }
            } else {
               Integer learnedId = result.getValue();
               // Null means there was no activity and nothing was marked, so no message or list
               // change follows.
               if (learnedId != null) {
                  int wordId = learnedId.intValue();
                  ReviewFragmentView view = ReviewSessionPresenter.viewOf(ReviewSessionPresenter.this);
                  if (view != null) {
                     DialogHelper.DialogHelperDefaults.showSuccess$default(view, 2131886344, null, 2, null);
                  }

                  // The word leaves both lists and the counts are refreshed before nextWord
                  // chooses the following word.
                  ReviewSessionPresenter.removeNewOf(ReviewSessionPresenter.this, wordId);
                  ReviewSessionPresenter.removeRepeatOf(ReviewSessionPresenter.this, wordId);
                  ReviewSessionPresenter.updateCountsOf(ReviewSessionPresenter.this);
                  ReviewSessionPresenter.this.nextWord();
               }

               WordProgressView progress = ReviewSessionPresenter.viewOf(ReviewSessionPresenter.this);
               if (progress != null) {
                  progress.showProgress(false);
               }
            }
         }
      };
      Disposable disposable = Single.fromCallable(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(handler);
      Intrinsics.checkNotNullExpressionValue(disposable, "crossinline block: () -> T,\n        crossinline callback: (T?) -> Unit,\n        crossinline onError: (Throwable) -> Unit,\n): Disposable {\n   return Single.fromCallable {\n      return@fromCallable block().toNullableObject()\n   }.subscribeOn(Schedulers.io())\n      .observeOn(AndroidSchedulers.mainThread())\n      .subscribe { result, error ->\n         if (error != null) {\n            onError(error)\n         } else {\n            callback(result.value)\n         }\n      }");
   }

   // A rating below 2 puts the word into the repeat list; a higher rating takes it out again.
   @Override
   public void onWordRated(int wordId, int rating) {
      // Every rating takes the word out of the new list and adds to the streak.
      this.removeFromNew(wordId);
      ++this.streak;
      lowRating:
      {
         if (rating < 2) {
            // A first low rating adds the word. If it is the only repeat id, streak restarts at 0,
            // so while new words remain, seven more handled words pass before it returns.
            if (!this.repeatWordIds.contains(wordId)) {
               this.repeatWordIds.add(Integer.valueOf(wordId));
               if (this.repeatWordIds.size() == 1) {
                  this.streak = 0;
               }
               break lowRating;
            }

            // When a repeat id is rated low again on a list of under 4 ids, outside repeat mode,
            // the cycle restarts with streak, index and cycleCount at 0.
            if (this.repeatWordIds.size() < 4 && !this.repeatMode) {
               this.streak = 0;
               this.index = 0;
               this.cycleCount = 0;
               break lowRating;
            }

            // Otherwise the cycle advances: outside repeat mode, reaching index 3 ends it, and in
            // repeat mode index wraps at the list end. Example: 5 ids, index 2, not repeat mode:
            // index becomes 3, which resets streak, index and cycleCount.
            ++this.index;
            if (this.index >= 3 && !this.repeatMode) {
               this.streak = 0;
               this.index = 0;
               this.cycleCount = 0;
            } else if (this.repeatMode && this.index >= this.repeatWordIds.size()) {
               this.index = 0;
               this.cycleCount = 0;
            }
         }

      }

      // A passing rating drops a repeat id. Outside repeat mode, a list of under 6 ids restarts
      // the cycle; otherwise index goes to 0 only if it is past the end. Example: repeat mode, 4
      // ids, index 3: after removal the size is 3, so index becomes 0.
      if (rating >= 2 && this.repeatWordIds.contains(wordId)) {
         this.repeatWordIds.remove(Integer.valueOf(wordId));
         if (this.repeatWordIds.size() < 6 && !this.repeatMode) {
            this.index = 0;
            this.streak = 0;
            this.cycleCount = 0;
         } else if (this.index >= this.repeatWordIds.size()) {
            this.index = 0;
         }
      }

      // Four repeat picks outside repeat mode end the cycle, so new words are picked, while any
      // remain, until streak reaches 7 again.
      if (this.cycleCount >= 4 && !this.repeatMode) {
         this.streak = 0;
         this.cycleCount = 0;
         this.index = 0;
      }

      // With 7 or more repeat ids the streak is raised to at least 3, so four more handled words
      // with no reset bring repeats back.
      if (this.repeatWordIds.size() >= 7 && this.streak < 3) {
         this.streak = 3;
      }

      this.updateCounts();
   }

   @Override
   public List<Integer> getNewWordIds() {
      return this.newWordIds;
   }

   @Override
   public WordDataModel getCurrentWord() {
      return this.currentWord;
   }

   @Override
   public void reviewNewWords() {
      this.showWordsDialog(this.getNewWordIds(), ReviewWordsDialog.ReviewWordsDialogType.REMAIN);
   }

   @Override
   public void nextWord() {
      // repeatMode turns on only once the new list is empty and repeat ids remain; nextWordId then
      // cycles the repeat list whatever the streak.
      this.repeatMode = this.getNewWordIds().isEmpty() && !this.repeatWordIds.isEmpty();
      if (this.repeatWordIds.isEmpty() && this.getNewWordIds().isEmpty()) {
         this.showNoWordsMessage();
      } else {
         int wordId = this.nextWordId();
         if (wordId != -1) {
            this.showWord(wordId);
         }
      }

   }

   @Override
   public void reviewRepeatWords() {
      this.showWordsDialog(this.repeatWordIds, ReviewWordsDialog.ReviewWordsDialogType.REPEAT);
   }

   @Override
   public MutableLiveData<WordDataModel> getCurrentWordLiveData() {
      return this.currentWordLiveData;
   }
}
