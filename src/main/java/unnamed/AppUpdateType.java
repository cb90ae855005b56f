/*
 * Captures the generic type of Event.AppUpdateEvent for Gson; Event.resolver returns its
 * getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class AppUpdateType extends TypeToken<Event.AppUpdateEvent> {
    AppUpdateType() {
    }
}
