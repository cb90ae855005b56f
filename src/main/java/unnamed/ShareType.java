package unnamed;

import unnamed.TypeToken;

/**
 * Captures the ShareEvent generic type for the "share" resolver lookup.
 */
public final class ShareType extends TypeToken<Event.ShareEvent> {
    ShareType() {
    }
}
