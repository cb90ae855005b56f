/*
 * Joins Build.MANUFACTURER and Build.MODEL with a single space to give the device description; it
 * reads only the static build fields.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * The device's maker and model, as sign-in records them on the stored account (the same text the
 * support request sends as its device model).
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceModel(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
