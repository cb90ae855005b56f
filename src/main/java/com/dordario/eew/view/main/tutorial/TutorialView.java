package com.dordario.eew.view.main.tutorial;

/**
 * These are the steps of a tutorial: move forward, move back, or finish.
 */
public interface TutorialView extends TutorialListener {
	void showNext();
	void showPrevious();
	void finishTutorial();

	// The steps as TutorialHelper's stage 2 to 4 chain tells them.
	@Override
	default void onStage2Completed() {
		showNext();
	}

	@Override
	default void onStage3Completed() {
		showPrevious();
	}

	@Override
	default void onStage4Completed() {
		finishTutorial();
	}
}
