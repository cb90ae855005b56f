/*
 * Hook for SQLCipher databases opened with a key: after keying, it sets cipher_compatibility to 3
 * so files in that SQLCipher format can be read. preKey does nothing.
 */
package unnamed;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

public final class CipherHook implements SQLiteDatabaseHook {
    CipherHook() {
    }

    @Override // net.sqlcipher.database.SQLiteDatabaseHook
    public void preKey(SQLiteDatabase sQLiteDatabase) {
    }

    @Override // net.sqlcipher.database.SQLiteDatabaseHook
    public void postKey(SQLiteDatabase sQLiteDatabase) {
        if (sQLiteDatabase != null) {
            sQLiteDatabase.rawExecSQL("PRAGMA cipher_compatibility=3;");
        }
    }
}
