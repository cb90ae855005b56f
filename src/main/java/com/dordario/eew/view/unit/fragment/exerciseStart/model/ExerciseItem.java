/*
 * Mutable state of one exercise in a unit: its id, position, level and step, text, answer result,
 * book, unit and type code, the user's answer JSON and a reading flag. Identity rests on id alone,
 * and getLearningStatus turns the nullable result into a status. getExerciseId/setExerciseId and
 * getIsCorrect/setIsCorrect are second names for id and result.
 */
package com.dordario.eew.view.unit.fragment.exerciseStart.model;

import com.dordario.eew.view.exercise.model.ExerciseLearningStatus;

public final class ExerciseItem {
   private boolean active;
   /**
    * Three states: null until answered, then TRUE for correct or FALSE for wrong.
    */
   private Boolean result;
   private int level = 1;
   private int step = 1;
   /**
    * Starts at -1, so items whose id was never set are all equal to each other.
    */
   private int id = -1;
   private int position = -1;
   private String text = "";
   private int bookId;
   private int unitId;
   private int typeCode;
   private String userAnswerJson = "";
   private boolean reading;

   public final int getLevel() {
      return level;
   }

   public final int getId() {
      return id;
   }

   public final ExerciseLearningStatus getLearningStatus() {
      Boolean result = this.result;
      // Boolean.equals is null-safe: a null result matches neither constant and falls through to
      // NOT_STARTED, while FALSE gives WRONG.
      return Boolean.TRUE.equals(result) ? ExerciseLearningStatus.CORRECT
            : Boolean.FALSE.equals(result) ? ExerciseLearningStatus.WRONG : ExerciseLearningStatus.NOT_STARTED;
   }

   public final int getPosition() {
      return position;
   }

   public final int getStep() {
      return step;
   }

   @Override
   public boolean equals(Object other) {
      // Only id is compared, so two items with the same id but different text or result are equal.
      // Changing id while the item is a key in a hash-based collection breaks lookups, since
      // hashCode changes with it.
      return other instanceof ExerciseItem && ((ExerciseItem) other).id == id;
   }

   public final String getText() {
      return text;
   }

   public final Boolean getResult() {
      return result;
   }

   public final boolean isActive() {
      return active;
   }

   @Override
   public int hashCode() {
      return id;
   }

   public final void setResult(Boolean result) {
      this.result = result;
   }

   public final void setLevel(int level) {
      this.level = level;
   }

   public final void setId(int id) {
      this.id = id;
   }

   public final void setActive(boolean active) {
      this.active = active;
   }

   public final void setPosition(int position) {
      this.position = position;
   }

   public final void setStep(int step) {
      this.step = step;
   }

   public final void setText(String text) {
      this.text = text;
   }

   /**
    * The exercises table's columns (CardMapper): the question id is the item's id and is_correct
    * its result.
    */
   public final int getExerciseId() {
      return id;
   }

   public final void setExerciseId(int exerciseId) {
      // Writes the same field as setId, so it also changes equals and hashCode.
      this.id = exerciseId;
   }

   public final Boolean getIsCorrect() {
      return result;
   }

   public final void setIsCorrect(Boolean isCorrect) {
      this.result = isCorrect;
   }

   public final int getBookId() {
      return bookId;
   }

   public final void setBookId(int bookId) {
      this.bookId = bookId;
   }

   public final int getUnitId() {
      return unitId;
   }

   public final void setUnitId(int unitId) {
      this.unitId = unitId;
   }

   public final int getTypeCode() {
      return typeCode;
   }

   public final void setTypeCode(int typeCode) {
      this.typeCode = typeCode;
   }

   public final String getUserAnswerJson() {
      return userAnswerJson;
   }

   public final void setUserAnswerJson(String userAnswerJson) {
      this.userAnswerJson = userAnswerJson;
   }

   public final boolean isReading() {
      return reading;
   }

   public final void setReading(boolean reading) {
      this.reading = reading;
   }
}
