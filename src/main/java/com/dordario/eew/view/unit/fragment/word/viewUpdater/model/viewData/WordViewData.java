/*
 * Holds everything the word card's binder reads, filled through setters by the view-state builder;
 * its name matches its base class, which is why the extends clause is fully qualified.
 */
package com.dordario.eew.view.unit.fragment.word.viewUpdater.model.viewData;

import java.util.Collections;
import java.util.List;

/**
 * The word card of a word page: the word, its part of speech and phonetics, its meaning, the badge
 * (the due text), the card colour (the word's learning state) and whether a tap plays the word
 * (getWordId).
 */
public final class WordViewData extends com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordViewData {
   /**
    * Zero until setCardColor is called; nothing in this class maps it from a learning state.
    */
   private int cardColor;
   private String word = "";
   /**
    * Each text has a span list beside it, and every list starts empty, so a binder can iterate
    * them without a null check.
    */
   private List<Object> wordSpans = Collections.emptyList();
   private String posAndPhonetic = "";
   private List<Object> posAndPhoneticSpans = Collections.emptyList();
   private String meaning = "";
   private List<Object> meaningSpans = Collections.emptyList();
   private int textStyle;
   private boolean wordId = true;
   private boolean sound;
   /**
    * The badge starts hidden with empty text; setBadgeVisible and setBadgeText are independent, so
    * setting the text alone does not show it.
    */
   private boolean badgeVisible;
   private String badgeText = "";

   public final int getCardColor() {
      return cardColor;
   }

   public final void setCardColor(int cardColor) {
      this.cardColor = cardColor;
   }

   public final String getWord() {
      return word;
   }

   /**
    * Stores the text only; the span list that goes with it is left as it was.
    */
   public final void setWord(String word) {
      this.word = word;
   }

   public final List<Object> getWordSpans() {
      return wordSpans;
   }

   public final String getPosAndPhonetic() {
      return posAndPhonetic;
   }

   public final void setPosAndPhonetic(String posAndPhonetic) {
      this.posAndPhonetic = posAndPhonetic;
   }

   public final List<Object> getPosAndPhoneticSpans() {
      return posAndPhoneticSpans;
   }

   public final String getMeaning() {
      return meaning;
   }

   public final void setMeaning(String meaning) {
      this.meaning = meaning;
   }

   public final List<Object> getMeaningSpans() {
      return meaningSpans;
   }

   public final int getTextStyle() {
      return textStyle;
   }

   /**
    * Whether a tap on the word plays it.
    */
   public final boolean getWordId() {
      return wordId;
   }

   public final boolean hasSound() {
      return sound;
   }

   public final boolean isBadgeVisible() {
      return badgeVisible;
   }

   public final void setBadgeVisible(boolean badgeVisible) {
      this.badgeVisible = badgeVisible;
   }

   public final String getBadgeText() {
      return badgeText;
   }

   public final void setBadgeText(String badgeText) {
      this.badgeText = badgeText;
   }
}
