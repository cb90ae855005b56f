package com.dordario.eew.view.unit.fragment.words;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;

import java.lang.ref.WeakReference;

import unnamed.ReadingPresenterBase;

/**
 * Presenter for WordsFragment. The fragment calls attachView in onCreate, then bindArgs and
 * onAttach in onViewCreated, and onStop in onStop.
 */
public interface WordsPresenter extends ReadingPresenterBase, WordPresenter {
  void bindArgs(WordsFragmentArgs args);

  void attachView(WeakReference<WordsView> ref);

  boolean isBackHandled();

  void onActivityResult(int requestCode, int resultCode, Intent data);

  boolean onMenuItemSelected(MenuItem item);

  void onPageSelected(int position);

  void onPagerReady();

  void setupToolbar(Toolbar toolbar);
}
