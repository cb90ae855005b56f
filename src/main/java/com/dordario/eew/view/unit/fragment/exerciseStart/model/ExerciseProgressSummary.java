package com.dordario.eew.view.unit.fragment.exerciseStart.model;

public final class ExerciseProgressSummary {
   private int notStarted;
   private int correct;
   private int wrong;
   private boolean completed;
   private boolean reading;

   public final int getWrong() {
      return wrong;
   }

   public final int getNotStarted() {
      return notStarted;
   }

   /**
    * Example: 3 correct, 1 wrong and 4 not started gives 4 / 8 = 50. The cast truncates, so 1 of 3
    * gives 33. With no items the float division gives NaN, which casts to 0.
    */
   public final int getProgressPercent() {
      // Answered items (correct and wrong) as a percentage of all items
      return (int) ((float) (correct + wrong) / getTotal() * 100);
   }

   public final int getTotal() {
      return notStarted + correct + wrong;
   }

   public final int getCorrect() {
      return correct;
   }

   public final boolean isCompleted() {
      return completed;
   }

   public final void setWrong(int wrong) {
      this.wrong = wrong;
   }

   public final void setCompleted(boolean completed) {
      this.completed = completed;
   }

   public final void setNotStarted(int notStarted) {
      this.notStarted = notStarted;
   }

   public final void setCorrect(int correct) {
      this.correct = correct;
   }

   /**
    * The names CardDatabase and LoadCallback use for the same counts. The exercise type is the
    * reading flag: false for the word exercises, true for the reading ones.
    */
   public final boolean getExerciseType() {
      return reading;
   }

   public final void setExerciseType(boolean reading) {
      this.reading = reading;
   }

   public final void setReading(boolean reading) {
      this.reading = reading;
   }

   public final int getCorrectCount() {
      return correct;
   }

   public final int getWrongCount() {
      return wrong;
   }

   public final void setRemainingCount(int notStarted) {
      this.notStarted = notStarted;
   }

   public final int getAnsweredCount() {
      return correct + wrong;
   }
}
