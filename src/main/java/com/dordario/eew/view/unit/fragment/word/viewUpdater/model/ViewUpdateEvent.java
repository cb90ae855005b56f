/*
 * Closed family of update messages for a word page. Visibility updates are mutable flag sets,
 * while translate-button, sound-bar and evaluation updates carry fixed values or are singletons,
 * so a receiver tells them apart by type. Private constructors keep every kind nested in this
 * file.
 */
package com.dordario.eew.view.unit.fragment.word.viewUpdater.model;

import android.text.Spanned;

import java.util.List;

public abstract class ViewUpdateEvent {

   private ViewUpdateEvent() {}

   /**
    * The only mutable event: its flags change through reset, showTranslation and setters after
    * construction.
    */
   public static final class VisibilityUpdate extends ViewUpdateEvent {
      private boolean headerVisible;
      private boolean loading;
      private boolean definitionVisible;
      private boolean exampleVisible;
      private boolean translationVisible;
      private boolean pictureVisible;

      public VisibilityUpdate() {
         super();
      }

      public final boolean isHeaderVisible() {
         return headerVisible;
      }

      public final boolean isLoading() {
         return loading;
      }

      public final boolean isTranslationVisible() {
         return translationVisible;
      }

      public final boolean isDefinitionVisible() {
         return definitionVisible;
      }

      public final boolean isExampleVisible() {
         return exampleVisible;
      }

      // Hides the sections while loading
      public final void reset() {
         // Marks loading and hides definition, example, picture and translation; the header flag
         // keeps its value.
         loading = true;
         definitionVisible = false;
         exampleVisible = false;
         pictureVisible = false;
         translationVisible = false;
      }

      public final void showTranslation(boolean translationVisible) {
         // Ends loading and always shows definition and example; only translation follows the
         // argument, and picture stays as reset left it. After reset then showTranslation(false):
         // loading is false, definition and example are true, and translation and picture are
         // false.
         loading = false;
         this.translationVisible = translationVisible;
         definitionVisible = true;
         exampleVisible = true;
      }

      public final void setHeaderVisible(boolean headerVisible) {
         this.headerVisible = headerVisible;
      }

      public final void setTranslationVisible(boolean translationVisible) {
         this.translationVisible = translationVisible;
      }
   }

   public static final class TranslateUpdate extends ViewUpdateEvent {
      /**
       * Fixed at construction, one flag per action button.
       */
      private final boolean translateEnabled;
      private final boolean copyEnabled;
      private final boolean shareEnabled;
      private final boolean pronounceEnabled;

      public TranslateUpdate(boolean translateEnabled, boolean copyEnabled, boolean shareEnabled, boolean pronounceEnabled) {
         super();
         this.translateEnabled = translateEnabled;
         this.copyEnabled = copyEnabled;
         this.shareEnabled = shareEnabled;
         this.pronounceEnabled = pronounceEnabled;
      }

      public final boolean isCopyEnabled() {
         return copyEnabled;
      }

      public final boolean isPronounceEnabled() {
         return pronounceEnabled;
      }

      public final boolean isShareEnabled() {
         return shareEnabled;
      }

      public final boolean isTranslateEnabled() {
         return translateEnabled;
      }
   }

   public abstract static class SoundBarUpdate extends ViewUpdateEvent {

      /**
       * Private, so Progress, Lines, Shown and Hidden are the only sound-bar updates.
       */
      private SoundBarUpdate() {
         super();
      }

      public static final class Progress extends SoundBarUpdate {
         private final int progress;

         public Progress(int progress) {
            super();
            // Stored as given; no range is checked here.
            this.progress = progress;
         }

         public final int getProgress() {
            return progress;
         }
      }

      public static final class Lines extends SoundBarUpdate {
         private final List<Spanned> subTexts;

         public Lines(List<? extends Spanned> subTexts) {
            super();
            // Unchecked cast of the caller's list, stored without copying, so later changes by the
            // caller show through.
            this.subTexts = (List<Spanned>) subTexts;
         }

         public final List<Spanned> getSubTexts() {
            return subTexts;
         }
      }

      public static final class Shown extends SoundBarUpdate {
         /**
          * A single shared instance with no state, so receivers can compare it by identity.
          */
         public static final Shown INSTANCE = new Shown();

         private Shown() {
            super();
         }
      }

      public static final class Hidden extends SoundBarUpdate {
         /**
          * Shared stateless instance, the counterpart of Shown.
          */
         public static final Hidden INSTANCE = new Hidden();

         private Hidden() {
            super();
         }
      }
   }

   /**
    * Updates of the page's evaluation buttons: clear the selected button, select the button of a
    * rating, or set the buttons' labels (a label with its interval when intervals are shown).
    */
   public abstract static class Evaluation extends ViewUpdateEvent {

      /**
       * Private, so ClearSelection, SelectState and ButtonLabels are the only evaluation updates.
       */
      private Evaluation() {
         super();
      }

      public static final class ClearSelection extends Evaluation {
         public static final ClearSelection INSTANCE = new ClearSelection();

         private ClearSelection() {
            super();
         }
      }

      public static final class SelectState extends Evaluation {
         private final int state;

         public SelectState(int state) {
            super();
            // The rating to select, stored as given without range checks.
            this.state = state;
         }

         public final int getState() {
            return state;
         }
      }

      public static final class ButtonLabels extends Evaluation {
         private final List<CharSequence> labels;

         public ButtonLabels(List<? extends CharSequence> labels) {
            super();
            // Stored as passed, like Lines, without copying.
            this.labels = (List<CharSequence>) labels;
         }

         public final List<CharSequence> getLabels() {
            return labels;
         }
      }
   }
}
