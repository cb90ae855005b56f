/*
 * Drives a single exercise page. It picks the question at its position from the parent
 * ExercisePresenter, restores or builds that question's saved ExerciseItem, inflates the question
 * into the view's container and sets the button text and icon to match progress. readArguments
 * must run before onAttach, since it chooses the renderer whose question id loadStatus looks up.
 * The started flag is shared by the button handler, the renderer's finish callback and the state
 * checks, and decides whether a click begins the exercise or moves between exercises. The parent
 * presenter and the view are null-checked at every use.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.dordario.eew.view.exercise.ExercisePresenter;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseShowTypes;

import java.lang.ref.WeakReference;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.Observer;

public final class ExerciseStartPresenter extends BasePresenter<ExerciseQuestionView> implements ExerciseStartContract {
   /**
    * May be null; then every parent call is skipped, and finished checks take their not-false
    * branch.
    */
   private final ExercisePresenter exercise;
   /**
    * Index of this page in the parent's exercise list; onStatusChanged compares it with the
    * current index from the LiveData.
    */
   private int position;
   private int bookId;
   private int unitId;
   /**
    * Starts as a MultipleChoiceQuestion and is replaced only by loadUnitItem, when the parent has
    * an item at position.
    */
   private ExerciseQuestionItem renderer;
   /**
    * Set by loadExercise, checkCompleted and markStarted; only onFinish clears it.
    */
   private boolean started;
   /**
    * Replaced by loadStatus and by the bindQuestion callback.
    */
   private ExerciseItem status;
   private final WeakReference<ExerciseQuestionView> viewRef;
   private final Function1<String, Unit> onInput;
   private final Function0<Unit> onFinish;

   /**
    * bookId and unitId default to 1 and position to 0 until readArguments runs; the two callbacks
    * are built once here and given to the renderer in attachView.
    */
   public ExerciseStartPresenter(WeakReference<ExerciseQuestionView> viewWeakReference, ExercisePresenter exercise) {
      Intrinsics.checkNotNullParameter(viewWeakReference, "viewWeakReference");
      this.viewRef = viewWeakReference;
      this.exercise = exercise;
      this.renderer = new MultipleChoiceQuestion();
      this.status = new ExerciseItem();
      this.bookId = 1;
      this.unitId = 1;
      this.onFinish = new Function0<Unit>() {
         @Override
         public Unit invoke() {
            // Only a started exercise is reset, so after the first finish signal, repeated ones
            // leave the button alone.
            if(ExerciseStartPresenter.this.started) {
               ExerciseStartPresenter.this.started = false;
               ExerciseStartPresenter.this.showDefaultState();
            }

            return Unit.INSTANCE;
         }
      };
      this.onInput = new Function1<String, Unit>() {
         @Override
         public Unit invoke(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // Text from the renderer becomes the parent's unit title, and is dropped when there is
            // no parent.
            ExercisePresenter presenter = ExerciseStartPresenter.this.exercise;
            if(presenter != null) {
               presenter.setUnitTitle(it);
            }

            return Unit.INSTANCE;
         }
      };
   }

   /**
    * Only an explicit false from isFinished gives the exercises state. A null parent leaves
    * finished null, and areEqual(null, false) is false, so it gets the completed state just like
    * true does.
    */
   private final void updateMessage() {
      ExercisePresenter presenter = this.exercise;
      Boolean finished = presenter != null?Boolean.valueOf(presenter.isFinished()):null;
      if(Intrinsics.areEqual(finished, Boolean.valueOf(false))) {
         this.showExercisesState();
      } else {
         this.showCompletedState();
      }

   }

   /**
    * started is set before bindQuestion, and only when a container exists, so a missing view
    * leaves the page unstarted.
    */
   private final void loadExercise() {
      ExerciseQuestionView view = this.getView();
      if(view != null) {
         FrameLayout layout = view.getContainer();
         if(layout != null) {
            this.started = true;
            this.renderer.bindQuestion(layout, this.status, new Function1<ExerciseItem, Unit>() {
               @Override
               public Unit invoke(ExerciseItem it) {
                  Intrinsics.checkNotNullParameter(it, "status");
                  // The new status is stored first, so that unregisterListeners saves and forwards
                  // this value rather than the old one; the button is refreshed last.
                  ExerciseStartPresenter.this.status = it;
                  ExerciseStartPresenter.this.unregisterListeners();
                  ExerciseStartPresenter.this.updateMessage();
                  return Unit.INSTANCE;
               }
            });
         }
      }

   }

   /**
    * Begins the exercise only when the renderer's handleLongPress accepts the container; otherwise
    * an info dialog is shown with the renderer's question type as its argument.
    */
   private final void loadOrShowError() {
      ExerciseQuestionView view = this.getView();
      if(view != null) {
         FrameLayout layout = view.getContainer();
         if(layout != null) {
            if(this.renderer.handleLongPress(layout)) {
               this.loadExercise();
            } else {
               ExerciseQuestionView current = this.getView();
               if(current != null) {
                  DialogHelper.DialogHelperDefaults.showInfo$default(current, this.renderer.getQuestionType(), null, 2, null);
               }
            }
         }
      }

   }

   /**
    * Used when nothing is saved. The ids come from the renderer and the page arguments, and
    * reading is switched on only for the type codes that isDescriptiveType accepts.
    */
   private final ExerciseItem createDefaultStatus() {
      ExerciseItem item = new ExerciseItem();
      item.setExerciseId(this.renderer.getQuestionId());
      item.setTypeCode(this.renderer.getTypeCode());
      item.setBookId(this.bookId);
      item.setUnitId(this.unitId);
      boolean descriptive = ExerciseQuestionItem.Companion.isDescriptiveType(item.getTypeCode());
      item.setReading(descriptive);
      return item;
   }

   /**
    * Looks the question id up in the repository and falls back to createDefaultStatus, so status
    * is not left null here.
    */
   private final void loadStatus(FragmentActivity context) {
      ExerciseItem saved = DatabaseHelper.getRepository(context).findExercise(this.renderer.getQuestionId());
      ExerciseItem result = saved;
      if(saved == null) {
         result = this.createDefaultStatus();
      }

      this.status = result;
   }

   /**
    * Binds onStatusChanged to the parent's current-index LiveData for as long as the view's
    * lifecycle owner lives. Nothing is observed when the view, the parent or the LiveData is
    * missing.
    */
   private final void observeLiveData() {
      final ExerciseQuestionView view = this.getView();
      if(view != null) {
         ExercisePresenter presenter = this.exercise;
         if(presenter != null) {
            LiveData data = presenter.getCurrentIndex();
            if(data != null) {
               data.observe(view.getLifecycleOwner(), (Observer<Integer>) it -> {
                  Intrinsics.checkNotNullExpressionValue(it, "it");
                  ExerciseStartPresenter.this.onStatusChanged(it.intValue());
               });
            }
         }
      }

   }

   /**
    * Saves status to the repository when an activity is available, then hands the same object to
    * the parent's onExerciseStart.
    */
   private final void unregisterListeners() {
      FragmentActivity activity = this.getActivity();
      if(activity != null) {
         DatabaseHelper.getRepository(activity).saveExercise(this.status);
      }

      ExercisePresenter presenter = this.exercise;
      if(presenter != null) {
         presenter.onExerciseStart(this.status);
      }

   }

   /**
    * The three button-state methods differ only in the text and icon resource ids they set.
    */
   private final void showDefaultState() {
      ExerciseQuestionView view = this.getView();
      if(view != null) {
         view.setButtonText(2131886488);
      }

      view = this.getView();
      if(view != null) {
         view.setButtonIcon(2131230888);
      }

   }

   /**
    * Chosen when the parent reports not finished, or when the show type is SHOW_EXERCISES.
    */
   private final void showExercisesState() {
      ExerciseQuestionView view = this.getView();
      if(view != null) {
         view.setButtonText(2131886492);
      }

      view = this.getView();
      if(view != null) {
         view.setButtonIcon(2131230891);
      }

   }

   /**
    * Chosen when the saved status has a result, or when a bind ends with the parent finished or
    * absent.
    */
   private final void showCompletedState() {
      ExerciseQuestionView view = this.getView();
      if(view != null) {
         view.setButtonText(2131886497);
      }

      view = this.getView();
      if(view != null) {
         view.setButtonIcon(2131230886);
      }

   }

   /**
    * Uses the renderer's answer text, converted to a Spanned, as the title.
    */
   private final void showTitle() {
      ExerciseQuestionView view = this.getView();
      if(view != null) {
         view.setTitle(TextUtils2.toSpanned(this.renderer.getAnswer()));
      }

   }

   private final void loadUnitItem() {
      ExercisePresenter presenter = this.exercise;
      List<ExerciseQuestionItem> items;
      if(presenter != null) {
         items = presenter.getExercises();
      } else {
         items = null;
      }

      ExerciseQuestionItem item;
      if(items != null) {
         // getOrNull keeps an out-of-range position from throwing: with three exercises and
         // position 5 the item is null, so the default renderer stays and an error dialog is
         // shown.
         item = CollectionsKt.getOrNull(items, this.position);
      } else {
         item = null;
      }

      if(item != null) {
         this.renderer = item;
      } else {
         ExerciseQuestionView view = this.getView();
         if(view != null) {
            DialogHelper.DialogHelperDefaults.showError$default(view, 2131887077, null, 2, null);
         }
      }

   }

   /**
    * Needs status already loaded. SHOW_EXERCISES mode wins over a saved result, and with neither,
    * started stays false and the button is not touched.
    */
   private final void checkCompleted() {
      ExercisePresenter presenter = this.exercise;
      ExerciseShowTypes showType;
      if(presenter != null) {
         showType = presenter.getShowType();
      } else {
         showType = null;
      }

      if(showType == ExerciseShowTypes.SHOW_EXERCISES) {
         this.started = true;
         this.showExercisesState();
      } else if(this.status.getResult() != null) {
         this.started = true;
         this.showCompletedState();
      }

   }

   /**
    * removeAllViews keeps repeated attaches from stacking question views. Both callbacks are set
    * before inflating, and the saved status is applied before the view is added.
    */
   private final void attachView(FragmentActivity context) {
      ExerciseQuestionView view = this.getView();
      if(view != null) {
         FrameLayout layout = view.getContainer();
         if(layout != null) {
            layout.removeAllViews();
            this.renderer.setCompletion(this.onFinish);
            this.renderer.setTextCallback(this.onInput);
            View questionView = this.renderer.inflateView(context, layout);
            this.renderer.onStatusChanged(questionView, this.status);
            layout.addView(questionView);
         }
      }

   }

   /**
    * Runs on every index change. Unlike updateMessage, it does nothing when the parent is finished
    * or absent, so it never clears started or sets the completed state.
    */
   private final void markStarted() {
      ExercisePresenter presenter = this.exercise;
      Boolean finished = presenter != null?Boolean.valueOf(presenter.isFinished()):null;
      if(Intrinsics.areEqual(finished, Boolean.valueOf(false))) {
         this.started = true;
         this.showExercisesState();
      }

   }

   /**
    * Calls the parent's showPreviousExercise; onButtonClick uses it while the parent is not
    * finished.
    */
   private final void navigateNext() {
      ExercisePresenter presenter = this.exercise;
      if(presenter != null) {
         presenter.showPreviousExercise();
      }

   }

   /**
    * Calls the parent's showNextExercise; onButtonClick uses it when the parent is finished or
    * absent, and with no parent nothing happens.
    */
   private final void navigatePrevious() {
      ExercisePresenter presenter = this.exercise;
      if(presenter != null) {
         presenter.showNextExercise();
      }

   }

   /**
    * renderer.onAttached gets null when the view is gone; detachLayout does the same with
    * onDetached.
    */
   @Override
   public void attachLayout() {
      ExerciseQuestionItem renderer = this.renderer;
      ExerciseQuestionView view = this.getView();
      renderer.onAttached(view == null ? null : view.getContainer());
   }

   @Override
   public void detachLayout() {
      ExerciseQuestionItem renderer = this.renderer;
      ExerciseQuestionView view = this.getView();
      renderer.onDetached(view == null ? null : view.getContainer());
   }

   /**
    * Status must be loaded before attachView applies it and before checkCompleted reads its
    * result, and the observer is added last so that an index delivered at once finds the button
    * already set. A null context skips loading and attaching, but the title and the checks still
    * run.
    */
   @Override
   public void onAttach(FragmentActivity context) {
      super.onAttach(context);
      if(context != null) {
         this.loadStatus(context);
      }

      this.showTitle();
      if(context != null) {
         this.attachView(context);
      }

      this.checkCompleted();
      this.observeLiveData();
   }

   /**
    * A missing bundle or key gives position 0, book 1 and unit 1; the renderer is picked last so
    * that it uses the new position.
    */
   @Override
   public void readArguments(Bundle data) {
      int value;
      if(data != null) {
         value = data.getInt("position", 0);
      } else {
         value = 0;
      }

      this.position = value;
      if(data != null) {
         value = data.getInt("book_id", 1);
      } else {
         value = 1;
      }

      this.bookId = value;
      if(data != null) {
         value = data.getInt("unit_id", 1);
      } else {
         value = 1;
      }

      this.unitId = value;
      this.loadUnitItem();
   }

   /**
    * An unstarted page tries to begin. Once started, an answerable renderer navigates by the
    * parent's finished flag, and one that is not answerable shows an info dialog built from its
    * layout resource id.
    */
   @Override
   public void onButtonClick() {
      if(this.started) {
         if(this.renderer.isAnswerable()) {
            Boolean finished = null;
            ExercisePresenter presenter = this.exercise;
            if(presenter != null) {
               finished = Boolean.valueOf(presenter.isFinished());
            }

            if(Intrinsics.areEqual(finished, Boolean.valueOf(false))) {
               this.navigateNext();
            } else {
               this.navigatePrevious();
            }
         } else {
            ExerciseQuestionView view = this.getView();
            if(view != null) {
               DialogHelper.DialogHelperDefaults.showInfo$default(view, this.renderer.getLayoutResId(), null, 2, null);
            }
         }
      } else {
         this.loadOrShowError();
      }

   }

   public final void onStatusChanged(int currentIndex) {
      this.markStarted();
      // The page shown attaches its layout (drag and drop on); every other page detaches it.
      // markStarted runs first either way.
      if(currentIndex == this.position) {
         this.attachLayout();
      } else {
         this.detachLayout();
      }

   }

   /**
    * Held weakly, so the presenter does not keep the view alive.
    */
   @Override
   public WeakReference<ExerciseQuestionView> getViewRef() {
      return this.viewRef;
   }
}
