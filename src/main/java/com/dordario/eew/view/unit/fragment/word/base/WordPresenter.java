package com.dordario.eew.view.unit.fragment.word.base;

import androidx.lifecycle.MutableLiveData;

import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;

import unnamed.ViewEvent;

/**
 * Contract between word pages and their presenter. View events are delivered through the
 * MutableLiveData from getViewEvents.
 */
public interface WordPresenter {

   boolean isEditable();

   MutableLiveData<ViewEvent> getViewEvents();

   void searchWord(String word);

   SoundPlayerService getSoundPlayer();

   void translate(String word);

   int getPageIndex();

   PageListener getPageListener();

   interface PageListener {

      void showPage(int indexOfPage);

      void hideProgress();

      void setProgress(int current, int max);

      void onCompleted();
   }
}
