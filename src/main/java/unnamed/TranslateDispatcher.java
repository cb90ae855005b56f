/*
 * Sends a word to the translator chosen in the app settings. Each call reads the current setting,
 * builds a new translator for it, attaches the stored callback and calls translate.
 */
package unnamed;

import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.objects.Translators;

import kotlin.NoWhenBranchMatchedException;

public final class TranslateDispatcher {
    private final OnTranslateCallback callback;

    public TranslateDispatcher(OnTranslateCallback onTranslateCallback) {
        this.callback = onTranslateCallback;
    }

    private final Translators currentTranslator() {
        return AppSettings.INSTANCE.getTranslator();
    }

    public final void translate(String word) {
        Translator t;
        // NONE returns without translating. A value not listed here throws
        // NoWhenBranchMatchedException.
        switch (this.currentTranslator()) {
            case COPYING:
                t = new CopyTranslateAction();
                break;
            case FAST_DIC:
                t = new WordShareAction();
                break;
            case GOOGLE:
                t = new TranslateWordAction();
                break;
            case IN_APP:
                t = new WordSearchHandler();
                break;
            case M_DICT:
                t = new MdictShareAction();
                break;
            case NONE:
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The callback is set before translate, so the translator already has it when it reports
        // back.
        t.setOnTranslateCallback(this.callback);
        t.translate(word);
    }
}
