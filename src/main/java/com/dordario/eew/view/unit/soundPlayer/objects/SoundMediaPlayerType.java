package com.dordario.eew.view.unit.soundPlayer.objects;

// ***********************************
// Types of media players
// ***********************************
public enum SoundMediaPlayerType {
   /**
    * These choose which player a SoundPlayerService call acts on.
    */
   LOCAL,
   SERVICE
}
