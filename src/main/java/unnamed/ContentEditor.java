/*
 * Drives a reading screen's content: it loads the current reading, and the unit's word list when
 * span formatting is on, off the main thread, then renders the title, body text and optional
 * translation rows into the presenter's view. handleResult starts the chain: it stores the context
 * and sizes, loads the item, binds the edit handler, loads the words and ends in reset, which
 * resolves and redraws the item. Taps inside the text return through function references to the
 * presenter for translation or text display. The view is fetched from the presenter each time, and
 * each view call is skipped when it is null.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.WidgetHelper;
import com.dordario.eew.util.preferences.AppSettings;

import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiConsumer;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ContentEditor implements BillingConnector {
   /**
    * Both are set in handleResult before any loading starts. SingleItemLoader and WordListLoader
    * read them through the static getters when they run.
    */
   private int fontSize;
   private int lineSpacing;
   /**
    * Null until loadCurrentItem succeeds; getState returns it, and reset does nothing while it is
    * null.
    */
   private BackupInfo currentItem;
   /**
    * Passed as the second argument of formatter.format. reset sets it to the reading translation
    * only while hints are shown, and to null otherwise.
    */
   private String highlightedText;
   private final EditorPresenter presenter;
   private final ActionBarHost editHandler;
   /**
    * Starts empty. loadWordList only queries while it is empty, and a null result from the loader
    * leaves it unchanged.
    */
   private List<String> wordList;
   /**
    * Initialised from the show-translates setting. release flips it, and both hint rows follow it
    * in applyItemState.
    */
   private boolean showHints;
   private final TextLinker spanLinker;
   private final ClickableLineFormatter formatter;
   /**
    * Holds the application context from handleResult. It starts as an empty reference, so reads
    * before handleResult yield null.
    */
   private WeakReference<Context> contextRef;

   public ContentEditor(EditorPresenter presenter, ActionBarHost editHandler) {
      super();
      Intrinsics.checkNotNullParameter(presenter, "presenter");
      Intrinsics.checkNotNullParameter(editHandler, "editHandler");
      this.presenter = presenter;
      this.editHandler = editHandler;
      this.wordList = CollectionsKt.emptyList();
      this.showHints = AppSettings.instance.getShowTranslates().isAnyEnabled();
      // Forwards a word tapped in the content text to onWordClicked, which may ask the presenter
      // for a translation.
      final class WordClickHandler extends FunctionReferenceImpl implements Function1 {
         @Override
         public Object invoke(Object word) {
            this.run((String) word);
            return Unit.INSTANCE;
         }
         public final void run(String word) {
            Intrinsics.checkNotNullParameter(word, "p0");
            ContentEditor.onWordClicked((ContentEditor) this.receiver, word);
         }
         WordClickHandler(ContentEditor editor) {
            super(1, editor, ContentEditor.class, "onContentWordClicked", "onContentWordClicked(Ljava/lang/String;)V", 0);
         }
      }
      // Forwards the linker's parameterless click to onParentClicked, which calls
      // presenter.debounceClick.
      final class ParentClickHandler extends FunctionReferenceImpl implements Function0 {
         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
         public final void run() {
            ContentEditor.onParentClicked((ContentEditor) this.receiver);
         }
         ParentClickHandler(ContentEditor editor) {
            super(0, editor, ContentEditor.class, "onContentParentClicked", "onContentParentClicked()V", 0);
         }
      }
      // The same linker is shared with the formatter below, and showSpannedText later uses it to
      // apply links to the content view.
      this.spanLinker = new TextLinker(new WordClickHandler(this),
          new ParentClickHandler(this));


      // Line taps go through onLineClicked2 to lookUpLine, which passes the line to
      // presenter.showText only when the TTS-answer setting is on.
      final class LineClickHandler extends FunctionReferenceImpl implements Function1 {
         @Override
         public Object invoke(Object line) {
            this.run((String) line);
            return Unit.INSTANCE;
         }

         public final void run(String line) {
            Intrinsics.checkNotNullParameter(line, "p0");
            ContentEditor.onLineClicked2((ContentEditor) this.receiver, line);
         }

         LineClickHandler(ContentEditor editor) {
            super(1, editor, ContentEditor.class, "onLineClicked", "onLineClicked(Ljava/lang/String;)V", 0);
         }
      }

      this.formatter = new ClickableLineFormatter(this.spanLinker, new LineClickHandler(this));
      this.contextRef = new WeakReference((Context)null);
   }

   /**
    * Example: "one\ntwo" becomes "one<br>two", so line breaks are kept as tags before
    * showPlainText converts the string to spanned text.
    */
   private final String escapeNewlines(String text) {
      return StringsKt.replace(text, "\n", "<br>", false);
   }

   /**
    * Shows the reading-translation row only when visible is true and the edit handler's state has
    * a non-blank reading; for example, visible true with a null state hides it. The row's text
    * comes from item, not from that state.
    */
   private final void applyLineVisibility(BackupInfo item, boolean visible) {
      BackupInfo it = this.editHandler.getState();
      String title = it != null ? it.getReading() : null;
      int blank;
      if (title != null && !StringsKt.isBlank(title)) {
         blank = 0;
      } else {
         blank = 1;
      }

      boolean highlightVisible = false;
      if (blank == 0 && visible) {
         highlightVisible = true;
      }
      BackupView view = this.getCurrentView();
      if (view != null) {
         view.setTranslateVisible(highlightVisible);
      }

      if (highlightVisible) {
         view = this.getCurrentView();
         if (view != null) {
            view.setTranslateText(item.getReadingTranslation());
         }
      }

   }

   /**
    * Unlike the reading row, the title-translation row follows visible alone, with no content
    * check.
    */
   private final void applyMarkerState(BackupInfo item, boolean visible) {
      BackupView view = this.getCurrentView();
      if (view != null) {
         view.setTitleTransVisible(visible);
      }

      if (visible) {
         view = this.getCurrentView();
         if (view != null) {
            view.setTitleTransText(item.getTitleTranslation());
         }
      }

   }

   private final void applyItemState(BackupInfo item) {
      this.applyMarkerState(item, this.showHints);
      this.applyLineVisibility(item, this.showHints);
   }

   /**
    * Chooses which item is drawn. When the edit handler's state is null or its reading is blank,
    * the given item's reading is bolded and formatted with highlightedText, and the item is
    * returned. Otherwise the state's reading is set as plain text and the state is returned.
    */
   private final BackupInfo resolveItem(BackupInfo item) {
      BackupInfo resolved = this.editHandler.getState();
      int blank;
      if (resolved != null && !StringsKt.isBlank(resolved.getReading())) {
         blank = 0;
      } else {
         blank = 1;
      }

      if (blank != 0) {
         this.showFormattedWords(item.getReading(), this.highlightedText);
         return item;
      } else {
         BackupView view = this.getCurrentView();
         if (view != null) {
            view.setContentText(resolved.getReading());
         }

         return resolved;
      }
   }

   /**
    * The title comes from the edit handler's state and falls back to the item's title when that is
    * null or blank. Tapping it passes the shown title to presenter.showText only while the
    * TTS-question setting is on.
    */
   private final void showItemText(BackupInfo item) {
      BackupInfo state = this.editHandler.getState();
      String text;
      if (state == null) {
         text = null;
      } else {
         text = state.getTitle();
      }

      if (text == null || StringsKt.isBlank(text)) {
         text = item.getTitle();
      }

      BackupView view = this.getCurrentView();
      if (view != null) {
         TextView textView = view.getTitleView();
         if (textView != null) {
            textView.setText(text);
            final String shownText = text;
            final class LookUpHandler extends Lambda implements Function0 {
               @Override
               public Object invoke() {
                  this.execute();
                  return Unit.INSTANCE;
               }
               public final void execute() {
                  if (AppSettings.instance.isTtsQuestionEnabled()) {
                     ContentEditor.getPresenter(ContentEditor.this).showText(shownText);
                  }
               }
               LookUpHandler() {
                  super(0);
               }
            }
            ViewExtensionsKt.setOnTextClickListener(textView, new LookUpHandler());
         }
      }
   }

   /**
    * Skips rendering without notice when the view or its content TextView is gone.
    */
   private final void showSpannedText(Spannable spanned) {
      BackupView view = this.getCurrentView();
      TextView textView;
      if (view == null) {
         textView = null;
      } else {
         textView = view.getContentView();
      }

      if (textView == null) {
         return;
      } else {
         this.spanLinker.applyLinks(textView, spanned);
      }
   }

   private final void showPlainText(String text) {
      // With spans enabled, newlines become <br> before TextUtils2.toSpanned; otherwise the raw
      // text is set unchanged.
      if (this.isSpanEnabled()) {
         String escaped = this.escapeNewlines(text);
         BackupView view = this.getCurrentView();
         if (view != null) {
            view.setContentSpannable(new SpannableStringBuilder(TextUtils2.toSpanned(escaped)));
         }
      } else {
         BackupView view = this.getCurrentView();
         if (view != null) {
            view.setContentText(text);
         }
      }

   }

   private final void refreshItem(BackupInfo item) {
      // Title and body use the resolved item, while the translation rows use the item passed in.
      this.showItemText(this.resolveItem(item));
      this.applyItemState(item);
   }

   /**
    * Static bridges that let the local handler classes, the anonymous callbacks and the loaders
    * reach private state and methods.
    */
   public static final void initialize(ContentEditor editor, Context context) {
      editor.initializeContext(context);
   }

   public static final int getFontSize(ContentEditor editor) {
      return editor.fontSize;
   }

   public static final ActionBarHost getEditHandler(ContentEditor editor) {
      return editor.editHandler;
   }

   public static final EditorPresenter getPresenter(ContentEditor editor) {
      return editor.presenter;
   }

   public static final int getLineSpacing(ContentEditor editor) {
      return editor.lineSpacing;
   }

   public static final BackupView getViewOf(ContentEditor editor) {
      return editor.getCurrentView();
   }

   public static final WeakReference getContextRef(ContentEditor editor) {
      return editor.contextRef;
   }

   /**
    * Entry points for the click handlers built in the constructor.
    */
   public static final void onParentClicked(ContentEditor editor) {
      editor.refreshPresenter();
   }

   public static final void onWordClicked(ContentEditor editor, String word) {
      editor.speakWord(word);
   }

   public static final void onLineClicked2(ContentEditor editor, String line) {
      editor.lookUpLine(line);
   }

   public static final void setHighlightedText(ContentEditor editor, String highlightedText) {
      editor.highlightedText = highlightedText;
   }

   public static final void setWordList(ContentEditor editor, List wordList) {
      editor.wordList = wordList;
   }

   /**
    * A null from the formatter falls back to showPlainText with the same text.
    */
   private final void showFormatted(String text, String color) {
      Spannable spannable = this.formatter.format(text, color);
      if (spannable != null) {
         this.showSpannedText(spannable);
      } else {
         this.showPlainText(text);
      }

   }

   private final void showFormattedWords(String text, String color) {
      // Bolds the wordList entries through the formatter, then hands the result to showFormatted.
      this.showFormatted(this.formatter.boldWords(text, this.wordList), color);
   }

   /**
    * Reloads the word list if needed, then redraws through reset once loading ends, whether it
    * succeeded or failed.
    */
   private final void initializeContext(Context context) {
      final class ResetHandler extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
         }
         public final void execute() {
            ContentEditor.this.reset();
         }
         ResetHandler() {
            super(0);
         }
      }

      this.loadWordList(context, new ResetHandler());
   }

   /**
    * Loads the current reading on the io scheduler and delivers it on the main thread. onDone runs
    * after success, after an error and after a synchronous failure, so the bind chain in
    * handleResult continues in each case.
    */
   private final void loadCurrentItem(Context context, Function0 onDone) {
      try {
         Single source = Single.fromCallable(new SingleItemLoader(context, this));
         BiConsumer callback = new BiConsumer() {
            public final void accept(Result result, Throwable error) {
               BackupInfo it;
               String highlight = null;
               // The error is reported and shown as an info dialog on the view, if the view still
               // exists.
               if (error != null) {
                  AppUtilsKt.reportThrowable(error, true, true);
                  BackupView view = getViewOf(ContentEditor.this);
                  if (view != null) {
                     DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886323, null, 2, null);
                  }

                  onDone.invoke();
               } else {
                  it = (BackupInfo)result.getValue();
                  // The loaded item becomes the current item, and highlightedText is taken from
                  // its reading translation whether or not hints are shown.
                  setCurrentItem(it);
                  ContentEditor editor = ContentEditor.this;
                  BackupInfo current = getState();
                  if (current != null) {
                     highlight = current.getReadingTranslation();
                  }

                  setHighlightedText(editor, highlight);
                  onDone.invoke();
               }

            }

            @Override
            public void accept(Object p1, Object p2) {
               this.accept((Result)p1, (Throwable)p2);
            }
         };
         Intrinsics.checkNotNullExpressionValue(source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback), "crossinline block: () -> T,\n        crossinline callback: (T?) -> Unit,\n        crossinline onError: (Throwable) -> Unit,\n): Disposable {\n   return Single.fromCallable {\n      return@fromCallable block().toNullableObject()\n   }.subscribeOn(Schedulers.io())\n      .observeOn(AndroidSchedulers.mainThread())\n      .subscribe { result, error ->\n         if (error != null) {\n            onError(error)\n         } else {\n            callback(result.value)\n         }\n      }");
      } catch (Exception exception) {
         AppUtilsKt.reportThrowable(exception, false, true);
         BackupView view = this.getCurrentView();
         if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886323, null, 2, null);
         }

         onDone.invoke();
      }

   }

   /**
    * Span formatting needs the bold-content setting on and WidgetHelper.isVersion411() false; both
    * the word-list load and showPlainText check it.
    */
   private final boolean isSpanEnabled() {
      return AppSettings.instance.isReadingContentBold() && !WidgetHelper.INSTANCE.isVersion411();
   }

   /**
    * Fetched from the presenter on every call and may be null, so callers check it each time.
    */
   private final BackupView getCurrentView() {
      return (BackupView) this.presenter.getViewRef().get();
   }

   private final void loadWordList(Context context, Function0 onDone) {
      // Queries only when spans are enabled and no words are cached; otherwise onDone runs at
      // once.
      if (this.isSpanEnabled() && this.wordList.isEmpty()) {
         Single source = Single.fromCallable(new WordListLoader(context, this));
         BiConsumer callback = new BiConsumer() {
            public final void accept(Result result, Throwable error) {
               if (error != null) {
                  AppUtilsKt.reportThrowable(error, true, true);
                  BackupView view = getViewOf(ContentEditor.this);
                  if (view != null) {
                     DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886323, null, 2, null);
                  }

                  onDone.invoke();
               } else {
                  List words = (List)result.getValue();
                  // A null list keeps the previous words; onDone still runs on both branches.
                  if (words != null) {
                     setWordList(ContentEditor.this, words);
                  }

                  onDone.invoke();
               }

            }

            @Override
            public void accept(Object p1, Object p2) {
               this.accept((Result)p1, (Throwable)p2);
            }
         };
         Intrinsics.checkNotNullExpressionValue(source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback), "crossinline block: () -> T,\n        crossinline callback: (T?) -> Unit,\n        crossinline onError: (Throwable) -> Unit,\n): Disposable {\n   return Single.fromCallable {\n      return@fromCallable block().toNullableObject()\n   }.subscribeOn(Schedulers.io())\n      .observeOn(AndroidSchedulers.mainThread())\n      .subscribe { result, error ->\n         if (error != null) {\n            onError(error)\n         } else {\n            callback(result.value)\n         }\n      }");
      } else {
         onDone.invoke();
      }

   }

   private final void refreshPresenter() {
      this.presenter.debounceClick();
   }

   private final void speakWord(String word) {
      // A tapped word is translated only while the translator setting is on.
      if (AppSettings.instance.isTranslatorEnabled()) {
         this.presenter.translateWord(word);
      }

   }

   private final void lookUpLine(String line) {
      if (AppSettings.instance.isTtsAnswerEnabled()) {
         this.presenter.showText(line);
      }

   }

   public void setCurrentItem(BackupInfo item) {
      this.currentItem = item;
   }

   @Override
   public void release() {
      // Toggles the hints, then redraws so both translation rows and highlightedText follow the
      // new value.
      this.showHints ^= true;
      this.reset();
   }

   @Override
   public void connect(Context context) {
      // A null context is ignored, and nothing is loaded.
      if (context != null) {
         this.initializeContext(context);
      }

   }

   @Override
   public void reset() {
      // The highlight follows showHints: with hints off it becomes null, even if the item has a
      // reading translation.
      boolean hintsShown = this.showHints;
      String highlight = null;
      if (hintsShown) {
         BackupInfo current = this.getState();
         if (current != null) {
            highlight = current.getReadingTranslation();
         }
      }

      this.highlightedText = highlight;
      BackupInfo item = this.getState();
      if (item != null) {
         this.refreshItem(item);
      }
   }

   @Override
   public BackupInfo getState() {
      return this.currentItem;
   }

   @Override
   public void handleResult(FragmentActivity activity, int fontSize, int lineSpacing) {
      // Context, font size and line spacing are stored before loading because the loaders and the
      // bind step read them back.
      this.contextRef = new WeakReference<>(activity == null ? null : activity.getApplicationContext());
      this.fontSize = fontSize;
      this.lineSpacing = lineSpacing;
      // The formatter keeps a reference to the activity itself, not to its application context.
      this.formatter.setContextRef(new WeakReference(activity));
      // Nothing is loaded when the activity or its application context is null.
      if (activity != null) {
         Context applicationContext = activity.getApplicationContext();
         if (applicationContext != null) {
            final class BindHandler extends Lambda implements Function0 {
               @Override
               public Object invoke() {
                  this.execute();
                  return Unit.INSTANCE;
               }
               public final void execute() {
                  // After the item load finishes, the edit handler is bound with the stored
                  // context, the current item and the sizes. Then initialize loads the words and
                  // calls reset.
                  ContentEditor.getEditHandler(ContentEditor.this).bind((Context)ContentEditor.getContextRef(ContentEditor.this).get(), ContentEditor.this.getState(), fontSize, lineSpacing);
                  Context context = (Context)ContentEditor.getContextRef(ContentEditor.this).get();
                  if (context != null) {
                     ContentEditor.initialize(ContentEditor.this, context);
                  }

               }

               BindHandler() {
                  super(0);
               }
            }
            this.loadCurrentItem(applicationContext, new BindHandler());
         }
      }

   }

}
