/*
 * Activity base whose subclasses must supply the WordPresenter for their screen.
 */
package com.dordario.eew.view.unit.fragment.word.base;

import com.dordario.eew.view.base.BaseActivity;

public abstract class WordParentActivity extends BaseActivity {
   public abstract WordPresenter getWordPresenter();
}
