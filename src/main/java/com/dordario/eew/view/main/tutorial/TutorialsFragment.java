/*
 * Asks the user whether to turn tutorials on. After the view is created, it wires both buttons and
 * animates the image, title and buttons in one by one. Yes writes a set of default settings with
 * the tutorial active, logs the choice and navigates up. No only logs the choice and navigates up.
 * The static helpers taking $this are what the click lambdas call.
 */
package com.dordario.eew.view.main.tutorial;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.settings.QuestionFilter;
import com.dordario.eew.view.settings.objects.EvalMenuType;
import com.dordario.eew.view.settings.objects.QuestionTypeFlags;
import com.dordario.eew.view.settings.objects.ShowAnswerOptions;
import com.dordario.eew.view.widgets.CardViewButton;
import com.mikhaellopez.rxanimation.RxAnimation;
import com.mikhaellopez.rxanimation.RxAnimationExtensionKt;

import io.reactivex.rxjava3.core.Completable;

import kotlin.Unit;

import unnamed.AppUtilsKt;
import unnamed.ContextUtilsKt;
import unnamed.Event;
import unnamed.ViewExtensionsKt;

public final class TutorialsFragment extends BaseFragment {

	/**
	 * Save default settings.
	 *
	 */
	public static void completeTutorial(TutorialsFragment $this) {
		$this.saveDefaultSettings();
	}

	/**
	 * Animate elements into view.
	 *
	 */
	private void animateViews() {
		// Any exception while building or starting the animation is reported rather than thrown. A
		// missing image aborts the whole sequence.
		try {
			ImageView imgView = getView() == null ? null : (ImageView) getView().findViewById(R.id.tutorial_fragment_image);
			if (imgView == null) {
				return;
			}

			// Each animateIn call hides its view while the array is built, so all four start
			// hidden. sequentially then reveals them one after another, and subscribe starts the
			// chain.
			RxAnimation.INSTANCE.sequentially(new Completable[]{
					animateIn(imgView),
					animateIn(getView() == null ? null : getView().findViewById(R.id.tutorial_fragment_title)),
					animateIn(getView() == null ? null : getView().findViewById(R.id.tutorial_fragment_btn_yes)),
					animateIn(getView() == null ? null : getView().findViewById(R.id.tutorial_fragment_btn_no))
			}).subscribe();
		} catch (Exception exception) {
			AppUtilsKt.reportThrowable(exception, true, true);
		}
	}

	/**
	 * Activate and bind listeners to buttons.
	 *
	 */
	private void setupButtons() {
		CardViewButton yesButton = getView() == null ? null : (CardViewButton) getView().findViewById(R.id.tutorial_fragment_btn_yes);
		if (yesButton != null) {
			// Defaults are saved before the choice is logged and the screen closes. The lambda
			// returns Unit because the listener is a Kotlin function type.
			yesButton.setOnClickListener(() -> {
				completeTutorial(this);
				handleChoice(this, true);
				finishTutorial(this);
				return Unit.INSTANCE;
			});
		}

		CardViewButton noButton = getView() == null ? null : (CardViewButton) getView().findViewById(R.id.tutorial_fragment_btn_no);
		if (noButton != null) {
			// No leaves the current settings untouched.
			noButton.setOnClickListener(() -> {
						handleChoice(this, false);
						finishTutorial(this);
						return Unit.INSTANCE;
					});
		}
	}

	/**
	 * Finish tutorial, navigate up.
	 *
	 */
	public static void finishTutorial(TutorialsFragment $this) {
		$this.navigateUp();
	}

	/**
	 * Navigate up.
	 *
	 */
	private void navigateUp() {
		// Without an activity or a nav controller, the screen stays put.
		BaseActivity baseActivity = getBaseActivity();
		if (baseActivity != null) {
			NavController controller = baseActivity.getNavController();
			if (controller != null) {
				controller.navigateUp();
			}
		}
	}

	/**
	 * The view is made visible but transparent and shifted 20dp down. The returned animation fades
	 * it in over 250ms while sliding it back to its earlier offset. For example, a view at 0
	 * starts at dpToPx(20) and ends at 0.
	 */
	private Completable animateIn(final @NonNull View view) {
		ViewExtensionsKt.show(view);
		view.setAlpha(0.0F);

		float translationY = view.getTranslationY();
		view.setTranslationY(RxAnimationExtensionKt.dpToPx(20.0F));
		return RxAnimation.INSTANCE.together(new Completable[]{
				RxAnimationExtensionKt.fadeIn(view, 250L, null, null, false),
				RxAnimationExtensionKt.translationY(view, translationY, Long.valueOf(250L), null, null, false)
		});
	}

	public static void handleChoice(TutorialsFragment $this, boolean enableTutorials) {
		// Despite the callee's name, this only logs the choice.
		$this.openSettings(enableTutorials);
	}

	/**
	 * Post the user's tutorial choice as an event.
	 *
	 */
	private void openSettings(boolean enableTutorials) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Records a TutorialShownEvent carrying the chosen value.
			ContextUtilsKt.logEvent(activity, new Event.TutorialShownEvent(enableTutorials), true, false);
		}
	}

	/**
	 * Save default settings.
	 *
	 */
	private void saveDefaultSettings() {
		// Turns tutorials on and restarts them at stage 0.
		AppPreferences.instance.setTutorialActive(true);
		AppPreferences.instance.setTutorialsStage(0);

		// Linear evaluation menu with four buttons, and failed words reviewed at the end.
		AppSettings.instance.setEvalMenuType(EvalMenuType.LINEAR_MENU);
		AppSettings.instance.setEvalMenuButtonsCount(4);
		AppSettings.instance.setReviewFailedWordsAtTheEnd(true);

		// A new filter with only the fourth and fifth options switched off; the remaining fields
		// keep QuestionFilter's defaults.
		QuestionFilter displayContent = new QuestionFilter();
		displayContent.setFourthEnabled(false);
		displayContent.setFifthEnabled(false);
		AppSettings.instance.setDisplayContent(displayContent);

		// Question types and answer display are reset to freshly constructed defaults.
		AppSettings.instance.setQuestionType(new QuestionTypeFlags());
		AppSettings.instance.setShowTranslates(new ShowAnswerOptions());

		AppPreferences.instance.disableShowCases();
	}

	// NOTE: Fragment
	@Override
	public int getLayoutResId() {
		return 2131558520;
	}

	@Override
	public boolean isDrawerEnabled() {
		return true;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Buttons are wired before the animation runs, so they respond even while still hidden.
		setupButtons();
		animateViews();
	}
}
