/*
 * Captures the generic type of Event.BeginCheckoutEvent for Gson; Event.resolver returns its
 * getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class BeginCheckoutType extends TypeToken<Event.BeginCheckoutEvent> {
    BeginCheckoutType() {
    }
}
