/*
 * Holds the extra-content card's data as a nested class; the outer class only serves as a
 * namespace, and being abstract with a private constructor it can never be instantiated.
 */
package com.dordario.eew.view.unit.fragment.word.viewUpdater.model;

import java.util.Collections;
import java.util.List;

import unnamed.WordEntry;

/**
 * Section data of a word page beside the word, definition and picture cards.
 */
public abstract class WordSectionData {
   private WordSectionData() {
   }

   /**
    * The extra content card: the word's dictionary entries (part of speech, definition, its
    * translation, synonyms, antonyms) under a label.
    */
   public static final class WordViewData extends com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordViewData {
      /**
       * Starts as an empty list, so a card with no entries has nothing to show rather than null;
       * setItems keeps the caller's list itself, not a copy.
       */
      private List<WordEntry> items = Collections.emptyList();
      private String label = "";
      private boolean extraVisible;

      public final List<WordEntry> getItems() {
         return items;
      }

      public final void setItems(List<WordEntry> items) {
         this.items = items;
      }

      public final String getLabel() {
         return label;
      }

      public final void setLabel(String label) {
         this.label = label;
      }

      public final boolean isExtraVisible() {
         return extraVisible;
      }

      public final void setExtraVisible(boolean extraVisible) {
         this.extraVisible = extraVisible;
      }
   }
}
