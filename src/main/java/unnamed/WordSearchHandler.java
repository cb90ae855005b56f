package unnamed;

public final class WordSearchHandler extends Translator {
    @Override
    public void onWordSelected(String selectedWord) {
        Intrinsics.e(selectedWord, "word");
        // With no callback registered, the selected word is dropped.
        OnTranslateCallback callback = getCallback();
        if (callback != null) {
            callback.handleWord(selectedWord);
        }
    }
}
