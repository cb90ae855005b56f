/*
 * Contract of a review session over a word set. attach and attachView connect it to an activity
 * and a view, and showWord and the inherited word callbacks move through the words. The current
 * word is exposed both directly and as live data, and release is there for cleanup.
 */
package com.dordario.eew.view.review.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.WordDataModel;

public interface ReviewSession extends WordPresenter.WordCallbacks {

   void attach(FragmentActivity activity, int wordSetId);

   void attachView(WeakReference<ReviewFragmentView> weakView);

   WordDataModel getCurrentWord();

   MutableLiveData<WordDataModel> getCurrentWordLiveData();

   List<Integer> getNewWordIds();

   void markCurrentLearned();

   void release();

   void reviewNewWords();

   void reviewRepeatWords();

   void showWord(int wordId);
}
