/*
 * Declares what a word page's presenter must answer, on top of ReadingPresenterBase: restoring its
 * state from a Bundle, the page's buttons, playback of the word's sound parts, text input and back
 * navigation. It also hands out the listener objects that the evaluation menu and the sound bar
 * widgets report to, so those widgets talk to the presenter without knowing its class.
 */
package unnamed;

import android.os.Bundle;

import com.dordario.eew.view.widgets.evaluationButtons.EvalMenuListener;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarListener;

/**
 * The presenter of one word page (WordPagePresenter): its word comes with the page's arguments
 * (restoreState); the page's buttons, sections and sound bar report to it.
 */
public interface WordPresenter extends ReadingPresenterBase {
    void restoreState(Bundle bundle);

    /**
     * The page is shown: refresh it if it is the current word, then the tutorial.
     */
    void onTutorialClose();

    /**
     * The page is left: no tutorial target is shown any more.
     */
    void onRestart();

    /**
     * Takes the word as a plain string; nothing here ties it to the word given to restoreState.
     */
    void showWord(String word);

    /**
     * The sound button: opens the sound bar.
     */
    void release();

    /**
     * The translate button: shows or hides the translations.
     */
    void releaseViewData();

    /**
     * The parts of the word's sound: the word, the example (from the split position), the
     * definition (between them) and all of it.
     */
    void playWord(boolean play);

    /**
     * Each play method takes a flag, so one call can start or stop that part of the sound.
     */
    void playFromStart(boolean play);

    void playSlowRange(boolean play);

    /**
     * Unlike the other play methods, this one returns a boolean to its caller.
     */
    boolean playWordOnce(boolean play);

    EvalMenuListener getEvaluationHelper();

    SoundBarListener getSoundBarListener();

    void setInputText(String text);

    /**
     * Returns a boolean, so the caller learns whether the presenter handled the back press.
     */
    boolean navigateBack();
}
