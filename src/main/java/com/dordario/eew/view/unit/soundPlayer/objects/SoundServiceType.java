/*
 * Playback modes; PlaybackSettings defaults to PLAY_ALL and SoundData to PLAY_READING.
 */
package com.dordario.eew.view.unit.soundPlayer.objects;

// ***********************
// Types of playback modes
// ***********************
public enum SoundServiceType {
   PLAY_ALL,
   PLAY_ALL_READING,
   PLAY_READING,
   PLAY_ALL_REVIEW
}
