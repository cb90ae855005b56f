// Stand-in for net.sqlcipher.SQLException (SQLCipher for Android), written for this project:
// SQLCipher's native library can't load on the JVM. The stand-in SQLiteDatabase throws it (or its
// subclass net.sqlcipher.database.SQLiteException) in place of the android.database exceptions
// of the database it hands on to; it extends android.database.SQLException, so code catching
// either kind still catches it.
package net.sqlcipher;

public class SQLException extends android.database.SQLException {
    public SQLException() {
    }

    public SQLException(String error) {
        super(error);
    }

    public SQLException(String error, Throwable cause) {
        super(error, cause);
    }
}
