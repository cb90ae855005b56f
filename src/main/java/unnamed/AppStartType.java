/*
 * Captures the generic type of Event.AppStartEvent for Gson; Event.resolver returns its getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class AppStartType extends TypeToken<Event.AppStartEvent> {
    AppStartType() {
    }
}
