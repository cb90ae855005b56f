/*
 * Holds no state: ProfileChanged.INSTANCE is the very object AppEvent.AccountChanged.INSTANCE
 * refers to, so posting either one reaches the same handlers.
 */
package unnamed;

/**
 * The event ProfilePresenterImpl posts after a save, a login and a logout: it is
 * AppEvent.AccountChanged, the event the main screen handles.
 */
public final class ProfileEvents {
    private ProfileEvents() {
    }

    public static final class ProfileChanged {
        public static final AppEvent.AccountChanged INSTANCE = AppEvent.AccountChanged.INSTANCE;

        private ProfileChanged() {
        }
    }
}
