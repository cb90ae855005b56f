/*
 * Holds nothing itself: Companion.INSTANCE is the very AppEvent.Refresh.INSTANCE object, so
 * handlers of either one see the same event.
 */
package unnamed;

/**
 * The event ApiResultHandler posts after new support items arrive: it is AppEvent.Refresh.
 */
public final class RefreshEvent {
    private RefreshEvent() {
    }

    public static final class Companion {
        public static final AppEvent.Refresh INSTANCE = AppEvent.Refresh.INSTANCE;

        private Companion() {
        }
    }
}
