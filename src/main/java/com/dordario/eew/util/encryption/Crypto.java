/*
 * Provides AES/CBC/PKCS5Padding helpers with hex and Base64 text forms. The fixed-key hex schemes
 * are encryptRemoteV2/decryptRemoteV2, decryptWithDefaultKey and decryptAES. The native-key
 * schemes take their key and IV from the current SoundDataHolder. A further group (decryptPayload,
 * encryptToString, decryptSealed, encrypt, encryptWithPbeParams, deriveKey) reads and reassigns
 * the public static strings below, so its results depend on call order. Failures are handled three
 * ways: return null after ErrorReporter.e, rethrow unchecked via sneakyThrow, or wrap in
 * RuntimeException.
 */
package com.dordario.eew.util.encryption;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.Keep;

import com.dordario.eew.util.AppConstants;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AppUtilsKt;
import unnamed.ErrorReporter;
import unnamed.SoundDataHolder;

public class Crypto {
    private static final String logTag = Crypto.class.getSimpleName();
    /**
     * This flag is private and never assigned in this class, so encrypt always takes its short,
     * non-debug path.
     */
    private static boolean debugEnabled = false;
    /**
     * The separator is used both to join Base64 parts and to split them again. Base64 output never
     * contains this character, so splitting recovers the parts.
     */
    private static String separator = "]";
    /**
     * The key length in bits and the iteration count are shared by deriveKey's PBKDF2 and by
     * encryptWithPbeParams.
     */
    private static int keyLength = 256;
    private static int iterationCount = 1000;
    private static SecureRandom random = new SecureRandom();
    private static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * These public fields are both inputs and outputs. decryptPayload, encryptToString and the
     * debug path of encrypt overwrite several of them.
     */
    public static String sealedValue = "gb8SEfmvfpSNwXUJnqjDJnLgCTRWbv2twHjYhW6N54vNFzVdHv==";
    public static String packageSalt = "SWfje^$0=$&cnjnzM2bUYsPIcuKZ:#Yq";
    public static String lastCipherText = "BXMLxjyZBMZLMsqsqkgeLCEL==9tb8WgNSDbsxcFV4EmwxwXACwWqU8TEbCccmeteSfmjVEWz==";
    public static String fallbackCipher = "3A2LAYrQ8Wn7xa2fe4K5DFc5";
    public static String storedPayload = "3PdTCnuAfAO3feMsJ8izDdy9hN5153ifug8q24pxU7NAJRZPw4LjIJqovK\tJQfF04x5TsnKZRL8god7";
    public static String separatorSalt = "eDKeGAodXHvJwEypWXJaewaYo1eOZxrl3cf43Lmm/BFJLbYg7QHeVV6dhRZ9GN5mf9Q9FCivwPg2\n";

    private Crypto() {
    }

    /**
     * Each byte becomes two lowercase digits, high nibble first. Masking avoids sign extension:
     * byte -1 gives (0xFF & 240) >>> 4 = 15, then 0xFF & 15 = 15, so the output is "ff".
     */
    public static String toHex(byte[] buf) {
        char[] chars = new char[(buf.length * 2)];
        for (int i = 0; i < buf.length; i++) {
            chars[i * 2] = hexDigits[(buf[i] & 240) >>> 4];
            chars[(i * 2) + 1] = hexDigits[buf[i] & 15];
        }
        return new String(chars);
    }

    public static String encryptToString(byte[] cipher, SecretKey secret, byte[] iv) {
        try {
            // decryptSealed calls back into this method when sealedValue splits into three parts.
            // Otherwise it returns "", which becomes fallbackCipher.
            fallbackCipher = decryptSealed(sealedValue, new String(cipher));
            // With debugEnabled false, encrypt returns the Base64 of iv, so that value is what
            // gets stored and returned here.
            String _cipher = encrypt(fallbackCipher, secret, iv);
            lastCipherText = new String(_cipher.getBytes(), "UTF-8");
            return lastCipherText;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decryptWithNativeKey(String cipherText) {
        // An empty or null input raises a checked Exception undeclared, through sneakyThrow.
        if (cipherText == null || cipherText.length() == 0) {
            throw sneakyThrow(new Exception("Empty string"));
        } else {
            SoundDataHolder holder = SoundDataHolder.getCurrent();
            if (holder == null) {
                throw sneakyThrow(new Exception("Native is not initialized!!!"));
            }

            try {
                // The key bytes use the platform default charset while the IV uses UTF-8. AES
                // needs a 16, 24 or 32 byte key and a 16 byte IV. Any other size fails in init and
                // yields null after the error is reported.
                SecretKeySpec skeySpec = new SecretKeySpec(holder.getSoundName().getBytes(), "AES");
                IvParameterSpec ivParameterSpec = new IvParameterSpec(holder.getSoundKey().getBytes("UTF-8"));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
                // The plaintext is decoded with the platform default charset, not explicitly
                // UTF-8.
                return new String(cipher.doFinal(hexToBytes(cipherText)));
            } catch (Exception ex) {
                ErrorReporter.e(ex);
                return null;
            }
        }
    }

    /**
     * The scheme of the app's stored records (account, purchases, offer) and of the account data
     * sent to the server: hex AES/CBC text under the key and IV that AppConstants defines.
     */
    public static String encryptRemoteV2(String clearText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AppConstants.remoteV2Key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(AppConstants.remoteV2Iv.getBytes("UTF-8")));
            // The output is lowercase hex of the padded ciphertext. A 5-byte input pads to 16
            // bytes, which gives 32 hex characters.
            return toHex(cipher.doFinal(clearText.getBytes("UTF-8")));
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    public static String decryptRemoteV2(String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AppConstants.remoteV2Key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(AppConstants.remoteV2Iv.getBytes("UTF-8")));
            // Any failure, including bad padding from a wrong key, is rethrown unchecked rather
            // than returning null.
            return new String(cipher.doFinal(hexToBytes(cipherText)), "UTF-8");
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    /** The IV of the book databases' keys that SoundData holds (SoundDataHolder.decryptSound). */
    public static String aevas = "Je9QEzWVA9s9HV89";

    /**
     * Key, IV and plaintext all use UTF-8, and exceptions propagate to the caller as declared.
     */
    public static String decryptAES(String key, String cipherText, String iv) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes("UTF-8")));
        return new String(cipher.doFinal(hexToBytes(cipherText)), "UTF-8");
    }

    public static String decryptWithDefaultKey(String cipherText) {
        if (cipherText == null || cipherText.length() == 0) {
            throw sneakyThrow(new Exception("Empty string"));
        } else {
            try {
                // The key and IV are fixed in the code here, unlike the AppConstants values used
                // by the remote V2 scheme.
                SecretKeySpec skeySpec = new SecretKeySpec("WuS0WN9HYEAYIDzA4BGRbx4c6zb0qOuF".getBytes(), "AES");
                IvParameterSpec ivParameterSpec = new IvParameterSpec("N2IVzrmDAM64lLUZ".getBytes("UTF-8"));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
                return new String(cipher.doFinal(hexToBytes(cipherText)));
            } catch (Exception ex) {
                ErrorReporter.e(ex);
                return null;
            }
        }
    }

    /**
     * This is the counterpart of decryptWithNativeKey with the same key and IV. It returns
     * lowercase hex, or null after reporting a failure.
     */
    public static String encryptWithNativeKey(String clearText) {
        if (clearText == null || clearText.length() == 0) {
            throw sneakyThrow(new Exception("Empty string"));
        } else {
            SoundDataHolder holder = SoundDataHolder.getCurrent();
            if (holder == null) {
                throw sneakyThrow(new Exception("Native is not initialized!!!"));
            }

            try {
                SecretKeySpec skeySpec = new SecretKeySpec(holder.getSoundName().getBytes(), "AES");
                IvParameterSpec iv = new IvParameterSpec(holder.getSoundKey().getBytes("UTF-8"));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
                byte[] hex = clearText.getBytes();
                return toHex(cipher.doFinal(hex));
            } catch (Exception ex) {
                ErrorReporter.e(ex);
                return null;
            }
        }
    }

    public static String decryptPayload(String soundPackages, String cipherText, String key) throws Exception {
        byte[] decrypted = null;
        IvParameterSpec iv;
        SecretKeySpec skeySpec;
        SoundDataHolder holder = SoundDataHolder.getCurrent();

        if (holder == null) {
            throw new Exception("Native is not initialized!!!");
        }

        try {
            // The AES key comes from the soundPackages argument while the IV comes from the
            // holder.
            skeySpec = new SecretKeySpec(soundPackages.getBytes(), "AES");
            iv = new IvParameterSpec(holder.getSoundKey().getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            decrypted = cipher.doFinal(hexToBytes(cipherText));
            // These steps only update storedPayload. A failure in them is reported and leaves the
            // plaintext already decrypted above unaffected.
            String ecryptedPayload = encrypt(soundPackages, skeySpec, packageSalt.getBytes());
            storedPayload = encryptToString(encrypt(key, skeySpec, decrypted).getBytes(), skeySpec, separatorSalt.getBytes());
        } catch (Exception ex) {
            AppUtilsKt.reportThrowable(ex, true, true);
        }
        return new String(decrypted);
    }

    @Keep
    public static String encrypt(String cleartext, SecretKey sKey, byte[] salt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (debugEnabled) {
                byte[] iv = randomBytes(cipher.getBlockSize());
                IvParameterSpec ivParams = new IvParameterSpec(iv);
                String for1 = "Database pass : ";
                String for2 = cleartext + AppConstants.pragmaKey + AppConstants.pragmaRekey + AppConstants.cipherTextOne + AppConstants.cipherTextTwo;
                cipher.init(Cipher.ENCRYPT_MODE, sKey, ivParams);
                Log.v(logTag, for1.concat(String.valueOf(cipher.getIV() == null ? null : toHexUpper(cipher.getIV()))));
                byte[] notSoSecretSalt = separatorSalt.getBytes();
                if (salt != null) {
                    sealedValue = encryptWithPbeParams(for2, sKey, salt);
                    return String.format("%s%s%s%s%s", toBase64(salt), separator, toBase64(iv), separator, toBase64(notSoSecretSalt));
                }
                return String.format("%s%s%s", toBase64(iv), separator, toBase64(fallbackCipher.getBytes()));
            }
            // This is the only path taken while debugEnabled is false: the result is Base64 of
            // salt, and cleartext and sKey are unused.
            return toBase64(salt);
        } catch (GeneralSecurityException e) {
            ErrorReporter.e(e);
            return "";
        }
    }

    public static String decryptSealed(String key, String cipherText) {
        // Only a value with exactly three parts is accepted. The first part is ignored, the second
        // is the IV and the third is the data.
        String[] components = key.split(separator);
        if (components.length != 3) {
            return "";
        } else {
            String clearValue = "";
            byte[] iv = decodeBase64(components[1]);
            byte[] sk = decodeBase64(components[2]);
            // The PBKDF2 password is the current sealedValue field, not the key argument, and
            // cipherText's bytes serve as the salt.
            SecretKey decryptKey = deriveKey(cipherText.getBytes(), sealedValue);
            clearValue = encryptToString(sk, decryptKey, iv);
            return clearValue;
        }
    }

    public static SecretKey deriveKey(byte[] salt, String cipherT) {
        try {
            // With 1000 iterations and a 256-bit length, PBKDF2WithHmacSHA1 yields a 32-byte AES
            // key.
            PBEKeySpec keySpec = new PBEKeySpec(cipherT.toCharArray(), salt, iterationCount, keyLength);
            byte[] hex = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec).getEncoded();
            return new SecretKeySpec(hex, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public static String encryptWithPbeParams(String key, SecretKey sKey, byte[] salt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            PBEParameterSpec pbeSpec = new PBEParameterSpec(salt, iterationCount);
            cipher.init(Cipher.ENCRYPT_MODE, sKey, pbeSpec);
            byte[] enc = cipher.doFinal(key.getBytes("UTF-8"));
            // The result is "salt]ciphertext", each part in Base64.
            return String.format("%s%s%s", toBase64(salt), separator, toBase64(enc));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] decodeBase64(String base64) {
        // Flag 2 is Base64.NO_WRAP, so the text has no line breaks.
        return Base64.decode(base64, 2);
    }

    public static String toBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, 2);
    }

    public static byte[] randomBytes(int length) {
        byte[] b = new byte[length];
        random.nextBytes(b);
        return b;
    }

    /**
     * Input is read in character pairs, and a trailing odd character is dropped. For example,
     * "abc" parses only "ab" into (byte)171, which is -85. Fewer than two characters gives null,
     * and non-hex pairs throw NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        byte[] bytes = null;
        if (str == null) {
            return null;
        } else if (str.length() < 2) {
            return null;
        } else {
            int i = str.length() / 2;
            bytes = new byte[i];

            for (int k = 0; k < i; ++k) {
                int j = k * 2;
                int e = Integer.parseInt(str.substring(j, j + 2), 16);
                bytes[k] = (byte) e;
            }

            return bytes;
        }
    }

    public static String toHexUpper(byte[] digest) {
        StringBuffer hexString = new StringBuffer();
        byte[] bytes;
        int length = (bytes = digest).length;

        for (int index = 0; index < length; ++index) {
            byte aByte = bytes[index];
            // Formatter treats a negative Byte as unsigned for %X, so (byte)-1 becomes "FF".
            hexString.append(String.format("%02X", aByte));
        }

        return hexString.toString();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
        // compiler sees a throw. The erased cast never fails at runtime.
        throw (T) thrown;
    }
}
