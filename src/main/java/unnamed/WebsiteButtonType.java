/*
 * Captures the generic type of Event.WebsiteButtonEvent for Gson; Event.resolver returns its
 * getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class WebsiteButtonType extends TypeToken<Event.WebsiteButtonEvent> {
    WebsiteButtonType() {
    }
}
