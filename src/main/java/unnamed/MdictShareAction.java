/*
 * Translator that hands text to the "cn.mdict" package as an ACTION_SEND text/plain intent,
 * launched through the callback. ActivityNotFoundException shows text_cannot_be_found and any
 * other exception shows text_translation_error. Both are also reported.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.dordario.eew.R;

public final class MdictShareAction extends Translator {
    @Override // unnamed.Translator
    public void translate(String str) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setPackage("cn.mdict");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", str);
            OnTranslateCallback callback = getCallback();
            // Without a callback the intent is built but not launched, and no error is shown.
            if (callback != null) {
                callback.launchIntent(intent);
            }
        } catch (ActivityNotFoundException e) {
            OnTranslateCallback callback2 = Translator.callbackOf(this);
            if (callback2 != null) {
                callback2.showErrorToast(R.string.text_cannot_be_found);
            }
            AppUtilsKt.reportThrowable(e, false, true);
        } catch (Exception e) {
            OnTranslateCallback callback3 = Translator.callbackOf(this);
            if (callback3 != null) {
                callback3.showErrorToast(R.string.text_translation_error);
            }
            AppUtilsKt.reportThrowable(e, false, true);
        }
    }
}
