/*
 * Captures the generic type of Event.BookLearningEvent for Gson; Event.resolver returns its
 * getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class BookLearningType extends TypeToken<Event.BookLearningEvent> {
    BookLearningType() {
    }
}
