/*
 * Gson list type token of MultipleChoiceQuestion, used for every unmatched question code.
 */
package unnamed;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public final class DefaultSingleChoiceTypeToken extends TypeToken<List<? extends MultipleChoiceQuestion>> {
    DefaultSingleChoiceTypeToken() {
    }
}
