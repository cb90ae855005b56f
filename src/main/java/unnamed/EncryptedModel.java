/*
 * Pairs encrypt, which produces one text, with decrypt, which turns such a text back into a T.
 */
package unnamed;

/**
 * A model stored or sent as one encrypted text.
 */
public interface EncryptedModel<T> {
    String encrypt();

    T decrypt(String str);
}
