/*
 * Shows one flashcard (question, answer, show-answer button and evaluation controls) and acts as
 * the view for DefaultFlashcardPresenter. onCreate creates that presenter with a weak reference to
 * this fragment and the activity's ReviewListener. The presenter drives the screen through the
 * QuizView methods. The fragment sends show-answer taps back to it, and card taps too when
 * question TTS is enabled. AppSettings' eval menu type picks between a linear row of evaluation
 * buttons and a floating menu button that reflects the selected grade. Views are looked up from
 * getView() on each use, so the QuizView methods skip their view work when no view exists.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.settings.objects.EvalMenuType;
import com.dordario.eew.view.widgets.evaluationButtons.EvalButtonListener;
import com.dordario.eew.view.widgets.evaluationButtons.EvaluationButton;
import com.dordario.eew.view.widgets.evaluationButtons.EvalButtonsView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import java.lang.ref.WeakReference;
import java.util.List;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.LazyKt;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.kotlin.DisposableKt;

public final class FlashcardFragment extends BaseFragment implements QuizView, EvalButtonListener {
    private final int layoutRes = 2131558501;
    /**
     * Set in onCreate; every method that calls the presenter relies on onCreate having run first.
     */
    private DefaultFlashcardPresenter presenter;
    // Translation of the evaluation buttons, read once when first needed.
    private final kotlin.Lazy evalTranslationYLazy = LazyKt.lazy(new EvalTranslationYProvider());
    /**
     * Holds the throttled menu-button subscription added by scheduleAutoHide; onPause clears it
     * and swaps in a new container.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Yields -1 when the view or the evaluation view is missing. The lazy keeps whatever the first
     * read returns, -1 included, for all later animations.
     */
    private final class EvalTranslationYProvider extends Lambda implements Function0 {
        EvalTranslationYProvider() {
            super(0);
        }

        public final float readTranslationY() {
            View view = FlashcardFragment.this.getView();
            EvalButtonsView evalButtonsView = (EvalButtonsView) (view == null ? null : view.findViewById(R.id.flashcard_evaluation));
            return evalButtonsView == null ? -1.0f : evalButtonsView.getTranslationY();
        }

        @Override
        public Object invoke() {
            return readTranslationY();
        }
    }

    /**
     * Toggles the evaluation menu open or closed; scheduleAutoHide runs it on throttled taps of
     * the menu button.
     */
    private final class HideEvalButtonsAction extends Lambda implements Function0 {
        HideEvalButtonsAction() {
            super(0);
        }

        public final void toggleEvalMenu() {
            EvalButtonsView evalButtonsView = findEvalButtonsView();
            if (evalButtonsView != null) {
                evalButtonsView.toggleMenu();
            }
        }

        @Override
        public Object invoke() {
            toggleEvalMenu();
            return kotlin.Unit.INSTANCE;
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Uses the view's lifecycle owner rather than the fragment's, so observers tied to it stop
        // when the view is destroyed.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        return viewLifecycleOwner;
    }

    @Override
    public int getLayoutResId() {
        return this.layoutRes;
    }

    @Override
    public void onEvaluationReset() {
        applyCloseMenuState();
    }

    @Override
    public void setBackEnabled(boolean it, boolean animate) {
        View view = getView();
        TextView textView = (TextView) (view == null ? null : view.findViewById(R.id.flashcard_show_answer_btn));
        if (textView != null) {
            updateVisibility(textView, it, animate);
        }
    }

    @Override
    public void updateQuestionSectionBadge(boolean it, String text) {
        View view = getView();
        TextView textView = (TextView) (view == null ? null : view.findViewById(R.id.flashcard_badge));
        if (textView != null) {
            ViewExtensionsKt.setVisibleOrGone(textView, it);
        }
        if (text != null) {
            View view2 = getView();
            TextView textView2 = (TextView) (view2 == null ? null : view2.findViewById(R.id.flashcard_badge));
            if (textView2 != null) {
                textView2.setText(text);
            }
        }
    }

    @Override
    public void setButtonsEnabled(boolean it, boolean animate) {
        // Linear mode: the floating menu button is hidden. With animate, the button row fades in
        // or slides out using the lazily read translation; without it, the row is shown or hidden
        // at once.
        if (AppSettings.instance.getEvalMenuType().isLinear()) {
            MaterialCardView materialCardView = findEvalMenuButton();
            if (materialCardView != null) {
                ViewExtensionsKt.hide(materialCardView);
            }
            if (animate) {
                if (it) {
                    EvalButtonsView evalButtonsView = findEvalButtonsView();
                    if (evalButtonsView != null) {
                        ViewAnimationsKt.fadeInFromOffset(evalButtonsView, getEvalTranslationY());
                    }
                } else {
                    EvalButtonsView evalButtonsView2 = findEvalButtonsView();
                    if (evalButtonsView2 != null) {
                        ViewAnimationsKt.slideOutFade(evalButtonsView2, getEvalTranslationY());
                    }
                }
            } else {
                EvalButtonsView evalButtonsView3 = findEvalButtonsView();
                if (evalButtonsView3 != null) {
                    ViewExtensionsKt.setVisibleOrGone(evalButtonsView3, it);
                }
            }
        } else {
            // Menu mode: without animate, visibility is set directly. With animate, the button
            // slides in only if it is not shown and out only if it is, so repeated calls don't
            // replay the animation.
            MaterialCardView materialCardView2 = findEvalMenuButton();
            if (materialCardView2 != null) {
                if (!animate) {
                    ViewExtensionsKt.setVisibleOrGone(materialCardView2, it);
                } else if (it && !materialCardView2.isShown()) {
                    ViewAnimationsKt.slideInAndFadeInDefault(materialCardView2, 0.0f, 1, null);
                } else if (!it && materialCardView2.isShown()) {
                    ViewAnimationsKt.slideOutAndHideDefault(materialCardView2, 0.0f, 1, null);
                }
            }
        }
        // The arc menu opens by itself shortly after the button appears.
        if (it && AppSettings.instance.getEvalMenuType() == EvalMenuType.ARC_MENU_OPEN) {
            MaterialCardView materialCardView3 = findEvalMenuButton();
            if (materialCardView3 != null) {
                // The toggle runs 300 ms later from the button's message queue; openEvalMenu looks
                // the view up again and does nothing if it is gone.
                materialCardView3.postDelayed(() -> openEvalMenu(this), 300L);
            }
        }
    }

    @Override
    public void setNextEnabled(boolean it, boolean animate) {
        View view = getView();
        MaterialCardView materialCardView = (MaterialCardView) (view == null ? null : view.findViewById(R.id.flashcard_answer_card));
        if (materialCardView != null) {
            updateVisibility(materialCardView, it, animate);
        }
    }

    @Override
    public void setProgress(int colorRes) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int color = ContextUtilsKt.getColorCompat(activity, colorRes);
        View view = getView();
        MaterialCardView materialCardView = (MaterialCardView) (view == null ? null : view.findViewById(R.id.flashcard_question_card));
        if (materialCardView == null) {
            return;
        }
        materialCardView.setCardBackgroundColor(color);
    }

    @Override
    public void setScore(int grade) {
        EvalButtonsView evalButtonsView = findEvalButtonsView();
        if (evalButtonsView != null) {
            evalButtonsView.setSelectedButtonByGrade(grade);
        }
    }

    @Override
    public void showEmpty() {
        EvalButtonsView evalButtonsView = findEvalButtonsView();
        if (evalButtonsView != null) {
            evalButtonsView.resetMenu();
        }
    }

    @Override
    public void showExplanation(Spanned it) {
        View view = getView();
        TextView textView = (TextView) (view == null ? null : view.findViewById(R.id.flashcard_answer));
        if (textView == null) {
            return;
        }
        textView.setText(it);
    }

    @Override
    public void showOptions(List<? extends Spanned> it) {
        EvalButtonsView evalButtonsView = findEvalButtonsView();
        if (evalButtonsView == null) {
            return;
        }
        evalButtonsView.setButtonItemsTextSubtitle(it);
    }

    @Override
    public void showQuestion(Spanned it) {
        View view = getView();
        TextView textView = (TextView) (view == null ? null : view.findViewById(R.id.flashcard_question));
        if (textView == null) {
            return;
        }
        textView.setText(it);
    }

    @Override
    public void onButtonSelected(EvaluationButton button) {
        // Only menu mode reacts. The menu button takes the selected button's colour. A value of 5
        // shows a check icon, any other value shows the number as text, and the icon and text
        // views are toggled so that one is visible and the other gone.
        if (AppSettings.instance.getEvalMenuType().isLinear()) {
            return;
        }
        if (button == null) {
            return;
        }
        MaterialCardView findEvalMenuButton = findEvalMenuButton();
        if (findEvalMenuButton != null) {
            Context context = findEvalMenuButton.getContext();
            findEvalMenuButton.setCardBackgroundColor(ContextUtilsKt.getColorCompat(context, button.getColorRes()));
        }
        boolean z = button.getValue() == 5;
        if (z) {
            IconicsImageView findEvalMenuIcon = findEvalMenuIcon();
            if (findEvalMenuIcon != null) {
                Context context = getContext();
                // With no context, the icon is set to null.
                findEvalMenuIcon.setIcon(context == null ? null : ImageExtensionsKt.iconWithSize(context, GoogleMaterial.Icon.gmd_check, 2131165429));
            }
        } else {
            TextView findEvalMenuText = findEvalMenuText();
            if (findEvalMenuText != null) {
                findEvalMenuText.setText(String.valueOf(button.getValue()));
            }
        }
        IconicsImageView findEvalMenuIcon2 = findEvalMenuIcon();
        if (findEvalMenuIcon2 != null) {
            ViewExtensionsKt.setVisibleOrGone(findEvalMenuIcon2, z);
        }
        TextView findEvalMenuText2 = findEvalMenuText();
        if (findEvalMenuText2 != null) {
            ViewExtensionsKt.setVisibleOrGone(findEvalMenuText2, !z);
        }
    }

    @Override
    public void onButtonDeselected(EvaluationButton button) {
        applyEvalMenuState(button);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        ReviewHost reviewHost = activity instanceof ReviewHost ? (ReviewHost) activity : null;
        ReviewListener reviewListener = reviewHost == null ? null : reviewHost.getReviewListener();
        this.presenter = new DefaultFlashcardPresenter(new WeakReference<>(this), reviewListener);
        // Runs before onViewCreated, so the presenter has its arguments before attachActivity and
        // the view setup.
        this.presenter.initWithArguments(getArguments());
    }

    @Override
    public void onPause() {
        // Disposes the evaluation view's own listeners, then clears and replaces the container
        // that holds the throttled menu tap, ready for the subscription onResume adds.
        EvalButtonsView evalButtonsView = findEvalButtonsView();
        if (evalButtonsView != null) {
            evalButtonsView.dispose();
        }
        this.disposables.clear();
        this.disposables = new CompositeDisposable();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reverses onPause: rebinds the evaluation view's listeners, adds a new throttled menu
        // tap, and sets the click and menu listeners again, which setupViews also did when the
        // view was created.
        super.onResume();
        EvalButtonsView evalButtonsView = findEvalButtonsView();
        if (evalButtonsView != null) {
            evalButtonsView.bindListeners();
        }
        scheduleAutoHide();
        bindEvalButtonsListeners();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets the activity before setupViews binds any listener.
        this.presenter.attachActivity(getActivity());
        setupViews();
    }

    /**
     * Close state: the icon is shown with a close glyph, the text is hidden, and the button takes
     * a fixed background colour. The colour is resolved with the first button lookup's context and
     * applied to a second lookup of the same view.
     */
    private final void applyCloseMenuState() {
        IconicsImageView findEvalMenuIcon = findEvalMenuIcon();
        if (findEvalMenuIcon != null) {
            ViewExtensionsKt.show(findEvalMenuIcon);
        }
        TextView findEvalMenuText = findEvalMenuText();
        if (findEvalMenuText != null) {
            ViewExtensionsKt.hide(findEvalMenuText);
        }
        MaterialCardView findEvalMenuButton = findEvalMenuButton();
        if (findEvalMenuButton == null) {
            return;
        }
        IconicsImageView findEvalMenuIcon2 = findEvalMenuIcon();
        if (findEvalMenuIcon2 != null) {
            Context context = findEvalMenuButton.getContext();
            findEvalMenuIcon2.setIcon(ImageExtensionsKt.iconWithSize(context, GoogleMaterial.Icon.gmd_close, 2131165429));
        }
        MaterialCardView findEvalMenuButton2 = findEvalMenuButton();
        if (findEvalMenuButton2 == null) {
            return;
        }
        Context context2 = findEvalMenuButton.getContext();
        findEvalMenuButton2.setCardBackgroundColor(ContextUtilsKt.getColorCompat(context2, 2131099737));
    }

    /**
     * Linear mode returns at once. With a selected button, it reuses onButtonSelected and also
     * marks that grade's background in the button view. With null, it shows the icon with a fixed
     * drawable, hides the text and restores the fixed background colour used by the close state.
     */
    private final void applyEvalMenuState(EvaluationButton selectedItem) {
        if (AppSettings.instance.getEvalMenuType().isLinear()) {
            return;
        }
        if (selectedItem != null) {
            onButtonSelected(selectedItem);
            EvalButtonsView findEvalButtonsView = findEvalButtonsView();
            if (findEvalButtonsView == null) {
                return;
            }
            findEvalButtonsView.applyBackgrounds(selectedItem.getValue(), null);
            return;
        }
        IconicsImageView findEvalMenuIcon = findEvalMenuIcon();
        if (findEvalMenuIcon != null) {
            ViewExtensionsKt.show(findEvalMenuIcon);
        }
        TextView findEvalMenuText = findEvalMenuText();
        if (findEvalMenuText != null) {
            ViewExtensionsKt.hide(findEvalMenuText);
        }
        AppCompatImageView findEvalMenuIcon2 = findEvalMenuIcon();
        if (findEvalMenuIcon2 != null) {
            findEvalMenuIcon2.setImageResource(2131230875);
        }
        MaterialCardView findEvalMenuButton = findEvalMenuButton();
        if (findEvalMenuButton == null) {
            return;
        }
        Context context = findEvalMenuButton.getContext();
        findEvalMenuButton.setCardBackgroundColor(ContextUtilsKt.getColorCompat(context, 2131099737));
    }

    private final void bindShowAnswerButton() {
        View view = getView();
        TextView textView = (TextView) (view == null ? null : view.findViewById(R.id.flashcard_show_answer_btn));
        if (textView != null) {
            textView.setOnClickListener(v -> onShowAnswerClick(this, v));
        }
    }

    /**
     * The tapped view is ignored; each tap just asks the presenter to show the answer.
     */
    private static void onShowAnswerClick(FlashcardFragment flashcardFragment, View view) {
        flashcardFragment.presenter.showAnswer();
    }

    /**
     * Button clicks go to the presenter's listener, while menu updates (select, deselect, reset)
     * come back to this fragment.
     */
    private final void bindEvalButtonsListeners() {
        EvalButtonsView findEvalButtonsView = findEvalButtonsView();
        if (findEvalButtonsView != null) {
            findEvalButtonsView.setOnButtonsClickListener(this.presenter.getEvalButtonsListener());
        }
        EvalButtonsView findEvalButtonsView2 = findEvalButtonsView();
        if (findEvalButtonsView2 == null) {
            return;
        }
        findEvalButtonsView2.setOnMenuUpdateListener(this);
    }

    private final void bindCardClickListeners() {
        // Bound only when question TTS is enabled. The question card and its text both call
        // questionClicked, and the answer card and its text both call answerClicked. Each lookup
        // is dereferenced directly, so all four views must exist.
        if (!AppSettings.instance.isTtsQuestionEnabled()) {
            return;
        }
        final View.OnClickListener withPresenter = v -> onQuestionCardClick(this, v);
        final View.OnClickListener withReference = v -> onAnswerCardClick(this, v);
        View view = getView();
        ((MaterialCardView) (view == null ? null : view.findViewById(R.id.flashcard_question_card)))
                .setOnClickListener(withPresenter);
        View view2 = getView();
        ((TextView) (view2 == null ? null : view2.findViewById(R.id.flashcard_question)))
                .setOnClickListener(withPresenter);
        View view3 = getView();
        ((MaterialCardView) (view3 == null ? null : view3.findViewById(R.id.flashcard_answer_card)))
                .setOnClickListener(withReference);
        View view4 = getView();
        ((TextView) (view4 == null ? null : view4.findViewById(R.id.flashcard_answer)))
                .setOnClickListener(withReference);
    }

    /**
     * The throttled listener's Disposable goes into disposables so that onPause can remove it; a
     * null result is simply not tracked.
     */
    private final void scheduleAutoHide() {
        MaterialCardView findEvalMenuButton = findEvalMenuButton();
        if (findEvalMenuButton != null) {
            Disposable throttledClickListener = ViewExtensionsKt.setThrottledClickListener(findEvalMenuButton, 300L, new HideEvalButtonsAction());
            if (throttledClickListener != null) {
                DisposableKt.addTo(throttledClickListener, this.disposables);
            }
        }
    }

    private final void setupViews() {
        bindShowAnswerButton();
        bindEvalButtonsListeners();
        updateEvalMenuVisibility();
        bindCardClickListeners();
    }

    private final float getEvalTranslationY() {
        return ((Number) this.evalTranslationYLazy.getValue()).floatValue();
    }

    private final EvalButtonsView findEvalButtonsView() {
        View view = getView();
        return (EvalButtonsView) (view == null ? null : view.findViewById(R.id.flashcard_evaluation));
    }

    private final MaterialCardView findEvalMenuButton() {
        View view = getView();
        return (MaterialCardView) (view == null ? null : view.findViewById(R.id.flashcard_eval_menu_button));
    }

    private final IconicsImageView findEvalMenuIcon() {
        View view = getView();
        return (IconicsImageView) (view == null ? null : view.findViewById(R.id.flashcard_eval_menu_button_icon));
    }

    private final TextView findEvalMenuText() {
        View view = getView();
        return (TextView) (view == null ? null : view.findViewById(R.id.flashcard_eval_menu_button_icon_text));
    }

    private final void hideWithAnimation(View view) {
        ViewAnimationsKt.slowSlideOut(view, 30.0f);
    }

    private final void showWithAnimation(View view) {
        ViewAnimationsKt.slowSlideIn(view, 30.0f);
    }

    /**
     * Without animate, visibility is set at once. With animate, a show always plays the slide-in,
     * but a hide plays only when the view is currently shown.
     */
    public final void updateVisibility(View view, boolean it, boolean animate) {
        if (!animate) {
            ViewExtensionsKt.setVisibleOrGone(view, it);
        } else if (it) {
            showWithAnimation(view);
        } else if (view.isShown()) {
            hideWithAnimation(view);
        }
    }

    /**
     * Linear mode only hides the menu button; menu mode resets the button to its unselected look
     * through applyEvalMenuState(null).
     */
    private final void updateEvalMenuVisibility() {
        if (AppSettings.instance.getEvalMenuType().isLinear()) {
            MaterialCardView findEvalMenuButton = findEvalMenuButton();
            if (findEvalMenuButton != null) {
                ViewExtensionsKt.hide(findEvalMenuButton);
                return;
            }
            return;
        }
        applyEvalMenuState(null);
    }

    /**
     * Runs from the delayed post in setButtonsEnabled and toggles the menu only if the evaluation
     * view still exists.
     */
    private static void openEvalMenu(FlashcardFragment flashcardFragment) {
        EvalButtonsView evalButtonsView = flashcardFragment.findEvalButtonsView();
        if (evalButtonsView != null) {
            evalButtonsView.toggleMenu();
        }
    }

    /**
     * Both card handlers ignore the tapped view and just notify the presenter.
     */
    private static void onQuestionCardClick(FlashcardFragment flashcardFragment, View view) {
        flashcardFragment.presenter.questionClicked();
    }

    private static void onAnswerCardClick(FlashcardFragment flashcardFragment, View v) {
        flashcardFragment.presenter.answerClicked();
    }
}
