/*
 * Sends a word to one specific external app as a plain-text SEND intent and shows an error toast
 * through the callback when that fails.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public final class WordShareAction extends Translator {
    @Override
    public void translate(String str) {
        Intrinsics.checkNotNullParameter(str, "word");
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setPackage("fast.dic.dict");
            intent.addCategory("android.intent.category.DEFAULT");
            // The word goes in the "WORD" extra, which the receiving app reads.
            intent.putExtra("WORD", str);
            intent.setType("text/plain");
            OnTranslateCallback callback = getCallback();
            // With no callback set, the intent is built but never launched, and no error is shown.
            if (callback != null) {
                callback.launchIntent(intent);
            }
        } catch (ActivityNotFoundException e) {
            OnTranslateCallback callback2 = Translator.callbackOf(this);
            if (callback2 != null) {
                callback2.showErrorToast(2131886779);
            }
            AppUtilsKt.reportThrowable(e, false, true);
        } catch (Exception e) {
            OnTranslateCallback callback3 = Translator.callbackOf(this);
            if (callback3 != null) {
                callback3.showErrorToast(2131886789);
            }
            AppUtilsKt.reportThrowable(e, false, true);
        }
    }
}
