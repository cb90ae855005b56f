/*
 * Presenter base that gives subclasses text-to-speech: speak and stopSpeaking use an engine
 * created on first use, and onDestroy stops and shuts it down. Engine exceptions are caught and
 * passed to reportThrowable, not thrown to the caller.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import com.dordario.eew.util.preferences.AppSettings;

import java.util.Locale;

public abstract class TextToSpeechFragment<V extends DialogHelper> extends BasePresenter<V> implements ReviewListener {
   private TextToSpeech tts;

   public TextToSpeechFragment() {
   }

   private final TextToSpeech createTts() {
      // Without a context no engine is built, so getTts returns null and speak or stopSpeaking
      // does nothing.
      if (this.getContext() == null) {
         return null;
      }

      TextToSpeechFragment owner = this;
      // The init callback reads the tts field, which getTts assigns after this constructor
      // returns.
      return new TextToSpeech(this.getContext(), status -> onTtsInit(owner, status));
   }

   private static final void onTtsInit(TextToSpeechFragment owner, int it) {
      Intrinsics.checkNotNullParameter(owner, "this$0");
      // Only status 0 sets the US locale; any other status leaves the language as it is.
      if (it == 0) {
         TextToSpeech engine = owner.tts;
         if (engine != null) {
            engine.setLanguage(Locale.US);
         }
      }

   }

   // created lazily, and only when text-to-speech is enabled in the settings
   private final TextToSpeech getTts() {
      TextToSpeech current = this.tts;
      if (current != null) {
         return current;
      }

      if (AppSettings.instance.isTtsEnabledForAll()) {
         this.tts = this.createTts();
      }

      return this.tts;
   }

   @Override
   public void stopSpeaking() {
      try {
         TextToSpeech speech = this.getTts();
         if (speech != null) {
            speech.stop();
         }
      } catch (Exception e) {
         AppUtilsKt.reportThrowable(e, true, true);
      }

   }

   @Override
   public void onDestroy() {
      TextToSpeech speech = this.tts;
      // The field is cleared before shutdown, so a later getTts call builds a new engine rather
      // than using the shut-down one.
      this.tts = null;
      if (speech != null) {
         try {
            speech.stop();
            speech.shutdown();
         } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
         }
      }

      super.onDestroy();
   }

   @Override
   public void speak(String text) {
      Intrinsics.checkNotNullParameter(text, "text");

      try {
         // Empty text is skipped without touching the engine.
         if (text.length() > 0) {
            TextToSpeech speech;
            // From API 21 the four-argument speak with an utterance id is used; older versions use
            // the three-argument form.
            if (Build.VERSION.SDK_INT >= 21) {
               speech = this.getTts();
               if (speech != null) {
                  speech.speak(text, 0, null, "tts1");
               }
            } else {
               speech = this.getTts();
               if (speech != null) {
                  speech.speak(text, 0, null);
               }
            }
         }
      } catch (Exception e) {
         AppUtilsKt.reportThrowable(e, true, true);
      }

   }
}
