/*
 * Base of every section card's data, holding one visibility flag that all cards share; each card
 * class extends it with the fields its binder reads, and the definition card is nested here.
 */
package com.dordario.eew.view.unit.fragment.word.viewUpdater.model;

/**
 * What one section card of a word page shows (ViewStateUpdater builds it from the page's
 * WordSectionState models, a section binder shows it): the base says whether the card is shown.
 */
public abstract class WordViewData {
   /**
    * False until setVisible(true) is called, so a freshly built card stays hidden.
    */
   private boolean visible;

   public final boolean isVisible() {
      return visible;
   }

   public final void setVisible(boolean visible) {
      this.visible = visible;
   }

   /**
    * The definition card: the definition (the fallback when it is blank), its text size, and
    * whether a tap plays the definition (getWordId).
    */
   public static final class WordDefinitionData extends WordViewData {
      /**
       * Both texts start empty rather than null, so a binder can test them for blankness without a
       * null check.
       */
      private String definition = "";
      private String fallbackDefinition = "";
      /**
       * Stays 0f until setTextSize is called; nothing here supplies a default size.
       */
      private float textSize;
      private boolean wordId = true;

      public final String getDefinition() {
         return definition;
      }

      public final void setDefinition(String definition) {
         this.definition = definition;
      }

      public final String getFallbackDefinition() {
         return fallbackDefinition;
      }

      public final void setFallbackDefinition(String fallbackDefinition) {
         this.fallbackDefinition = fallbackDefinition;
      }

      public final float getTextSize() {
         return textSize;
      }

      public final void setTextSize(float textSize) {
         this.textSize = textSize;
      }

      /**
       * Whether a tap on the card plays the definition's part of the sound.
       */
      public final boolean getWordId() {
         return wordId;
      }
   }
}
