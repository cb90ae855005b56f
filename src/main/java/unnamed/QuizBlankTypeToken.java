/*
 * Gson list type token of QuizBlankQuestion, for question code 7.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class QuizBlankTypeToken extends TypeToken<List<? extends QuizBlankQuestion>> {
    QuizBlankTypeToken() {
    }
}
