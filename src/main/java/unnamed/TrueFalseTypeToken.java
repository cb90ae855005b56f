package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

/**
 * List type token for TrueFalseQuestionItem, returned for question type code 8.
 */
public final class TrueFalseTypeToken extends TypeToken<List<? extends TrueFalseQuestionItem>> {
    TrueFalseTypeToken() {
    }
}
