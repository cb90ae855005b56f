/*
 * Builds styled text from multi-line English text and an optional line-by-line translation. format
 * splits both texts on newlines and interleaves them. Each English line can be made clickable,
 * which reports its text to onLineClicked, and can be colored; each translation line is colored.
 * When the translator setting is on, spanMaker then links words in the result. Colors come from a
 * context that is held weakly and set through setContextRef, with fixed fallbacks when that
 * context is gone. If building fails, format falls back to the raw text with <br> breaks.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dordario.eew.util.WidgetHelper;
import com.dordario.eew.util.preferences.AppSettings;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ClickableLineFormatter {
   private final TextLinker spanMaker;
   private final Function1<String, Unit> onLineClicked;
   /**
    * Starts as a reference to null, so both colors use their fixed fallbacks until setContextRef
    * is called.
    */
   private WeakReference<Context> contextRef;

   public ClickableLineFormatter(TextLinker clickableWordsSpanMaker, Function1<? super String, Unit> onLineClicked) {
      Intrinsics.checkNotNullParameter(clickableWordsSpanMaker, "clickableWordsSpanMaker");
      Intrinsics.checkNotNullParameter(onLineClicked, "onLineClicked");
      this.spanMaker = clickableWordsSpanMaker;
      this.onLineClicked = (Function1<String, Unit>) onLineClicked;
      this.contextRef = new WeakReference<>(null);
   }

   /**
    * Lets the anonymous ClickableSpan built in createClickSpan reach the private callback.
    */
   public static final Function1 access$getOnLineClicked$p(ClickableLineFormatter formatter) {
      return formatter.onLineClicked;
   }

   private final SpannableStringBuilder buildFormattedText(String englishText, String translationText) {
      try {
         SpannableStringBuilder formattedText = new SpannableStringBuilder();
         // A limit of 0 means the number of pieces is not capped; for example, "a\nb" gives two
         // lines, at index 0 and index 1.
         List<String> englishLines = new Regex("\n").split(englishText, 0);
         List<String> translationLines;
         if (translationText == null) {
            translationLines = null;
         } else {
            translationLines = new Regex("\n").split(translationText, 0);
         }

         Context context = this.contextRef.get();
         // The translation color is resolved once per call, not once per line.
         int translationColor = context == null ? -65536 : ContextUtilsKt.getColorCompat(context, 2131099997);
         Iterator<String> iterator = englishLines.iterator();
         int index = 0;

         while (iterator.hasNext()) {
            String engLine = iterator.next();
            int nextIndex = index + 1;
            // Guards the running index against int overflow, as Kotlin's indexed iteration does.
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            // When shouldTransliterate is true, the line goes through TextUtils2.toSpanned;
            // otherwise the plain string is used.
            SpannableString engSpan = new SpannableString(this.shouldTransliterate() ? TextUtils2.toSpanned(engLine) : engLine);
            if (AppSettings.instance.isTtsAnswerEnabled()) {
               String lineText = engSpan.toString();
               Intrinsics.checkNotNullExpressionValue(lineText, "englishLine.toString()");
               // The click span covers the whole line and passes the line's displayed text, after
               // any toSpanned conversion, to onLineClicked.
               engSpan.setSpan(this.createClickSpan(lineText), 0, engSpan.length(), 33);

               try {
                  Context lineContext = this.contextRef.get();
                  int lineColor = lineContext == null ? -7829368 : ContextUtilsKt.getColorCompat(lineContext, 2131100048);
                  engSpan.setSpan(new ForegroundColorSpan(lineColor), 0, engSpan.length(), 33);
               } catch (Exception e) {
                  // A failure while coloring one line is reported, but the remaining lines are
                  // still built.
                  AppUtilsKt.reportThrowable(e, true, true);
               }
            }

            formattedText.append(engSpan);
            if (translationLines != null) {
               // Relies on the translation having at least as many lines as the English text. If
               // it has fewer, get(index) throws, and the outer catch returns null.
               SpannableString translationSpan = new SpannableString(translationLines.get(index));
               translationSpan.setSpan(new ForegroundColorSpan(translationColor), 0, translationSpan.length(), 33);
               formattedText.append("\n").append(translationSpan);
            }

            // No newline is added after the last pair. For example, two English lines with a
            // translation give E0\nT0\nE1\nT1.
            if (index != englishLines.size() - 1) {
               formattedText.append("\n");
            }

            index = nextIndex;
         }

         return formattedText;
      } catch (Exception e) {
         AppUtilsKt.reportThrowable(e, true, true);
         // A null result makes format fall back to the <br> version of the raw text.
         return null;
      }
   }

   private final Spannable applyWordHighlight(String text, Spannable spannable) {
      if (AppSettings.instance.isTranslatorEnabled()) {
         // When no built spannable is passed in, the text is converted through
         // TextUtils2.toSpanned before its words are linked.
         Spannable target = spannable == null ? new SpannableStringBuilder(TextUtils2.toSpanned(text)) : spannable;
         return this.spanMaker.linkWords(target);
      }

      // With the translator off, the input comes back unchanged, so the <br> fallback in format
      // yields null.
      return spannable;
   }

   private final ClickableSpan createClickSpan(final String line) {
      return new ClickableSpan() {
         @Override
         public void onClick(View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            ClickableLineFormatter.access$getOnLineClicked$p(ClickableLineFormatter.this).invoke(line);
         }

         @Override
         public void updateDrawState(TextPaint ds) {
            // Not calling super leaves the paint untouched, so the span does not apply the default
            // link color or underline, and the ForegroundColorSpan color shows instead.
            Intrinsics.checkNotNullParameter(ds, "ds");
         }
      };
   }

   private final boolean shouldTransliterate() {
      return AppSettings.instance.isReadingContentBold() && !WidgetHelper.INSTANCE.isVersion411();
   }

   private final String toHtmlBreaks(String text) {
      return StringsKt.replace(text, "\n", "<br>", false);
   }

   /**
    * Returns "" for null text. When shouldTransliterate is true, every case-insensitive match of
    * each word, taken in list order, is replaced by <b>word</b> using the list's spelling; for
    * example, "Cat" with the word "cat" becomes "<b>cat</b>".
    */
   public final String boldWords(String text, List<String> unitWordList) {
      Intrinsics.checkNotNullParameter(unitWordList, "unitWordList");
      if (text == null) {
         return "";
      }

      if (this.shouldTransliterate()) {
         try {
            Iterator<String> iterator = unitWordList.iterator();
            String result = text;
            while (iterator.hasNext()) {
               String word = iterator.next();
               result = StringsKt.replace(result, word, "<b>" + word + "</b>", true);
            }

            text = result;
         } catch (Exception e) {
            // Because text is reassigned only after the loop finishes, a failure returns the
            // original text without any tags.
            AppUtilsKt.reportThrowable(e, false, true);
         }
      }

      return text;
   }

   public final Spannable format(String text, String translation) {
      if (text == null) {
         return null;
      }

      SpannableStringBuilder builder = this.buildFormattedText(text, translation);
      // When building failed, the newline-to-<br> form of the raw text is passed instead, with no
      // spannable.
      return this.applyWordHighlight(builder == null ? this.toHtmlBreaks(text) : text, builder);
   }

   public final void setContextRef(WeakReference<Context> weakReference) {
      Intrinsics.checkNotNullParameter(weakReference, "weakReference");
      this.contextRef = weakReference;
   }
}
