/*
 * Gson list type token of MultipleChoiceQuestion, for question code 1.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class SingleChoiceTypeToken extends TypeToken<List<? extends MultipleChoiceQuestion>> {
    SingleChoiceTypeToken() {
    }
}
