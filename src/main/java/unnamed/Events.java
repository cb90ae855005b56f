/*
 * Exposes the account-changed event singleton under the LoginEvent name. Both private constructors
 * keep the holder classes from being instantiated.
 */
package unnamed;

/**
 * The login event LoginPresenterImpl posts: it is AppEvent.AccountChanged, the event the main
 * screen handles.
 */
public final class Events {
    private Events() {
    }

    public static final class LoginEvent {
        public static final AppEvent.AccountChanged INSTANCE = AppEvent.AccountChanged.INSTANCE;

        private LoginEvent() {
        }
    }
}
