// Stand-in for net.sqlcipher.database.SQLiteDatabase (SQLCipher for Android,
// net.zetetic:android-database-sqlcipher), written for this project: SQLCipher's native library
// can't load on the JVM. It hands every call on to android.database.sqlite.SQLiteDatabase, with
// no encryption: the passphrase is accepted and ignored, loadLibs loads nothing, and the PRAGMA
// statements that only SQLCipher knows (key, rekey, cipher_*, kdf_iter) sent through rawExecSQL
// are ignored. Cursors come back as net.sqlcipher.Cursor, and android.database exceptions as
// net.sqlcipher ones (see SQLiteException).
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorWrapper;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

public class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
    public static final int NO_LOCALIZED_COLLATORS = android.database.sqlite.SQLiteDatabase.NO_LOCALIZED_COLLATORS;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;

    private static final Pattern CIPHER_PRAGMA = Pattern.compile(
            "^\\s*PRAGMA\\s+(\\w+\\.)?(key|rekey|cipher\\w*|kdf_iter|hexkey|hexrekey)\\b.*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** Makes cursors in SQLCipher; the stand-in takes it and never calls it. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    android.database.sqlite.SQLiteDatabase getDelegate() {
        return db;
    }

    /** There is no native library to load. */
    public static synchronized void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return openDatabase(path, password, factory, flags, null);
    }

    public static SQLiteDatabase openDatabase(String path, char[] password, CursorFactory factory, int flags) {
        return openDatabase(path, password, factory, flags, null);
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags,
                                              SQLiteDatabaseHook hook) {
        // Any password, right or wrong, opens the file as plain SQLite. SQLCipher would fail on a
        // wrong one with "file is not a database", and a file that SQLCipher encrypted cannot be
        // read here.
        return open(path, flags, hook);
    }

    public static SQLiteDatabase openDatabase(String path, char[] password, CursorFactory factory, int flags,
                                              SQLiteDatabaseHook hook) {
        return open(path, flags, hook);
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory) {
        return open(file.getPath(), CREATE_IF_NECESSARY, null);
    }

    private static SQLiteDatabase open(String path, int flags, SQLiteDatabaseHook hook) {
        SQLiteDatabase database;
        try {
            database = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
        runHook(hook, database);
        return database;
    }

    /** preKey, then (no key is set) postKey, as SQLCipher runs them around keying the database. */
    static void runHook(SQLiteDatabaseHook hook, SQLiteDatabase database) {
        if (hook != null) {
            hook.preKey(database);
            hook.postKey(database);
        }
    }

    /** The android.database exception as the net.sqlcipher one that SQLCipher would throw. */
    static RuntimeException translate(android.database.SQLException e) {
        if (e instanceof net.sqlcipher.SQLException) {
            return e;
        }
        if (e instanceof android.database.sqlite.SQLiteException) {
            return new SQLiteException(e.getMessage(), e);
        }
        return new net.sqlcipher.SQLException(e.getMessage(), e);
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        try {
            db.execSQL(sql, bindArgs);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    /**
     * Runs a statement, discarding any rows it gives. SQLCipher's own PRAGMAs are ignored, as
     * there is no encryption to set up.
     */
    public void rawExecSQL(String sql) {
        if (CIPHER_PRAGMA.matcher(sql).matches()) {
            return;
        }
        try {
            String head = sql.trim().toUpperCase(Locale.ROOT);
            if (head.startsWith("PRAGMA") || head.startsWith("SELECT")) {
                android.database.Cursor cursor = db.rawQuery(sql, null);
                try {
                    cursor.moveToFirst();
                } finally {
                    cursor.close();
                }
            } else {
                db.execSQL(sql);
            }
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new CursorWrapper(db.rawQuery(sql, selectionArgs));
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        try {
            return new CursorWrapper(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        try {
            return new CursorWrapper(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy,
                    limit));
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        try {
            return new CursorWrapper(db.query(distinct, table, columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit));
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        try {
            return db.insert(table, nullColumnHack, values);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        try {
            return db.insertOrThrow(table, nullColumnHack, values);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public void beginTransaction() {
        try {
            db.beginTransaction();
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        try {
            db.endTransaction();
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}
