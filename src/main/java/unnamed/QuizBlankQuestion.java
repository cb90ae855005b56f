/*
 * Overrides only the type code; parsing, display and answer checking all come from
 * MultipleChoiceQuestion.
 */
package unnamed;

/**
 * A sentence with a blank and the words to fill it with (question type code 7); read and checked
 * as a multiple-choice question.
 */
public final class QuizBlankQuestion extends MultipleChoiceQuestion {
    private final int typeCode = 7;

    @Override
    public int getTypeCode() {
        return this.typeCode;
    }
}
