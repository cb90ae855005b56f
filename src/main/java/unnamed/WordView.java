/*
 * Declares what a word page offers its presenters: view lookup by id, a lifecycle owner to observe
 * with, delayed posting, the sound bar and dialogs through DialogHelper. Presenters push display
 * changes through two channels: single update events, or a whole section state at once.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.ViewUpdateEvent;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSectionState;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One word page (WordFragment) as its presenters see it.
 */
public interface WordView extends DialogHelper {
    View findView(int id);

    /**
     * Gives presenters the owner whose lifecycle their observations should follow.
     */
    LifecycleOwner provideLifecycleOwner();

    void postDelayed(Runnable runnable, long delay);

    SoundBarView getSoundBarView();

    /**
     * Shows or hides the page's sound and translate buttons (hidden while a tutorial runs).
     */
    void setRepeating(boolean isRepeating);

    /**
     * Carries one targeted change to the page.
     */
    void onViewUpdateEvent(ViewUpdateEvent event);

    /**
     * Replaces the page's sections with the whole state given.
     */
    void updateWordView(WordSectionState viewData);

    /**
     * Asks before a rating replaces the one the word already has; the callback runs on yes.
     */
    void showEvaluatedDialog(Card learningData, int evaluationType, Function0<Unit> listener);
}
