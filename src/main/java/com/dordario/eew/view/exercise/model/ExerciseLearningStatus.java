/*
 * Holds the answer state of one exercise question; a question starts as NOT_STARTED.
 */
package com.dordario.eew.view.exercise.model;

/**
 * The state of one exercise question: not answered yet, answered right, answered wrong.
 */
public enum ExerciseLearningStatus {
   NOT_STARTED,
   CORRECT,
   WRONG
}
