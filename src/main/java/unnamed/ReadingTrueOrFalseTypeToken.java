/*
 * Gson list type token of ExerciseTrueFalseFragment, for descriptive question code 13.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class ReadingTrueOrFalseTypeToken extends TypeToken<List<? extends ExerciseTrueFalseFragment>> {
    ReadingTrueOrFalseTypeToken() {
    }
}
