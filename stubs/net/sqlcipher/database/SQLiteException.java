// Stand-in for net.sqlcipher.database.SQLiteException (SQLCipher for Android), written for this
// project: SQLCipher's native library can't load on the JVM. Thrown by the stand-in
// SQLiteDatabase in place of android.database.sqlite.SQLiteException (and its subclasses), with
// the same message and that exception as its cause.
package net.sqlcipher.database;

public class SQLiteException extends net.sqlcipher.SQLException {
    public SQLiteException() {
    }

    public SQLiteException(String error) {
        super(error);
    }

    public SQLiteException(String error, Throwable cause) {
        super(error, cause);
    }
}
