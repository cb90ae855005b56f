package server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The app's own cipher, com.dordario.eew.util.encryption.Crypto: the server encrypts and
 * decrypts exactly as the app does, with the keys the app defines. Crypto is reached by name
 * only so that stubs/ compiles while Crypto is not in the build yet; once it is, these four
 * methods can call it directly.
 */
final class AppCrypto {
    private static final String CRYPTO = "com.dordario.eew.util.encryption.Crypto";

    private AppCrypto() {
    }

    /** Hex text under the native key: request bodies, replies, the stored server lists. */
    static String encrypt(String clearText) {
        return call("encrypt", clearText);
    }

    /** Null when the text cannot be decrypted. */
    static String decrypt(String cipherText) {
        try {
            return call("decrypt", cipherText);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Hex text under the stored-data key: the account data of ua. */
    static String encryptRemoteV2(String clearText) {
        return call("encryptRemoteV2", clearText);
    }

    /** Null when the text cannot be decrypted. */
    static String decryptRemoteV2(String cipherText) {
        try {
            return call("decryptRemoteV2", cipherText);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String call(String name, String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("empty text");
        }
        try {
            Class<?> crypto = Class.forName(CRYPTO, true, AppCrypto.class.getClassLoader());
            Method method = crypto.getMethod(name, String.class);
            String result = (String) method.invoke(null, text);
            if (result == null) {
                throw new IllegalStateException(name + " gave no result");
            }
            return result;
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(name + " failed: " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's Crypto is not available: " + e, e);
        }
    }
}
