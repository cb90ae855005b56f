/*
 * Adds the answered request's id to DeRecord's fields, so a caller can match this reply to the
 * request it sent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Decrypted answer of cv: the versions record, with the id of the signed request it answers.
 */
public final class AppConfig extends DeRecord {
    @Expose
    @SerializedName("request_id")
    private String requestId;

    public final String getRequestId() {
        return this.requestId;
    }
}
