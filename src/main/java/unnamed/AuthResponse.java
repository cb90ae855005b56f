/*
 * Gson model of the account a reply carries. Strings start empty and purchases as an empty list,
 * so a field absent from the JSON reads as empty rather than null.
 */
package unnamed;

import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The account an account request (ua) answers with: the fields the app stores for a signed-in
 * user and the purchases recorded for the account.
 */
public final class AuthResponse {
    @Expose
    @SerializedName("uid")
    private String uid = "";
    @Expose
    @SerializedName("email")
    private String email = "";
    @Expose
    @SerializedName("name")
    private String name = "";
    @Expose
    @SerializedName("token")
    private String token = "";
    /**
     * Primitive, so an absent field reads as false.
     */
    @Expose
    @SerializedName("verified")
    private boolean verified;
    @Expose
    @SerializedName("photo")
    private String photo = "";
    /**
     * getPurchases returns this list object itself, so edits made through the getter change this
     * response.
     */
    @Expose
    @SerializedName("purchases")
    private List<PurchaseItemModel> purchases = new ArrayList<>();

    public final String getUid() {
        return this.uid;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getName() {
        return this.name;
    }

    public final String getToken() {
        return this.token;
    }

    public final boolean getVerified() {
        return this.verified;
    }

    public final String getPhoto() {
        return this.photo;
    }

    public final List<PurchaseItemModel> getPurchases() {
        return this.purchases;
    }
}
