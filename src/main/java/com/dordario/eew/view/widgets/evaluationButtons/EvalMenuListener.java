/*
 * Callbacks for an evaluation menu's start, finish, showing, hiding, navigation and position
 * changes.
 */
package com.dordario.eew.view.widgets.evaluationButtons;

public interface EvalMenuListener {
    void onFinish();

    void onHide();

    void onNext();

    void onPositionChanged(int i);

    void onPrevious();

    void onShow();

    void onStart();
}
