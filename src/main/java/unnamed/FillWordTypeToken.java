/*
 * Gson list type token of FillWordExerciseType, for question code 4.
 */
package unnamed;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public final class FillWordTypeToken extends TypeToken<List<? extends FillWordExerciseType>> {
    FillWordTypeToken() {
    }
}
