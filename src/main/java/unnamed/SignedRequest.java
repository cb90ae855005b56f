/*
 * Holds one request's fields and turns them into a single encrypted string. The constructor fixes
 * version and request id, the setters add uid, installation id and timestamp, and getSignedData
 * serializes this object with the shared Gson and encrypts the JSON. The setters must run before
 * getSignedData, since each call encodes the fields as they are at that moment.
 */
package unnamed;

import com.dordario.eew.util.encryption.Crypto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app-config request (cv): the app version, a random request id that the answer must echo,
 * and who asks. It travels as one encrypted text in the query.
 */
public final class SignedRequest {
    @Expose
    @SerializedName("version")
    private final int version;
    @Expose
    @SerializedName("request_id")
    private final String requestId;
    /**
     * Sent as an empty string, not left out, when its setter is never called; installationId
     * behaves the same way.
     */
    @Expose
    @SerializedName("uid")
    private String uid = "";
    @Expose
    @SerializedName("installation_id")
    private String installationId = "";
    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    public SignedRequest(int version, String requestId) {
        this.version = version;
        this.requestId = requestId;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Null when encryption fails (the failure is reported).
     */
    public final String getSignedData() {
        try {
            return Crypto.encryptWithNativeKey(AppUtilsKt.getGson().toJson(this));
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
            return null;
        }
    }
}
