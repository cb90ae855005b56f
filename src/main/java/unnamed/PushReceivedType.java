/*
 * Captures the generic type of Event.PushReceivedEvent for Gson; Event.resolver returns its
 * getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class PushReceivedType extends TypeToken<Event.PushReceivedEvent> {
    PushReceivedType() {
    }
}
