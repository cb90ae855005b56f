// Stand-in for net.sqlcipher.Cursor (SQLCipher for Android, net.zetetic:android-database-sqlcipher),
// written for this project: SQLCipher's native library can't load on the JVM. The cursor type of
// the stand-in SQLiteDatabase: an android.database.Cursor, nothing more.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
