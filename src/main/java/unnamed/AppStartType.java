package unnamed;

import unnamed.TypeToken;

/**
 * Captures the AppStartEvent generic type for the "app_start" resolver lookup.
 */
public final class AppStartType extends TypeToken<Event.AppStartEvent> {
    AppStartType() {
    }
}
