/*
 * Hands out one constant through getKey. The value is fixed, so it decrypts correctly only while
 * data.SoundData keeps the key and IV it was made with.
 */
package com.dordario.eew.util;

/**
 * Default of the stored API server list (AppPreferencesNonBackup.apiServerUrlsEncrypted), which is
 * kept encrypted under the native key. The default is the empty list: the hex of
 * Crypto.encryptWithNativeKey("[]") under the key and IV of data.SoundData; it must be made again if those
 * change. The list is filled from the server (gsa).
 */
public final class SecretKeys {
    public static final SecretKeys INSTANCE = new SecretKeys();

    private static final String KEY = "7fcd12114f1baaef703e094b8301eca3";

    private SecretKeys() {
    }

    /**
     * Returns the stored ciphertext itself; callers decrypt it, nothing here does.
     */
    public final String getKey() {
        return KEY;
    }
}
