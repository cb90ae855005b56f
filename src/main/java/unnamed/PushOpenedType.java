/*
 * Captures the generic type of Event.PushOpenedEvent for Gson; Event.resolver returns its
 * getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class PushOpenedType extends TypeToken<Event.PushOpenedEvent> {
    PushOpenedType() {
    }
}
