// Stand-in for net.sqlcipher.database.SQLiteOpenHelper (SQLCipher for Android), written for this
// project: SQLCipher's native library can't load on the JVM. It hands on to
// android.database.sqlite.SQLiteOpenHelper (same file under the context's database path, same
// create/upgrade by version), with no encryption: the passphrase is accepted and ignored, and the
// hook's preKey/postKey run when each connection is configured. Subclasses get the stand-in
// SQLiteDatabase in onCreate/onUpgrade/onOpen; android.database exceptions come out as
// net.sqlcipher ones.
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    private final String name;
    private final SQLiteDatabaseHook hook;
    private final android.database.sqlite.SQLiteOpenHelper delegate;
    private SQLiteDatabase wrapper;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                            SQLiteDatabaseHook hook) {
        this.name = name;
        this.hook = hook;
        this.delegate = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                SQLiteDatabase.runHook(SQLiteOpenHelper.this.hook, wrap(db));
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (wrapper == null || wrapper.getDelegate() != db) {
            wrapper = new SQLiteDatabase(db);
        }
        return wrapper;
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        try {
            return wrap(delegate.getWritableDatabase());
        } catch (android.database.SQLException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    public synchronized SQLiteDatabase getWritableDatabase(char[] password) {
        return getWritableDatabase((String) null);
    }

    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        try {
            return wrap(delegate.getReadableDatabase());
        } catch (android.database.SQLException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    public synchronized SQLiteDatabase getReadableDatabase(char[] password) {
        return getReadableDatabase((String) null);
    }

    public synchronized void close() {
        delegate.close();
        wrapper = null;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }
}
