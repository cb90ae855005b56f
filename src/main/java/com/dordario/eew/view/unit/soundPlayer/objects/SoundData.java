/*
 * Describes one sound to play: its file name, and the section, track and item numbers that can
 * rebuild that name. It also holds display texts, a playback mode, and the position, start index
 * and loop count that applyModeFlags derives from playback flags. copy duplicates every field into
 * a new instance, while equality rests on the file name alone.
 */
package com.dordario.eew.view.unit.soundPlayer.objects;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// ***************
// Data of a sound to play
// ***************
public final class SoundData {
   /**
    * Rejects a null name, then sets the defaults: PLAY_READING mode, numbers 1, empty texts, and
    * -1 for startIndex and loopCount; currentPosition stays 0.
    */
   public SoundData(String soundFileName) {
      Intrinsics.checkNotNullParameter(soundFileName, "soundFileName");
      fileName = soundFileName;
      serviceType = SoundServiceType.PLAY_READING;
      startIndex = -1;
      sectionNumber = 1;
      trackNumber = 1;
      itemNumber = 1;
      title = "";
      subtitle = "";
      description = "";
      label = "";
      loopCount = -1;
   }

   public SoundData() {
      // Mask 1 makes the three-argument constructor ignore the null and pass an empty file name to
      // the main constructor.
      this(null, 1, null);
   }

   /**
    * -1, the constructor default, means no loop count. applyModeFlags sets one only in repeat mode
    * with just endFlag set.
    */
   public boolean hasLoopCount() {
      return loopCount != -1;
   }

   /**
    * Replaces fileName using the numbers: section 2, track 3 and item 4 give 2_3_4.ogg.
    * buildShortFileName below omits the item and gives 2_3.ogg.
    */
   public void buildFileName() {
      fileName = sectionNumber + "_" + trackNumber + "_" + itemNumber + ".ogg";
   }

   public void buildShortFileName() {
      fileName = sectionNumber + "_" + trackNumber + ".ogg";
   }

   /**
    * In repeat mode the position resets to 0 and the flags pick startIndex. Start only takes
    * endIndexValue; end only takes startEndValue and stores endIndexValue as loopCount; neither
    * takes startEndValue; both give -1. Otherwise, start sets the position to startEndValue, with
    * startIndex set to endIndexValue unless end is also set. End alone puts the position at
    * endIndexValue, and neither resets it to 0. For example, (false, true, false, 5, 9) gives
    * position 5 and startIndex 9.
    */
   public void applyModeFlags(boolean repeatMode, boolean startFlag, boolean endFlag, int startEndValue, int endIndexValue) {
      if (repeatMode) {
         currentPosition = 0;
         if (startFlag && !endFlag) {
            startIndex = endIndexValue;
         } else if (!startFlag && endFlag) {
            loopCount = endIndexValue;
            startIndex = startEndValue;
         } else if (!startFlag && !endFlag) {
            startIndex = startEndValue;
         } else if (startFlag && endFlag) {
            startIndex = -1;
         }
      } else if (startFlag) {
         currentPosition = startEndValue;
         startIndex = endFlag ? -1 : endIndexValue;
      } else if (endFlag) {
         currentPosition = endIndexValue;
         startIndex = -1;
      } else {
         currentPosition = 0;
         startIndex = -1;
      }
   }

   /**
    * Built from the current fileName, which has no setter. The String fields end up shared with
    * the original.
    */
   public SoundData copy() {
      SoundData copy = new SoundData(fileName);
      copy.setServiceType(getServiceType());
      copy.setCurrentPosition(getCurrentPosition());
      copy.setStartIndex(getStartIndex());
      copy.setSectionNumber(getSectionNumber());
      copy.setTrackNumber(getTrackNumber());
      copy.setItemNumber(getItemNumber());
      copy.setTitle(getTitle());
      copy.setSubtitle(getSubtitle());
      copy.setDescription(getDescription());
      copy.setLabel(getLabel());
      copy.setLoopCount(getLoopCount());
      return copy;
   }

   private String fileName;
   private SoundServiceType serviceType;
   private int currentPosition;
   private int startIndex;
   private int sectionNumber;
   private int trackNumber;
   private int itemNumber;
   private String title;
   private String subtitle;
   private String description;
   private String label;
   private int loopCount;

   public String getFileName() { return this.fileName; }
   public SoundServiceType getServiceType() { return this.serviceType; }
   public int getCurrentPosition() { return this.currentPosition; }
   public int getStartIndex() { return this.startIndex; }
   public int getSectionNumber() { return this.sectionNumber; }
   public int getTrackNumber() { return this.trackNumber; }
   public int getItemNumber() { return this.itemNumber; }
   public String getTitle() { return this.title; }
   public String getSubtitle() { return this.subtitle; }
   public String getDescription() { return this.description; }
   public String getLabel() { return this.label; }
   public int getLoopCount() { return this.loopCount; }

   public void setServiceType(SoundServiceType serviceType) { this.serviceType = serviceType; }
   public void setCurrentPosition(int currentPosition) { this.currentPosition = currentPosition; }
   public void setStartIndex(int startIndex) { this.startIndex = startIndex; }
   public void setSectionNumber(int sectionNumber) { this.sectionNumber = sectionNumber; }
   public void setTrackNumber(int trackNumber) { this.trackNumber = trackNumber; }
   public void setItemNumber(int itemNumber) { this.itemNumber = itemNumber; }
   public void setTitle(String title) { this.title = title; }
   public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
   public void setDescription(String description) { this.description = description; }
   public void setLabel(String label) { this.label = label; }
   public void setLoopCount(int loopCount) { this.loopCount = loopCount; }

   public SoundData(String soundFileName, int i, DefaultConstructorMarker o1) {
      this((i & 1) != 0 ? "" : soundFileName);
   }

   /**
    * Equality and hashCode use only fileName, so two objects for the same file with different
    * positions or titles count as equal. hashCode assumes a non-null fileName, which the
    * constructors and build methods keep.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof SoundData)) {
         return false;
      }
      SoundData o = (SoundData) other;
      if (!Intrinsics.areEqual(fileName, o.fileName)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      return fileName.hashCode();
   }

   @Override
   public String toString() {
      return "SoundDataModel(soundFileName=" + fileName + ")";
   }
}
