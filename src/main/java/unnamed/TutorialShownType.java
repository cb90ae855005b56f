/*
 * Captures the generic type of Event.TutorialShownEvent for Gson; Event.resolver returns its
 * getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class TutorialShownType extends TypeToken<Event.TutorialShownEvent> {
    TutorialShownType() {
    }
}
