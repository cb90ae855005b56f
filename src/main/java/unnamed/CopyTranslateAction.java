/*
 * A Translator that does not translate: it passes the word to the callback with the copy flag set,
 * and does nothing when no callback is set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The "copy" translator: hands the text to the callback to copy, with the copied message.
 */
public final class CopyTranslateAction extends Translator {
    @Override
    public void translate(String word) {
        Intrinsics.checkNotNullParameter(word, "word");
        OnTranslateCallback callback = getCallback();
        if (callback != null) {
            callback.translateOrCopy(word, true);
        }
    }
}
