/*
 * Four constants for a word's learning state, from failed to learned.
 */
package com.dordario.eew.view.unit.fragment.objects;

public enum WordLearningState {
   FAILED,
   NOT_STARTED,
   LEARNING,
   LEARNED
}
