/*
 * Captures the generic type of Event.TutorialStateEvent for Gson; Event.resolver returns its
 * getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class TutorialStateType extends TypeToken<Event.TutorialStateEvent> {
    TutorialStateType() {
    }
}
