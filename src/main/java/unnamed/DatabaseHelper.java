package unnamed;

import android.content.Context;

/**
 * Holds the one CardDatabase of the process (cards_db), made on first use with the application
 * context. RepositoryProvider hands on to it.
 */
public final class DatabaseHelper {
    public static final DatabaseHelper INSTANCE = new DatabaseHelper();
    public static final DatabaseHelper Companion = INSTANCE;

    private static CardDatabase database;

    private DatabaseHelper() {
    }

    public static synchronized CardRepository getInstance(Context context) {
        if (database == null) {
            database = new CardDatabase(context.getApplicationContext());
        }
        return database;
    }

    public static CardRepository getRepository(Context context) {
        return getInstance(context);
    }

    public static CardRepository getDatabase(Context context) {
        return getInstance(context);
    }

    public static CardRepository forContext(Context context) {
        return getInstance(context);
    }

    /** Opens cards_db if it was made already, so that its file exists (before it is copied). */
    public static synchronized void ensureCreated() {
        if (database != null) {
            database.ensureOpen();
        }
    }
}
