/*
 * Carries the picture card's values from the view-state builder to its binder as plain getters and
 * setters, on top of the inherited visibility flag.
 */
package com.dordario.eew.view.unit.fragment.word.viewUpdater.model.data;

/**
 * The picture card of a word page: the picture's address, its file name (the local copy, when
 * the picture pack is installed) and whether it is shown.
 */
public final class WordViewData extends com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordViewData {
   /**
    * Both strings start empty rather than null; pictureAvailable starts false and is set
    * independently of the inherited visible flag.
    */
   private String imageUrl = "";
   private String placeholder = "";
   private boolean pictureAvailable;

   public final String getImageUrl() {
      return imageUrl;
   }

   public final void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }

   public final String getPlaceholder() {
      return placeholder;
   }

   public final void setPlaceholder(String placeholder) {
      this.placeholder = placeholder;
   }

   public final boolean isPictureAvailable() {
      return pictureAvailable;
   }

   public final void setPictureAvailable(boolean pictureAvailable) {
      this.pictureAvailable = pictureAvailable;
   }
}
