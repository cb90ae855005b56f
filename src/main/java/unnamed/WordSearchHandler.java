package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WordSearchHandler extends Translator {
    @Override
    public void onWordSelected(String selectedWord) {
        Intrinsics.checkNotNullParameter(selectedWord, "word");
        // With no callback registered, the selected word is dropped.
        OnTranslateCallback callback = getCallback();
        if (callback != null) {
            callback.handleWord(selectedWord);
        }
    }
}
