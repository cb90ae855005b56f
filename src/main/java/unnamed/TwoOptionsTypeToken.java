/*
 * Gson list type token of TwoOptionsQuestion, for question code 2.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class TwoOptionsTypeToken extends TypeToken<List<? extends TwoOptionsQuestion>> {
    TwoOptionsTypeToken() {
    }
}
