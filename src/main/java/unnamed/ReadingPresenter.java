/*
 * Extends Presenter with the reading page's calls; the view is attached through a WeakReference,
 * so the presenter does not hold the page strongly, and getSoundBarListener supplies the listener
 * for the page's word sound bar.
 */
package unnamed;

import android.content.Intent;

import com.dordario.eew.view.widgets.wordSoundBar.SoundBarListener;

import java.lang.ref.WeakReference;

/**
 * Presenter of the unit's reading page (UnitSoundPresenter). As a Presenter, cancelRefresh()
 * answers the back press (true when the page consumed it) and reload() loads the reading again.
 */
public interface ReadingPresenter extends Presenter {
    void attachView(WeakReference<BackupView> weakReference);

    SoundBarListener getSoundBarListener();

    /**
     * A tap on the reading; two within 500 ms show or hide the toolbars.
     */
    void onTap();

    /**
     * Edit mode: cancel, save and delete the user's version of the reading.
     */
    void onReset();

    void scrollToUnit();

    void applyOffset();

    /**
     * The sound button: shows the sound bar.
     */
    void hidePlayerPanel();

    /**
     * The translate button: shows or hides the translations.
     */
    void release();

    /**
     * The reading tab was selected.
     */
    void onShowTutorial();

    /**
     * The menu's play item while the reading is shown.
     */
    void onPlayAll();

    /**
     * The menu's edit item: starts editing the reading.
     */
    void dismiss();

    void onConfirmRequested();

    /**
     * Takes an Android activity result: the request code, the result code and the returned Intent.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
