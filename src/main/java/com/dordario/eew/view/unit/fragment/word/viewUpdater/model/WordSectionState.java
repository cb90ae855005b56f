/*
 * State for the sections of one word page: detailed text, picture, translation, pronunciation,
 * entries and example each have a nested subclass. Each section shares visible, enabled, animated
 * and collapsed flags. bindData copies content from a WordDataModel, applyEditedCard lays a user's
 * edit over it, and updateState recomputes enabled and visibility from the app settings. Settings
 * are read through AppSettings on every call, while field initializers capture them once at
 * construction. In each subclass's enabled test, collapsed can replace the question-type flag.
 * Call bindData, then applyEditedCard, then updateState: edits overwrite bound text, Translation
 * and Pronunciation mask the bound text, and Example is enabled from the edited text.
 */
package com.dordario.eew.view.unit.fragment.word.viewUpdater.model;

import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.QuestionFilter;
import com.dordario.eew.view.settings.objects.QuestionTypeFlags;
import com.dordario.eew.view.settings.objects.ShowAnswerOptions;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import unnamed.AppUtilsKt;
import unnamed.EditedCard;
import unnamed.WordDataModel;
import unnamed.WordEntry;

public abstract class WordSectionState {
   private boolean visible;
   private boolean enabled = true;
   private boolean animated;
   /**
    * Read once from isSeventhEnabled when the section is built: collapsed unless that option is
    * on. Later setting changes reach it only through setCollapsed.
    */
   private boolean collapsed = !getQuestionFilter().isSeventhEnabled();

   /**
    * Private, so the six nested classes are the only sections.
    */
   private WordSectionState() {}

   protected final QuestionFilter getQuestionFilter() {
      // Each of these three getters reads AppSettings on every call, so updateState sees current
      // values.
      return AppSettings.INSTANCE.getDisplayContent();
   }

   protected final QuestionTypeFlags getQuestionTypeFlags() {
      return AppSettings.INSTANCE.getQuestionType();
   }

   public final boolean isCollapsed() {
      return collapsed;
   }

   public final boolean isVisible() {
      return visible;
   }

   public final boolean isEnabled() {
      return enabled;
   }

   protected final ShowAnswerOptions getShowAnswerOptions() {
      return AppSettings.INSTANCE.getShowTranslates();
   }

   public final void setCollapsed(boolean collapsed) {
      this.collapsed = collapsed;
   }

   public final void setVisible(boolean visible) {
      this.visible = visible;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public final void setAnimated(boolean animated) {
      this.animated = animated;
   }

   /**
    * Copies content; Entries also disables itself when its JSON parses to null.
    */
   public abstract void bindData(WordDataModel wordDataModel);

   /**
    * The default does nothing. Detailed, Pronunciation and Example override it, and for Detailed
    * and Pronunciation it must follow bindData, which would otherwise overwrite the edit.
    */
   public void applyEditedCard(EditedCard editedCard) {}

   public abstract void updateState(WordDataModel wordDataModel);

   public static final class Detailed extends WordSectionState implements Marker {
      /**
       * True only after setNote received a non-null note.
       */
      private boolean hasNote;

      // Texts
      private String text = "";
      private String definition = "";
      private String meaning = "";
      private String note = "";

      // Flags of visibility
      private boolean meaningVisible = true;
      private boolean exampleVisible = true;
      private boolean definitionVisible = true;
      private boolean wordVisible = true;
      // The translations (meaning, example's translation): shown as the setting says until the
      // translate button turns them (WordFragmentPresenter's hideAnswers starts from the same setting)
      private boolean translationVisible = getShowAnswerOptions().isEnabled();

      // Options
      private int textColor = 2131100087;
      private boolean footerVisible = true;

      public Detailed() {
         super();
      }

      public final void reset() {
         // Re-enables the section and shows definition, meaning and footer; the word, example and
         // translation flags keep their values.
         setEnabled(true);
         definitionVisible = true;
         meaningVisible = true;
         footerVisible = true;
      }

      public final void setTextColor(int textColor) {
         this.textColor = textColor;
      }

      public final void setNote(String note) {
         // A null note clears hasNote but keeps the previous note text.
         hasNote = note != null;
         if (note != null) {
            this.note = note;
         }
      }

      @Override
      public void bindData(WordDataModel wordDataModel) {
         // Note, text color and translation flag are not touched here.
         text = wordDataModel.getWord();
         definition = wordDataModel.getDefinition();
         meaning = wordDataModel.getMeaning();
      }

      @Override
      public void applyEditedCard(EditedCard editedCard) {
         if (editedCard != null) {
            // A non-empty edited word replaces the meaning, not the text.
            if (editedCard.getWord().length() > 0) {
               setMeaning(editedCard.getWord());
            }
            // Needs both sentence and definition text to be non-empty, yet the value set comes
            // from getDefinition.
            if (editedCard.getSentence().length() > 0 && editedCard.getDefinitionText().length() > 0) {
               setDefinition(editedCard.getDefinition());
            }
         }
      }

      @Override
      public void updateState(WordDataModel wordDataModel) {
         // Example with the word show-answer option on and flags word=true, none=false,
         // definition=false, not collapsed: the word is visible; meaning, definition, example and
         // footer are hidden; the section stays enabled through the word.
         wordVisible = getShowAnswerOptions().isWord() && (getQuestionTypeFlags().isWord() || isCollapsed());

         // Meaning and definition are shown together, only when no question type is set or the
         // section is collapsed.
         boolean visible = getQuestionTypeFlags().isNone() || isCollapsed();
         meaningVisible = visible;
         definitionVisible = visible;

         // Unlike the other parts, collapsing hides the example: it shows only for the definition
         // flag, with none off and the section not collapsed.
         exampleVisible = getQuestionTypeFlags().isDefinition() && !getQuestionTypeFlags().isNone() && !isCollapsed();

         // Disable the view when none of its parts is shown
         setEnabled(isCollapsed() || wordVisible || meaningVisible || exampleVisible);

         // Hidden only when not collapsed, with the word flag on and the definition and none flags
         // off.
         footerVisible = isCollapsed() || !getQuestionTypeFlags().isWord() || getQuestionTypeFlags().isDefinition() || getQuestionTypeFlags().isNone();
      }

      public final int getTextColor() {
         return textColor;
      }

      public final String getNote() {
         return note;
      }

      public final String getMeaning() {
         return meaning;
      }

      public final String getDefinition() {
         return definition;
      }

      public final boolean isFooterVisible() {
         return footerVisible;
      }

      public final boolean hasNote() {
         return hasNote;
      }

      public final boolean isWordVisible() {
         return wordVisible;
      }

      public final boolean isDefinitionVisible() {
         return definitionVisible;
      }

      public final boolean isExampleVisible() {
         return exampleVisible;
      }

      public final boolean isMeaningVisible() {
         return meaningVisible;
      }

      public final String getText() {
         return text;
      }

      public final void setMeaning(String meaning) {
         this.meaning = meaning;
      }

      public final void setDefinition(String definition) {
         this.definition = definition;
      }

      public final void setWordVisible(boolean wordVisible) {
         this.wordVisible = wordVisible;
      }

      public final boolean isTranslationVisible() {
         return translationVisible;
      }

      public final void setTranslationVisible(boolean translationVisible) {
         this.translationVisible = translationVisible;
      }
   }

   public static final class Picture extends WordSectionState {
      private String imagePath = "";
      private String imageFileName = "";
      /**
       * Initial value from isPictureEnabled; updateState refreshes it.
       */
      private boolean pictureVisible = getQuestionFilter().isPictureEnabled();

      public Picture() {
         super();
      }

      @Override
      public void bindData(WordDataModel wordDataModel) {
         imagePath = wordDataModel.getImagePath();
         imageFileName = wordDataModel.getImageFileName();
      }

      @Override
      public void updateState(WordDataModel wordDataModel) {
         // Visibility follows the filter alone, while enabled also needs the image flag or
         // collapsing. With the filter on, image off and not collapsed, the picture is visible but
         // the section is disabled.
         pictureVisible = getQuestionFilter().isPictureEnabled();
         setEnabled(getQuestionFilter().isPictureEnabled() && (isCollapsed() || getQuestionTypeFlags().isImage()));
      }

      public final String getImageFileName() {
         return imageFileName;
      }

      public final String getImagePath() {
         return imagePath;
      }

      public final boolean isPictureVisible() {
         return pictureVisible;
      }
   }

   public static final class Translation extends WordSectionState implements Marker {
      private String translation = "";
      /**
       * The translation with each case-insensitive match of the word replaced by five dots while
       * meaning is asked.
       */
      private String maskedTranslation = "";
      private boolean translationVisible = true;

      public Translation() {
         super();
      }

      // Hides the word inside the translation while it is asked
      private void maskWord(String wordText) {
         String masked;
         if (getQuestionTypeFlags().isMeaning() && !isCollapsed() && !getQuestionTypeFlags().isNone()) {
            String text = translation;
            // Pattern.quote makes characters like '.' or '(' in the word match literally, and all
            // matches are replaced; for example, the word run in "Run fast, run" gives ".....
            // fast, .....".
            String pattern = Pattern.quote(wordText);
            RegexOption option = RegexOption.IGNORE_CASE;
            masked = new Regex(pattern, option).replace(text, ".....");
         } else {
            masked = translation;
         }
         maskedTranslation = masked;
      }

      @Override
      public void bindData(WordDataModel wordDataModel) {
         translation = wordDataModel.getTranslation();
         // Masks right away with the current flags; updateState masks again when they change.
         maskWord(wordDataModel.getWord());
      }

      @Override
      public void updateState(WordDataModel wordDataModel) {
         // With isSecondEnabled off the section is disabled whatever the question flags.
         setEnabled(getQuestionFilter().isSecondEnabled() && (getQuestionTypeFlags().isMeaning() || isCollapsed()));
         // The full translation is hidden only while meaning is asked and the section is not
         // collapsed.
         translationVisible = !getQuestionTypeFlags().isMeaning() || isCollapsed();
         maskWord(wordDataModel.getWord());
      }

      public final String getTranslation() {
         return translation;
      }

      public final String getMaskedTranslation() {
         return maskedTranslation;
      }

      public final boolean isTranslationVisible() {
         return translationVisible;
      }
   }

   public static final class Pronunciation extends WordSectionState implements Marker {
      private String pronunciation = "";
      private String maskedPronunciation = "";
      private String note = "";
      private boolean enabledFlag = true;
      /**
       * Initial value from the show-answer definition option; updateState adds the
       * audio-or-collapsed condition.
       */
      private boolean pronunciationEnabled = getShowAnswerOptions().isDefinition();
      private boolean pronunciationVisible = true;

      public Pronunciation() {
         super();
      }

      // Hides the word inside the pronunciation text while it is asked
      private void maskWord(String wordText) {
         String masked;
         // Same masking as Translation, keyed to the pronunciation flag.
         if (getQuestionTypeFlags().isPronunciation() && !isCollapsed() && !getQuestionTypeFlags().isNone()) {
            String text = pronunciation;
            String pattern = Pattern.quote(wordText);
            RegexOption option = RegexOption.IGNORE_CASE;
            masked = new Regex(pattern, option).replace(text, ".....");
         } else {
            masked = pronunciation;
         }
         maskedPronunciation = masked;
      }

      @Override
      public void bindData(WordDataModel wordDataModel) {
         pronunciation = wordDataModel.getPronunciation();
         note = wordDataModel.getNote();
         maskWord(wordDataModel.getWord());
      }

      @Override
      public void applyEditedCard(EditedCard editedCard) {
         if (editedCard != null) {
            // An existing edit replaces the bound note whatever its value.
            setNote(editedCard.getNote());
         }
      }

      @Override
      public void updateState(WordDataModel wordDataModel) {
         // Example: isFirstEnabled on, pronunciation flag off, audio flag on, show-answer
         // definition on, not collapsed gives enabledFlag false and pronunciationEnabled true, so
         // the section is enabled.
         enabledFlag = getQuestionTypeFlags().isPronunciation() || isCollapsed();
         pronunciationEnabled = getShowAnswerOptions().isDefinition() && (getQuestionTypeFlags().isAudio() || isCollapsed());
         setEnabled(getQuestionFilter().isFirstEnabled() && (enabledFlag || pronunciationEnabled));
         // The text is hidden while pronunciation is asked, unless collapsed.
         pronunciationVisible = !getQuestionTypeFlags().isPronunciation() || isCollapsed();
         maskWord(wordDataModel.getWord());
      }

      public final String getPronunciation() {
         return pronunciation;
      }

      public final String getMaskedPronunciation() {
         return maskedPronunciation;
      }

      public final String getNote() {
         return note;
      }

      public final boolean isPronunciationVisible() {
         return pronunciationVisible;
      }

      public final boolean isEnabledFlag() {
         return enabledFlag;
      }

      public final boolean isPronunciationEnabled() {
         return pronunciationEnabled;
      }

      public final void setNote(String note) {
         this.note = note;
      }

      public final void setPronunciationEnabled(boolean pronunciationEnabled) {
         this.pronunciationEnabled = pronunciationEnabled;
      }
   }

   public static final class Entries extends WordSectionState {
      /**
       * Initial value from isFourthEnabled; updateState refreshes it.
       */
      private boolean entriesEnabled = getQuestionFilter().isFourthEnabled();
      private List<WordEntry> entries = CollectionsKt.emptyList();
      /**
       * Starts from the sentence option alone; updateState also requires collapsing.
       */
      private boolean translationCollapsed = getShowAnswerOptions().isSentence();

      public Entries() {
         super();
      }

      @Override
      public void bindData(WordDataModel wordDataModel) {
         // A fresh token on each call gives Gson the List<? extends WordEntry> element type.
         Type type = new WordEntryListTypeToken().getType();
         String json = wordDataModel.getEntriesJson();
         List<WordEntry> list = (List<WordEntry>) AppUtilsKt.fromJsonWithType(json, type);
         // On a null parse the section is disabled and the previous list stays. updateState later
         // recomputes enabled from the JSON text and settings, replacing this value.
         if (list == null) {
            setEnabled(false);
         } else {
            entries = list;
         }
      }

      @Override
      public void updateState(WordDataModel wordDataModel) {
         entriesEnabled = getQuestionFilter().isFourthEnabled();
         // Blank JSON disables the section before any setting is consulted.
         setEnabled(!StringsKt.isBlank(wordDataModel.getEntriesJson()) && getQuestionFilter().isFourthEnabled() && (getQuestionTypeFlags().isAntonym() || isCollapsed()));
         translationCollapsed = getShowAnswerOptions().isSentence() && isCollapsed();
      }

      public final List<WordEntry> getEntries() {
         return entries;
      }

      public final boolean isEntriesEnabled() {
         return entriesEnabled;
      }

      public final boolean isTranslationCollapsed() {
         return translationCollapsed;
      }

      public final void setTranslationCollapsed(boolean translationCollapsed) {
         this.translationCollapsed = translationCollapsed;
      }
   }

   public static final class Example extends WordSectionState implements Marker {
      private String example = "";

      public Example() {
         super();
      }

      @Override
      public void applyEditedCard(EditedCard editedCard) {
         // A null edit or a blank example clears the text and disables the section; example text
         // comes only from here, since bindData is empty.
         if (editedCard != null && !StringsKt.isBlank(editedCard.getExample())) {
            setExample(editedCard.getExample());
         } else {
            setEnabled(false);
            setExample("");
         }
      }

      @Override
      public void updateState(WordDataModel wordDataModel) {
         // A blank example keeps the section disabled whatever the settings, so applyEditedCard
         // must run first.
         setEnabled(!StringsKt.isBlank(example) && getQuestionFilter().isExampleEnabled() && (getQuestionTypeFlags().isExample() || isCollapsed()));
      }

      public final String getExample() {
         return example;
      }

      public final void setExample(String example) {
         this.example = example;
      }

      @Override
      public void bindData(WordDataModel wordDataModel) {
      }
   }

   /**
    * A tag with no members, implemented by Detailed, Translation, Pronunciation and Example.
    */
   public interface Marker {}
}
