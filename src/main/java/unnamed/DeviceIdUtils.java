/*
 * Produces device identifiers: the Android ID from system settings if available, otherwise an
 * uppercase MD5 hex string built from the lengths of Build fields. Both hash methods build a digit
 * string, hash it with MD5 and hex-encode the digest with two characters per byte.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdUtils {
    public static String getBuildHash() {
        // Each field adds only the last digit of its length, so a BRAND of length 12 adds "2". The
        // digits sit between two fixed literals.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                "68";

        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.e(e);
        }
        m.update(m_szDevIDShort.getBytes(), 0, m_szDevIDShort.length());
        byte[] p_md5Data = m.digest();
        String m_szUniqueID = "";
        for (byte aP_md5Data : p_md5Data) {
            // Masking with 0xFF turns the signed byte into 0 to 255. Values up to 0xF get a
            // leading zero, so 10 becomes "0a" rather than "a", which keeps the 16-byte digest at
            // 32 hex characters.
            int b = (0xFF & aP_md5Data);
            if (b <= 0xF)
                m_szUniqueID += "0";
            m_szUniqueID += Integer.toHexString(b);
        }

        // Drops the first 10 hex characters, leaving 22.
        m_szUniqueID = m_szUniqueID.substring(10);

        return m_szUniqueID;
    }

    public static String getBuildHashUpper() {
        // Uses nine Build fields and no trailing literal, so its input differs from the one in
        // getBuildHash.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10);

        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.e(e);
        }
        m.update(m_szDevIDShort.getBytes(), 0, m_szDevIDShort.length());
        byte[] p_md5Data = m.digest();
        String m_szUniqueID = "";
        for (byte aP_md5Data : p_md5Data) {
            int b = (0xFF & aP_md5Data);
            if (b <= 0xF)
                m_szUniqueID += "0";
            m_szUniqueID += Integer.toHexString(b);
        }

        // Returns all 32 hex characters in uppercase.
        return m_szUniqueID.toUpperCase();
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;

        try {
            // Any exception from this lookup is swallowed and leaves deviceId null.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        // A null ID falls back to getBuildHashUpper.
        if (deviceId == null) {
            deviceId = getBuildHashUpper();
        }

        return deviceId;
    }
}
