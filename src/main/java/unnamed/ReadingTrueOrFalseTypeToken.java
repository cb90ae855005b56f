package unnamed;

import java.util.List;

/**
 * List type token for ExerciseTrueFalseFragment, returned for question type code 13.
 */
public final class ReadingTrueOrFalseTypeToken extends TypeToken<List<? extends ExerciseTrueFalseFragment>> {
    ReadingTrueOrFalseTypeToken() {
    }
}
