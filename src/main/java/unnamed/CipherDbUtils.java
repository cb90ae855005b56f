/*
 * Thin wrappers over SQLiteDatabase.query for both database libraries. Grouping, having and
 * ordering are always null, so rows come back in no set order. The caller owns and must close the
 * returned cursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Query shorthands for the app's two databases: cards_db (android.database.sqlite, CardDatabase)
 * and the content database (SQLCipher, InfoStore). Null columns select every column; the forms
 * with a mask take the defaults of the masked arguments (bit 8: the columns; bit 2 of
 * queryAllRows: the columns).
 */
public final class CipherDbUtils {
    private CipherDbUtils() {
    }

    public static Cursor queryTable(SQLiteDatabase db, String table, String selection, String[] selectionArgs,
                                    String[] columns) {
        return db.query(table, columns, selection, selectionArgs, null, null, null);
    }

    public static Cursor queryWithDefaults(SQLiteDatabase db, String table, String selection,
                                           String[] selectionArgs, String[] columns, int mask, Object marker) {
        // Only the 8 bit counts: for example, mask 10 (8 | 2) selects every column, while mask 2
        // keeps the given columns.
        return queryTable(db, table, selection, selectionArgs, (mask & 8) != 0 ? null : columns);
    }

    /** Every row of the table. */
    public static Cursor queryAllRows(SQLiteDatabase db, String table, String[] columns, int mask, Object marker) {
        // Here the 2 bit decides instead: mask 8 keeps the given columns, while mask 2 or 10
        // selects all.
        return queryTable(db, table, null, null, (mask & 2) != 0 ? null : columns);
    }

    public static net.sqlcipher.Cursor query(net.sqlcipher.database.SQLiteDatabase db, String table, String selection,
                                             String[] selectionArgs, String[] columns) {
        return db.query(table, columns, selection, selectionArgs, null, null, null);
    }

    public static net.sqlcipher.Cursor query$default(net.sqlcipher.database.SQLiteDatabase db, String table,
                                                     String selection, String[] selectionArgs, String[] columns,
                                                     int mask, Object marker) {
        // Same rule as queryWithDefaults, but for an SQLCipher database.
        return query(db, table, selection, selectionArgs, (mask & 8) != 0 ? null : columns);
    }
}
