package com.dordario.eew.view.main.tutorial;

/**
 * These are the steps of a tutorial: move forward, move back, or finish.
 */
public interface TutorialView {
	void showNext();
	void showPrevious();
	void finishTutorial();
}
