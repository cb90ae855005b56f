package com.dordario.eew.view.widgets.exercise;

/**
 * Selection callbacks carry horizontal positions only: the start and end X coordinates.
 */
public interface ExerciseSelectionListener {
    void onSelectionStart();
    void onSelectionCancel();
    void onSelectionMove(float startX, float endX);
    void onSelectionEnd();
    void onTextSelected(String selectedText, float startX, float endX);
    void onSelectionHide();
}
