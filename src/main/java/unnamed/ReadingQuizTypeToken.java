/*
 * Gson list type token of DownloadRowType, for question code 11.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class ReadingQuizTypeToken extends TypeToken<List<? extends DownloadRowType>> {
    ReadingQuizTypeToken() {
    }
}
