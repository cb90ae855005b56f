package unnamed;

import java.util.List;

/**
 * List type token for MultipleChoiceQuestion, returned for question type code 1.
 */
public final class SingleChoiceTypeToken extends TypeToken<List<? extends MultipleChoiceQuestion>> {
    SingleChoiceTypeToken() {
    }
}
