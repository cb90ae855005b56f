/*
 * Lets a word pager reach its screen's WordPresenter through one getter.
 */
package com.dordario.eew.view.unit.fragment.word.base;

/**
 * Hands a word pager (WordsFragment, the review screen) the word presenter of its screen.
 */
public interface WordPresenterProvider {
   WordPresenter getWordPresenter();
}
