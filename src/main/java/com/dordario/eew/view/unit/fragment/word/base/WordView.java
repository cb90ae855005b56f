/*
 * Interface for views that also expose the screen's WordPresenter.
 */
package com.dordario.eew.view.unit.fragment.word.base;

public interface WordView extends WordPresenterProvider {

   WordPresenter getWordPresenter();
}
