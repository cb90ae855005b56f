/*
 * Callbacks for a selection gesture over exercise text: start, touch-down, chosen word with its
 * horizontal span, end, reset and clear.
 */
package com.dordario.eew.view.widgets.exercise;

public interface ExerciseSelectionListener {
    void onSelectionStarted();
    void onSelectionReset();
    void onTouchDown(float startX, float endX);
    void onSelectionEnded();
    void onWordSelected(String selectedText, float startX, float endX);
    void onSelectionCleared();
}
