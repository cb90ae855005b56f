/*
 * Declares the calls a content editor sends back to the reading presenter. The backup view is
 * reached through a weak reference, so the presenter does not keep it alive. The other methods
 * handle taps on words, on lines and beside the words.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * What ContentEditor asks of the reading presenter: its view, the taps on the reading's words,
 * lines and background.
 */
public interface EditorPresenter {
    WeakReference<BackupView> getViewRef();

    /**
     * A tapped word: looks it up with the chosen translator.
     */
    void translateWord(String word);

    /**
     * A tapped line or title: passes its text to the host.
     */
    void showText(String text);

    /**
     * A tap beside the words.
     */
    void debounceClick();
}
