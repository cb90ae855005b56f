/*
 * Lazily creates one CardDatabase for the process and hands it out as the CardRepository. Both
 * methods lock on the class, so two concurrent first calls still create only one database.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the one CardDatabase of the process (cards_db), made on first use with the application
 * context.
 */
public final class DatabaseHelper {

    private static CardDatabase database;

    private DatabaseHelper() {
    }

    public static synchronized CardRepository getRepository(Context context) {
        if (database == null) {
            // The database keeps the application context, so it never holds on to an activity.
            database = new CardDatabase(context.getApplicationContext());
        }
        return database;
    }

    /** Opens cards_db if it was made already, so that its file exists (before it is copied). */
    public static synchronized void ensureCreated() {
        if (database != null) {
            database.ensureOpen();
        }
    }
}
