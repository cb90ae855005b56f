/*
 * Adds the echoed request id to the inherited server lists; Gson reads it from request_id and
 * leaves it null when the key is absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Decrypted answer of gsa: the server lists plus the nonce the request sent under "s".
 */
public final class ServerListResponse extends ServerUrlsResponseModel {
    @Expose
    @SerializedName("request_id")
    private String requestId;

    public final String getRequestId() {
        return this.requestId;
    }
}
