// Part of the stand-in API server (stubs/server), written for this project: the app's maker's
// server can't be had.
package server;

import com.dordario.eew.util.encryption.Crypto;

/**
 * The app's own cipher, com.dordario.eew.util.encryption.Crypto: the server encrypts and
 * decrypts exactly as the app does, with the keys the app defines.
 */
final class AppCrypto {
    private AppCrypto() {
    }

    /** Hex text under the native key: request bodies, replies, the stored server lists. */
    static String encrypt(String clearText) {
        String result = Crypto.encryptWithNativeKey(clearText);
        if (result == null) {
            throw new IllegalStateException("encrypt gave no result");
        }
        return result;
    }

    /** Null when the text cannot be decrypted. */
    static String decrypt(String cipherText) {
        try {
            return Crypto.decryptWithNativeKey(cipherText);
        } catch (Exception e) {
            return null;
        }
    }

    /** The account data of ua, under the stored-data key; null when it cannot be decrypted. */
    static String decryptRemoteV2(String cipherText) {
        try {
            return Crypto.decryptRemoteV2(cipherText);
        } catch (Exception e) {
            return null;
        }
    }
}
