/*
 * Operations a WordsPresenter calls to drive the words screen: title, toolbar, keep-screen-on,
 * orientation, pager adapter, swiping, page position, dot indicator, delayed pager work and back
 * navigation. WordsFragment implements them.
 */
package com.dordario.eew.view.unit.fragment.words;

import androidx.appcompat.widget.Toolbar;

import com.dordario.eew.view.unit.fragment.word.base.WordScreen;

import java.util.List;

import unnamed.WordPagerAdapter;

public interface WordsView extends WordScreen {
  void setTitle(String title);
  void setScreenKeepOn(boolean enabled);
  void setOrientation(int mode);

  void setSwipeEnabled(boolean enabled);

  void setPagerAdapter(WordPagerAdapter adapter);

  void updateIndicator(int count, int color);
  void bindIndicator();

  /**
   * WordsFragment returns -1 here when its view does not exist.
   */
  int getCurrentPage();
  void setCurrentPage(int pos, boolean animated, boolean delayed);

  void navigateBack();

  void setDotColors(List<Integer> colors);

  Toolbar getToolbar();

  void postDelayedToPager(Runnable r, long delay);
}
