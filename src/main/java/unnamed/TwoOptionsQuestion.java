/*
 * Keeps all multiple-choice reading and checking, overriding only getTypeCode, which always
 * returns 2.
 */
package unnamed;

/**
 * Single choice between two options (question type code 2); read and checked as a multiple-choice
 * question.
 */
public final class TwoOptionsQuestion extends MultipleChoiceQuestion {
    private final int typeCode = 2;

    @Override
    public int getTypeCode() {
        return this.typeCode;
    }
}
