/*
 * Gives the fixed passphrase that the encrypted databases are opened with; every caller gets the
 * same constant.
 */
package unnamed;

/**
 * The SQLCipher passphrase of the content database (BookDatabase) and of the old info database.
 * A value of this restoration: random text, nothing of the original's.
 */
public final class DatabaseKey {
    private static final String PASSPHRASE = "xCAEn92Ppqy9AiPVuIFy4aC4YY7keQ0H";

    private DatabaseKey() {
    }

    public static String passphrase() {
        return PASSPHRASE;
    }
}
