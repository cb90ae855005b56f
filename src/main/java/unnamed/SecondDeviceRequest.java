/*
 * The constructor reads the device, the app version and the login from the system and the secure
 * preferences; only the stored purchases are set later. build turns the whole object into JSON
 * with the shared Gson and encrypts it with the native key. Because build reads the fields at call
 * time, setPurchasedData must come before it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.dordario.eew.util.encryption.Crypto;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device registration sent with ru: this device, the signed-in account (if any) and the
 * purchases stored on the device. build gives the encrypted text sent under "u".
 */
public final class SecondDeviceRequest {
    @Expose
    @SerializedName("device_id")
    private final String deviceId;
    @Expose
    @SerializedName("market")
    private final String market;
    @Expose
    @SerializedName("fcm_id")
    private final String fcmToken;
    @Expose
    @SerializedName("device_model")
    private final String deviceModel;
    @Expose
    @SerializedName("os_version")
    private final String osVersion;
    @Expose
    @SerializedName("app_version")
    private String appVersion = "";
    @Expose
    @SerializedName("uid")
    private String uid = "";
    @Expose
    @SerializedName("token")
    private String token = "";
    @Expose
    @SerializedName("purchased_data")
    private String purchasedData = "";

    public SecondDeviceRequest(Context context, String deviceId, String market, String fcmToken) {
        this.deviceId = deviceId;
        this.market = market;
        this.fcmToken = fcmToken;
        // The maker and the model joined by one space.
        this.deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        try {
            // If the version cannot be read, the failure is reported and appVersion stays empty;
            // the request is still built.
            this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
        }
        AppSecurePreferences prefs = AppSecurePreferences.INSTANCE;
        // A logged-out device leaves uid and token as empty strings, which still appear in the
        // JSON.
        if (prefs.isLoggedIn()) {
            this.uid = prefs.getUserInfo().getUid();
            this.token = prefs.getUserInfo().getToken();
        }
    }

    public final void setPurchasedData(String purchasedData) {
        this.purchasedData = purchasedData;
    }

    /**
     * Null when encryption fails (the failure is reported).
     */
    public final String build() {
        try {
            return Crypto.encryptWithNativeKey(AppUtilsKt.getGson().toJson(this));
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
            // Callers must handle null, which means nothing can be sent.
            return null;
        }
    }
}
