/*
 * Gson model of an account request's reply. A field absent from the JSON stays null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Decrypted answer of an account request (ua): the id of the account data it answers, a result
 * code (0 success, 1 nothing to report, -9 success with an unverified e-mail, other values the
 * errors BaseAuthPresenter.showError names) and the account, when there is one.
 */
public final class ApiResult {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    /**
     * Boxed, so a reply without a code gives null rather than 0, which would read as success.
     */
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("data")
    private AuthResponse data;

    public final String getRequestId() {
        return this.requestId;
    }

    /** The request id under the name some callers use. */
    public final String getId() {
        return this.requestId;
    }

    public final Integer getCode() {
        return this.code;
    }

    public final AuthResponse getData() {
        return this.data;
    }
}
