/*
 * Mutable record for one vocabulary word: its text, translation, pronunciation, example,
 * definition, entries JSON, score and repeat count, placed by book and lesson. Identity rests on
 * wordId alone, because equals, hashCode and toString use only that field. Two objects with the
 * same id but different contents are therefore equal. The image and audio file names, and the
 * image path, are derived from book, lesson and wordId.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.dordario.eew.util.StoragePaths;

import java.io.Serializable;

public final class WordDataModel extends EditedCard implements Serializable {
   /**
    * The only field that is final, and the only basis of equality, so changing any other field
    * keeps an instance's place in hash-based collections.
    */
   private final int wordId;
   private int lesson;
   private int book;
   private String text;
   private String translation;
   private String pronunciation;
   private int repeat;
   private String example;
   private int score;
   private String definition = "";
   private String entriesJson = "";

   public WordDataModel(int wordId) {
      this.wordId = wordId;
      // A new word starts in book 1, lesson 1, with repeat 1, score 0 and empty strings.
      this.lesson = 1;
      this.book = 1;
      this.text = "";
      this.translation = "";
      this.pronunciation = "";
      this.repeat = 1;
      this.example = "";
   }

   public final int getPageIndex() {
      // IdCodec derives the page index from id, book and lesson, so the result changes after
      // setBook or setLesson.
      return IdCodec.pageIndex(this.wordId, this.book, this.lesson);
   }

   public final void setBook(int book) {
      this.book = book;
   }

   public final void setTranslation(String translation) {
      Intrinsics.checkNotNullParameter(translation, "<set-?>");
      this.translation = translation;
   }

   public final void setPronunciation(String pronunciation) {
      Intrinsics.checkNotNullParameter(pronunciation, "<set-?>");
      this.pronunciation = pronunciation;
   }

   public final void setExample(String example) {
      Intrinsics.checkNotNullParameter(example, "<set-?>");
      this.example = example;
   }

   public final void setScore(int score) {
      this.score = score;
   }

   public final void setRepeat(int repeat) {
      this.repeat = repeat;
   }

   public final void setLesson(int lesson) {
      this.lesson = lesson;
   }

   public final void setText(String text) {
      Intrinsics.checkNotNullParameter(text, "<set-?>");
      this.text = text;
   }

   public final int getBook() {
      return this.book;
   }

   public final String getTranslation() {
      return this.translation;
   }

   public final String getPronunciation() {
      return this.pronunciation;
   }

   public final String getExample() {
      return this.example;
   }

   public final int getScore() {
      return this.score;
   }

   /**
    * Follows the pattern book_lesson_wordId.jpg; for example, book 2, lesson 5 and id 37 give
    * 2_5_37.jpg.
    */
   public final String getImageFileName() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.book);
      builder.append('_');
      builder.append(this.lesson);
      builder.append('_');
      builder.append(this.wordId);
      builder.append(".jpg");
      return builder.toString();
   }

   public final String getImagePath() {
      // StoragePaths builds the path from the same three values that the file names use.
      return StoragePaths.buildLabel(this.book, this.lesson, this.wordId);
   }

   public final int getRepeat() {
      return this.repeat;
   }

   /**
    * Uses the same pattern as the image name but ends in .ogg; for example, book 2, lesson 5 and
    * id 37 give 2_5_37.ogg.
    */
   public final String getAudioFileName() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.book);
      builder.append('_');
      builder.append(this.lesson);
      builder.append('_');
      builder.append(this.wordId);
      builder.append(".ogg");
      return builder.toString();
   }

   public final int getLesson() {
      return this.lesson;
   }

   public final String getText() {
      return this.text;
   }

   @Override
   public final String getWord() {
      return this.text;
   }

   @Override
   public final String getDefinition() {
      return this.definition;
   }

   /**
    * Unlike the other string setters, this one has no null check, so definition can be set to
    * null, and the same holds for entriesJson.
    */
   public final void setDefinition(String definition) {
      this.definition = definition;
   }

   public final String getEntriesJson() {
      return this.entriesJson;
   }

   public final void setEntriesJson(String entriesJson) {
      this.entriesJson = entriesJson;
   }

   public final int getWordId() {
      return this.wordId;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else if (other instanceof WordDataModel) {
         if (this.wordId == ((WordDataModel)other).wordId) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      return this.wordId;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("WordDataModel(wordID=");
      builder.append(this.wordId);
      builder.append(')');
      return builder.toString();
   }
}
