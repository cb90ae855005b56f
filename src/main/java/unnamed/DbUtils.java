/*
 * Static helpers over an SQLCipher database and the app's database files: a query that reads a
 * whole table, a check that a database file exists, and deletion by name.
 */
package unnamed;

import android.content.Context;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Helpers of DatabaseManager for the old info database ("hxX21E"), which it moves into the
 * preferences.
 */
public final class DbUtils {
    private DbUtils() {
    }

    /** The table's rows; bit 8 of the mask drops the columns (every column). */
    public static Cursor queryTable(SQLiteDatabase db, String table, String selection, String[] selectionArgs,
                                    String[] columns, int mask, Object marker) {
        // When bit 8 of mask is set, the columns argument is ignored and null is passed, which
        // returns every column; no grouping, having or ordering is applied.
        return db.query(table, (mask & 8) != 0 ? null : columns, selection, selectionArgs, null, null, null);
    }

    public static boolean databaseExists(Context context, String name) {
        return context.getDatabasePath(name).exists();
    }

    /** Deletes the database file with its journal files. */
    public static boolean deleteDatabase(Context context, String name) {
        return context.deleteDatabase(name);
    }
}
