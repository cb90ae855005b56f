/*
 * Declares three no-argument callbacks, one for each tutorial stage from 2 to 4.
 */
package com.dordario.eew.view.main.tutorial;

/**
 * Told by TutorialHelper's stage 2 to 4 chain as each of its targets is dismissed.
 */
public interface TutorialListener {
    void onStage2Completed();

    void onStage3Completed();

    void onStage4Completed();
}
