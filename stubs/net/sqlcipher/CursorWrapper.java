// Stand-in for net.sqlcipher.CursorWrapper (SQLCipher for Android), written for this project:
// SQLCipher's native library can't load on the JVM. Wraps a cursor of android.database.sqlite as
// a net.sqlcipher.Cursor.
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {
    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
