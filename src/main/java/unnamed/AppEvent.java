/*
 * A closed set of event types: the private constructor lets only the nested classes extend it, so
 * a subscriber can branch on the subclass. No event carries data, and each is posted as its
 * INSTANCE, so identity comparison works and posting never allocates.
 */
package unnamed;

/**
 * Events posted on the EventBus to keep the open screens in step (MainActivity, MainFragment and
 * LearnFragment subscribe to AppEvent). Each event is a singleton.
 */
public abstract class AppEvent {
    private AppEvent() {
    }

    /** Drawer badges or counts changed. */
    public static final class Refresh extends AppEvent {
        /**
         * Post this shared instance; the private constructor prevents any other.
         */
        public static final Refresh INSTANCE = new Refresh();

        private Refresh() {
        }
    }

    /** Asks the main activity to open its drawer. */
    public static final class OpenDrawerEvent extends AppEvent {
        public static final OpenDrawerEvent INSTANCE = new OpenDrawerEvent();

        private OpenDrawerEvent() {
        }
    }

    /** The user logged in or out, or the account changed. */
    public static final class AccountChanged extends AppEvent {
        public static final AccountChanged INSTANCE = new AccountChanged();

        private AccountChanged() {
        }
    }

    /** A setting shown on the main screen changed. */
    public static final class SettingsChanged extends AppEvent {
        public static final SettingsChanged INSTANCE = new SettingsChanged();

        private SettingsChanged() {
        }
    }

    /** The learning data changed (e.g. after a restore). */
    public static final class DataChanged extends AppEvent {
        public static final DataChanged INSTANCE = new DataChanged();

        private DataChanged() {
        }
    }
}
