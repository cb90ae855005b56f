/*
 * Gson fills it from the decrypted reply; the getters only return what was read.
 */
package unnamed;

import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Decrypted answer of cp: code 0 or 3 means the purchases were verified (items holds them), -4
 * that they were refused (message says why), other codes the errors PurchaseManager names.
 */
public final class PurchaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    /**
     * code is a primitive, so a reply without it reads as 0, while resultCode is boxed and stays
     * null when absent.
     */
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("result_code")
    private Integer resultCode;
    /**
     * message and items keep their empty defaults when the reply omits them, because Gson builds
     * the object through its implicit no-argument constructor; an explicit null in the reply still
     * replaces them.
     */
    @Expose
    @SerializedName("message")
    private String message = "";
    @Expose
    @SerializedName("items")
    private List<PurchaseItemModel> items = new ArrayList<>();

    public final String getRequestId() {
        return this.requestId;
    }

    public final int getCode() {
        return this.code;
    }

    public final Integer getResultCode() {
        return this.resultCode;
    }

    public final String getMessage() {
        return this.message;
    }

    public final List<PurchaseItemModel> getItems() {
        return this.items;
    }
}
