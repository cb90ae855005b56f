// Stand-in for net.sqlcipher.database.SQLiteDatabaseHook (SQLCipher for Android), written for
// this project: SQLCipher's native library can't load on the JVM. The stand-in SQLiteDatabase
// calls preKey and then postKey on each database it opens, where SQLCipher would key it (the
// stand-in sets no key).
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
