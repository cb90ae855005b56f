/*
 * Captures the generic type of Event.AppRatedEvent for Gson; Event.resolver returns its getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class AppRatedType extends TypeToken<Event.AppRatedEvent> {
    AppRatedType() {
    }
}
