/*
 * Collects the account, device and items through setters; getData then turns the whole object into
 * JSON with the app's shared Gson and encrypts it with the native key. The request id is fixed
 * when the object is built, so calling getData twice sends the same id.
 */
package unnamed;

import com.dordario.eew.util.encryption.Crypto;
import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase check (cp): the account, the device and the purchases to verify, with a random
 * request id that the answer must echo. getData gives the encrypted text sent under "d".
 */
public final class PurchaseRequest3 {
    /**
     * Generated once per object and serialized with the rest, so the reply's request_id can be
     * compared with getRequestId.
     */
    @Expose
    @SerializedName("request_id")
    private final String requestId = AppUtilsKt.generateRandomString();
    /**
     * Text fields start empty rather than null, so an unset value still appears in the JSON as an
     * empty string.
     */
    @Expose
    @SerializedName("uid")
    private String uid = "";
    @Expose
    @SerializedName("token")
    private String token = "";
    @Expose
    @SerializedName("device_id")
    private String deviceId = "";
    @Expose
    @SerializedName("items")
    private List<PurchaseItemModel> items = new ArrayList<>();

    public final String getRequestId() {
        return this.requestId;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setItems(List<PurchaseItemModel> items) {
        this.items = items;
    }

    /**
     * Null when encryption fails (the failure is reported).
     */
    public final String getData() {
        try {
            return Crypto.encryptWithNativeKey(AppUtilsKt.getGson().toJson(this));
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
            // Callers must handle null, which means nothing can be sent.
            return null;
        }
    }
}
