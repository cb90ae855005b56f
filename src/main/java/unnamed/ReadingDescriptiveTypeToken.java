/*
 * Gson list type token of ReadingDescriptiveQuestion, for descriptive question code 12.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class ReadingDescriptiveTypeToken extends TypeToken<List<? extends ReadingDescriptiveQuestion>> {
    ReadingDescriptiveTypeToken() {
    }
}
