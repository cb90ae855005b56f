package unnamed;

import android.content.Context;

/**
 * Where screens get the user's data (cards_db) from: the CardDatabase held by
 * {@link unnamed.DatabaseHelper}, under the names the screens use.
 */
public final class RepositoryProvider {
    public static final RepositoryProvider INSTANCE = new RepositoryProvider();
    public static final RepositoryProvider Companion = INSTANCE;
    public static final DatabaseHelper databaseHelper = new DatabaseHelper();

    private RepositoryProvider() {
    }

    public static CardRepository getRepository(Context context) {
        return unnamed.DatabaseHelper.getInstance(context);
    }

    public static CardRepository getCardRepository(Context context) {
        return unnamed.DatabaseHelper.getInstance(context);
    }

    public static CardRepository getInstance(Context context) {
        return unnamed.DatabaseHelper.getInstance(context);
    }

    public static CardRepository getHelper(Context context) {
        return unnamed.DatabaseHelper.getInstance(context);
    }

    public static final class DatabaseHelper {
        private DatabaseHelper() {
        }

        public static CardRepository getInstance(Context context) {
            return unnamed.DatabaseHelper.getInstance(context);
        }

        public static CardRepository getRepository(Context context) {
            return unnamed.DatabaseHelper.getInstance(context);
        }

        public static CardRepository getCardRepository(Context context) {
            return unnamed.DatabaseHelper.getInstance(context);
        }
    }
}
