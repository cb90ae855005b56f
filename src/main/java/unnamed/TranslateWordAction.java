/*
 * Sends a word for translation by building a text intent that is tied to one fixed package, then
 * hands the intent to the callback to launch. When the callback is null, nothing is launched. A
 * failure inside the try shows one of two error messages and is reported.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

public final class TranslateWordAction extends Translator {
   @Override
   public void translate(String word) {
      Intrinsics.checkNotNullParameter(word, "word");

      try {
         Intent t = new Intent();
         String action;
         // PROCESS_TEXT is available from API 23; older versions fall back to a plain share intent
         if(Build.VERSION.SDK_INT >= 23) {
            t.putExtra("android.intent.extra.PROCESS_TEXT", word);
            action = "android.intent.action.PROCESS_TEXT";
         } else {
            t.putExtra("android.intent.extra.TEXT", word);
            action = "android.intent.action.SEND";
         }

         t.setAction(action);
         // setPackage limits resolution to activities in that one package.
         t.setPackage("com.google.android.apps.translate");
         t.addCategory("android.intent.category.DEFAULT");
         t.setType("text/plain");
         OnTranslateCallback callback = this.getCallback();
         if(callback != null) {
            callback.launchIntent(t);
         }
      } catch (ActivityNotFoundException e) {
         // ActivityNotFoundException is a RuntimeException, so this catch must come before the
         // general one to be reached.
         OnTranslateCallback callback = callbackOf(this);
         if(callback != null) {
            callback.showErrorToast(2131886779);
         }

         AppUtilsKt.reportThrowable(e, false, true);
      } catch (Exception ex) {
         OnTranslateCallback callback = callbackOf(this);
         if(callback != null) {
            callback.showErrorToast(2131886789);
         }

         AppUtilsKt.reportThrowable(ex, false, true);
      }
   }
}
