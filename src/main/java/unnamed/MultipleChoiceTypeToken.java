/*
 * Gson list type token of MultipleAnswerQuestionType, for question code 3.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class MultipleChoiceTypeToken extends TypeToken<List<? extends MultipleAnswerQuestionType>> {
    MultipleChoiceTypeToken() {
    }
}
