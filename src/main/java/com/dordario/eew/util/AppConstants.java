/*
 * Holds fixed strings that Crypto reads as keys and IVs, with nothing computed here. Changing a
 * value makes data encrypted under the old value unreadable with the new one.
 */
package com.dordario.eew.util;

/**
 * Constants of the app's encryption (read by util.encryption.Crypto). The values are this
 * restoration's own: new random text of the lengths the ciphers need, not anything of the
 * maker's.
 */
public final class AppConstants {
    /** AES-256 key (32 characters) of the stored-data scheme (Crypto.encryptRemoteV2/decryptRemoteV2). */
    public static final String remoteV2Key = "zBgjGSWXOlCXUHOByg6dY979cqwdO1hQ";
    /** Its IV (16 characters). */
    public static final String remoteV2Iv = "7hpHqZRzSMP2CR4t";

    /** Key material Crypto.encrypt appends to its text in its debug branch. */
    public static final String pragmaKey = "SLP50XYXULbThJ2b";
    public static final String pragmaRekey = "4uwhqFp1olpvDTGY";
    public static final String cipherTextOne = "ZpbRZx18GsHgQ0uw";
    public static final String cipherTextTwo = "Jwk0ZJtB9ortf3os";

    /**
     * Private: the class only holds constants.
     */
    private AppConstants() {
    }
}
