/*
 * Single no-argument callback; ExerciseBetterFitOptionsView passes it to each WordBlankTextView it
 * builds.
 */
package com.dordario.eew.view.widgets;

public interface OnViewDroppedListener {
    void onViewDropped();
}
