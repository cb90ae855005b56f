/*
 * Four constants naming the ways an exercise set can be shown.
 */
package com.dordario.eew.view.unit.fragment.exerciseStart.model;

public enum ExerciseShowTypes {
   CONTINUE,
   CONTINUE_WRONG,
   START_NEW,
   SHOW_EXERCISES
}
