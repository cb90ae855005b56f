/*
 * Gson type token for a list of BetterFitExercisePresenter, question code 5.
 */
package unnamed;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public final class BetterFitTypeToken extends TypeToken<List<? extends BetterFitExercisePresenter>> {
    BetterFitTypeToken() {
    }
}
