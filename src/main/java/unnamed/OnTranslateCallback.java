/*
 * The hooks a translator uses on its host; errors come as string resource ids, and
 * translateOrCopy's flag tells the host whether to show a message.
 */
package unnamed;

import android.content.Intent;

/**
 * What a translator (Translator and its subclasses, chosen by TranslateDispatcher) asks of the
 * screen that wants a text translated: start an app's intent, show an error, search the text in
 * the app, or copy it.
 */
public interface OnTranslateCallback {
    void launchIntent(Intent intent);

    void showErrorToast(int messageRes);

    void onSearch(String text);

    void translateOrCopy(String text, boolean showMessage);
}
