/*
 * Translator that passes the selected word to the callback's onSearch, and does nothing when no
 * callback is set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WordSearchHandler extends Translator {
    @Override
    public void translate(String selectedWord) {
        Intrinsics.checkNotNullParameter(selectedWord, "word");
        OnTranslateCallback callback = getCallback();
        if (callback != null) {
            callback.onSearch(selectedWord);
        }
    }
}
