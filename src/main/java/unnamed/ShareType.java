/*
 * Captures the generic type of Event.ShareEvent for Gson; Event.resolver returns its getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class ShareType extends TypeToken<Event.ShareEvent> {
    ShareType() {
    }
}
