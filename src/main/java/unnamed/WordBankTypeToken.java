/*
 * Gson list type token of WordBankQuestionHandler, for question code 6.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class WordBankTypeToken extends TypeToken<List<? extends WordBankQuestionHandler>> {
    WordBankTypeToken() {
    }
}
