/*
 * Holds one group of exercise questions: a question type code, an answer shared by the group, and
 * the raw JSON the questions are parsed from. getQuestions parses the JSON on its first call, with
 * a type token picked by questionType, and then caches the list, so setJson and setQuestionType
 * must run before that first call. applyAnswerToQuestions copies the group's answer into every
 * parsed item.
 */
package com.dordario.eew.view.unit.fragment.exerciseStart.model;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.AppUtilsKt;
import unnamed.ExerciseQuestionItem;

public final class ExerciseGroup {
   private int questionType = 1;
   private String answer = "";
   private String json = "";
   /**
    * Kotlin's default lazy mode also synchronizes the first computation across threads.
    */
   private final Lazy<List<ExerciseQuestionItem>> questions;

   public ExerciseGroup() {
      // Questions are parsed from the json on first access
      questions = LazyKt.lazy(() -> {
         Type type = ExerciseQuestionItem.Companion.getTypeToken(getQuestionType());
         return (List<ExerciseQuestionItem>) AppUtilsKt.fromJsonWithType(getJson(), type);
      });
   }

   public final List<ExerciseQuestionItem> getQuestions() {
      return questions.getValue();
   }

   public final String getJson() {
      return json;
   }

   public final String getAnswer() {
      return answer;
   }

   public final int getQuestionType() {
      return questionType;
   }

   public final boolean isDescriptiveType() {
      return ExerciseQuestionItem.Companion.isDescriptiveType(questionType);
   }

   public final void applyAnswerToQuestions() {
      List<ExerciseQuestionItem> items = getQuestions();
      // A null parse result leaves nothing to update.
      if (items != null) {
         for (ExerciseQuestionItem item : items) {
            item.setAnswer(getAnswer());
         }
      }
   }

   public final void setJson(String json) {
      this.json = json;
   }

   public final void setAnswer(String answer) {
      this.answer = answer;
   }

   public final void setQuestionType(int questionType) {
      this.questionType = questionType;
   }
}
