package com.dordario.eew.view.unit.fragment.word.base;

import androidx.lifecycle.MutableLiveData;

import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;

import unnamed.ViewEvent;

/**
 * Contract between word pages and their presenter. View events are delivered through the
 * MutableLiveData from getViewEvents.
 */
public interface WordPresenter {

   boolean isReviewMode();

   MutableLiveData<ViewEvent> getViewEvents();

   void onSearch(String word);

   SoundPlayerService getSoundPlayer();

   void translate(String word);

   int getCurrentPosition();

   WordCallbacks getCallbacks();

   void showText(String text);

   void useLocalSound();

   /**
    * The pager's order of words, told by a page when its word was rated (pageIndex, rating),
    * marked as never to review (pageIndex), when it should go on to the next word, and before a
    * rating is applied (onViewDestroyed).
    */
   interface WordCallbacks {

      void onWordRated(int pageIndex, int rating);

      void onWordCompleted(int pageIndex);

      void nextWord();

      void onViewDestroyed();
   }
}
