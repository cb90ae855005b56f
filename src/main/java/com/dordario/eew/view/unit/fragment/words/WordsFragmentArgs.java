/*
 * Immutable holder of three int navigation arguments (book id, unit id and word index) parsed from
 * a Bundle, with defaults of 1, 1 and 0. fromBundle delegates to Companion.parseBundle, and
 * equality and hashing cover all three fields.
 */
package com.dordario.eew.view.unit.fragment.words;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WordsFragmentArgs implements NavArgs {

  public static final Companion Companion = new Companion(null);

  private final int bookId;

  private final int unitId;

  private final int wordIndex;

  public final int getBookId() {
    return this.bookId;
  }

  public final int getUnitId() {
    return this.unitId;
  }

  public final int getWordIndex() {
    return this.wordIndex;
  }

  public WordsFragmentArgs(int bookId, int unitId, int wordIndex) {
    this.bookId = bookId;
    this.unitId = unitId;
    this.wordIndex = wordIndex;
  }

  public static WordsFragmentArgs fromBundle(Bundle data) {
    return Companion.parseBundle(data);
  }

  public static final class Companion {
    private Companion() {
    }

    public final WordsFragmentArgs parseBundle(Bundle data) {
      Intrinsics.checkNotNullParameter(data, "bundle");
      // The class loader is set on the Bundle before any value is read from it.
      data.setClassLoader(WordsFragmentArgs.class.getClassLoader());

      // Keys are case-sensitive: the book id is read only under "BookId", so a bundle holding
      // "bookId" yields 1. An empty bundle gives (1, 1, 0).
      int bookId = data.containsKey("BookId")
          ? data.getInt("BookId")
          : 1;
      int unitId = data.containsKey("unitId")
          ? data.getInt("unitId")
          : 1;
      int wordIndex = data.containsKey("wordIndex")
          ? data.getInt("wordIndex")
          : 0;

      return new WordsFragmentArgs(bookId, unitId, wordIndex);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof WordsFragmentArgs)) {
      return false;
    } else {
      WordsFragmentArgs other = (WordsFragmentArgs) o;
      if (this.bookId != other.bookId) {
        return false;
      } else if (this.unitId != other.unitId) {
        return false;
      } else {
        return this.wordIndex == other.wordIndex;
      }
    }
  }

  @Override
  public int hashCode() {
    // Example: (1, 1, 0) hashes to (1*31 + 1)*31 + 0 = 992.
    return (this.bookId * 31 + this.unitId) * 31 + this.wordIndex;
  }

  @Override
  public String toString() {
    return "WordsFragmentArgs(BookId="
        + this.bookId
        + ", unitId="
        + this.unitId
        + ", "
        + "wordIndex=" + this.wordIndex
        + ")";
  }

  public WordsFragmentArgs() {
    // Mask 7 sets bits 1, 2 and 4, so all three zeros are replaced and the result is (1, 1, 0).
    this(0, 0, 0, 7, null);
  }

  // Bits of the mask select the default value for the matching argument.
  public WordsFragmentArgs(int bookId, int unitId, int wordIndex, int mask, DefaultConstructorMarker marker) {
    // Example: values (5, 9, 3) with mask 2 give (5, 1, 3), because only the unit id bit is set.
    this((mask & 1) != 0
            ? 1
            : bookId, (mask & 2) != 0
            ? 1
            : unitId,
        (mask & 4) != 0
            ? 0
            : wordIndex);
  }
}
