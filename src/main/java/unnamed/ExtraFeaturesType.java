/*
 * Captures the generic type of Event.ExtraFeaturesEvent for Gson; Event.resolver returns its
 * getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class ExtraFeaturesType extends TypeToken<Event.ExtraFeaturesEvent> {
    ExtraFeaturesType() {
    }
}
