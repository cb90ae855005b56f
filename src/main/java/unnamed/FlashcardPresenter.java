/*
 * Presents one flashcard on a weakly held QuizView. It writes the question and answer as spanned
 * HTML and enables or disables the next, back and other buttons from two display settings, which
 * are read fresh on each call. Each view call re-reads the weak reference and is skipped if the
 * view is gone. applyState records the next state in autoPlayEnabled, and showResult reuses it for
 * a new card; setActivity keeps the activity for showConfirm and does the first fill.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.QuestionFilter;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class FlashcardPresenter implements ExerciseStartView {
    private Flashcard flashcard;
    private final WeakReference<QuizView> viewRef;
    /**
     * Starts as the negation of the seventh setting, then each applyState overwrites it with the
     * next flag.
     */
    private boolean autoPlayEnabled = isAutoPlayDisabled();
    /**
     * Empty until setActivity, so an earlier showConfirm shows nothing.
     */
    private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);

    public FlashcardPresenter(WeakReference<QuizView> viewWeakReference, Flashcard flashcardDataModel) {
        Intrinsics.checkNotNullParameter(viewWeakReference, "viewWeakReference");
        Intrinsics.checkNotNullParameter(flashcardDataModel, "flashcardDataModel");
        this.viewRef = viewWeakReference;
        this.flashcard = flashcardDataModel;
    }

    private final QuestionFilter getSettings() {
        return AppSettings.instance.getDisplayContent();
    }

    private final boolean isAutoPlayDisabled() {
        return !getSettings().isSeventhEnabled();
    }

    private final boolean isAutoPlayOn() {
        return AppSettings.instance.getDisplayContent().isSixthEnabled();
    }

    private final QuizView getView() {
        return viewRef.get();
    }

    /**
     * Newlines become HTML breaks so line structure survives the HTML conversion.
     */
    private final String toHtml(String text) {
        return StringsKt.replace(text, "\n", "<br>", false);
    }

    /**
     * Sets next, then the other buttons, then back, and stores nextEnabled for showResult.
     */
    private final void applyState(boolean nextEnabled, boolean backEnabled, boolean buttonsEnabled, boolean animated) {
        QuizView view1;
        QuizView view2;
        QuizView view3;

        view1 = getView();
        if (view1 != null) view1.setNextEnabled(nextEnabled, animated);

        view2 = getView();
        if (view2 != null) view2.setButtonsEnabled(buttonsEnabled, animated);

        view3 = getView();
        if (view3 != null) view3.setBackEnabled(backEnabled, animated);

        this.autoPlayEnabled = nextEnabled;
    }

    private final void refreshControls() {
        // When the seventh setting is on, the disabled state wins; otherwise showControls runs.
        if (!applyDisabledState()) showControls();
    }

    /**
     * Returns true after disabling the buttons and enabling back, which happens only when the
     * seventh setting is on.
     */
    private final boolean applyDisabledState() {
        if (!isAutoPlayDisabled()) {
            QuizView view1 = getView();
            if (view1 != null) view1.setButtonsEnabled(false, false);

            QuizView view2 = getView();
            if (view2 != null) view2.setBackEnabled(true, false);

            return true;
        }
        return false;
    }

    private final void showControls() {
        QuizView view2, view3;

        // Example: sixth on and seventh off enables the buttons, and every other pair disables
        // them; back is always switched off here.
        boolean buttonsEnabled = this.isAutoPlayOn() && this.isAutoPlayDisabled();
        view2 = getView();
        if (view2 != null) view2.setButtonsEnabled(buttonsEnabled, false);

        boolean nextEnabled = false;
        view3 = getView();
        if (view3 != null) view3.setBackEnabled(nextEnabled, false);
    }

    private final void fillTexts(boolean animated, boolean nextEnabled) {
        QuizView view1, view2, view3;

        view1 = getView();
        if (view1 != null) {
            String string = toHtml(this.flashcard.getQuestion());
            view1.showQuestion(TextUtils2.toSpanned(string));
        }

        view2 = getView();
        if (view2 != null) {
            String string = toHtml(flashcard.getAnswer());
            view2.showExplanation(TextUtils2.toSpanned(string));
        }

        view3 = getView();
        if (view3 != null) view3.setNextEnabled(nextEnabled, animated);
    }

    // ExerciseStartView
    @Override
    public void showProgress() {
        // Seventh setting off gives next on, back off and buttons following the sixth setting;
        // seventh on gives next off, back on and buttons off.
        boolean nextEnabled = this.isAutoPlayDisabled();
        boolean backEnabled = !this.isAutoPlayDisabled();
        boolean buttonsEnabled = this.isAutoPlayOn() && this.isAutoPlayDisabled();
        applyState(nextEnabled, backEnabled, buttonsEnabled, false);
    }

    // ExerciseStartView
    @Override
    public void hideProgress() {
        // With the seventh setting off, nothing changes and the earlier state stays.
        if (getSettings().isSeventhEnabled()) {
            boolean nextEnabled = false;
            boolean backEnabled = true;
            boolean buttonsEnabled = false;
            applyState(nextEnabled, backEnabled, buttonsEnabled, false);
        }
    }

    // ExerciseStartView
    @Override
    public void setActivity(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        // The first fill is not animated, and next is enabled when the seventh setting is off.
        fillTexts(false, this.isAutoPlayDisabled());
        refreshControls();
    }

    // ExerciseStartView
    @Override
    public void showConfirm(final Card learningData, int startCount, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(learningData, "learningData");
        Intrinsics.checkNotNullParameter(callback, "callback");

        FragmentActivity activity = this.activityRef.get();
        // With no live activity the dialog is skipped, and so is the callback it would receive.
        if (activity != null) {
            EvaluatedDialog.INSTANCE.showEvaluatedDialog(activity, learningData, startCount, true, callback);
        }
    }

    // ExerciseStartView
    @Override
    public void dismiss() {
        // Next on and back off, with buttons following the sixth setting; next=true is also stored
        // for later cards.
        applyState(true, false, getSettings().isSixthEnabled(), false);
    }

    // ExerciseStartView
    @Override
    public void showResult(Flashcard newFlashCard) {
        Intrinsics.checkNotNullParameter(newFlashCard, "newFlashCard");
        this.flashcard = newFlashCard;
        // Only texts and the next state change; back and the other buttons keep their current
        // state.
        fillTexts(false, this.autoPlayEnabled);
    }
}
