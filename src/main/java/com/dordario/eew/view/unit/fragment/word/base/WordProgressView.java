/*
 * A single callback that shows or hides a word screen's loading indicator.
 */
package com.dordario.eew.view.unit.fragment.word.base;

/**
 * A word screen's progress indicator, shown while its words load.
 */
public interface WordProgressView {
   void showProgress(boolean visible);
}
