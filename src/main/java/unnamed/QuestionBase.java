package unnamed;

/**
 * Base of the question types whose answer checking stands on its own rather than on a shared
 * options model (MultipleAnswerQuestionType, ExerciseTrueFalseFragment).
 */
public abstract class QuestionBase extends ExerciseQuestionItem {
}
