/*
 * Holds an account's profile, sign-in details and purchased items as a Gson-mapped model, and
 * turns it into and back from an encrypted string. encrypt and toEncryptedJson both serialize the
 * whole object with toJson3 and pass the JSON to Crypto.encryptRemoteV2. decrypt reverses this
 * with decryptRemoteV2 and Gson, and builds a new instance rather than filling this one. Equality
 * and hashing look at only six fields, so two accounts with different passwords, photos, ids or
 * items can still be equal. Every String setter rejects null except setAndroidId.
 */
package unnamed;

import com.dordario.eew.util.encryption.Crypto;
import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AccountData implements EncryptedModel<AccountData> {
    /**
     * Singleton holder with no members, so it carries no behaviour for the class.
     */
    public static final Companion Companion = new Companion(null);
    @Expose
    @SerializedName("verified")
    private boolean verified;
    /**
     * Unlike the other Strings, this field starts as null and its setter accepts null.
     */
    @Expose
    @SerializedName("androidId")
    private String androidId;
    @Expose
    @SerializedName("google")
    private boolean google;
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
    @SerializedName("password")
    private String password = "";
    @Expose
    @SerializedName("token")
    private String token = "";
    @Expose
    @SerializedName("device")
    private String device = "";
    @Expose
    @SerializedName("photo")
    private String photo = "";
    @Expose
    @SerializedName("id")
    private final String id = AppUtilsKt.generateRandomString();
    @Expose
    @SerializedName("items")
    private List<PurchaseItemModel> items = new ArrayList<>();

    @Override
    public String encrypt() {
        // The not-null check throws at once if the cipher returns null, so callers of encrypt
        // never get null, unlike toEncryptedJson.
        String str = Crypto.encryptRemoteV2(AppUtilsKt.toJson3(this));
        Intrinsics.checkNotNullExpressionValue(str, "encryptRemoteV2(toJson())");
        return str;
    }

    @Override
    public AccountData decrypt(String str) {
        // Null or "" yields null without touching the cipher, so callers must handle a null
        // account.
        if (str == null || str.length() == 0) {
            return null;
        }
        String str2 = Crypto.decryptRemoteV2(str);
        Intrinsics.checkNotNullExpressionValue(str2, "decryptRemoteV2(json)");
        // The result is a new object parsed from the decrypted JSON; this instance is left
        // unchanged.
        return AppUtilsKt.getGson().fromJson(str2, AccountData.class);
    }

    public final String getAndroidId() {
        return this.androidId;
    }

    public final String getDevice() {
        return this.device;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccountData)) {
            return false;
        }
        AccountData accountData = (AccountData) obj;
        // Only uid, email, name, token, device and verified are compared; the non-short-circuit &
        // evaluates all six before combining them.
        return Intrinsics.areEqual(accountData.uid, this.uid) & Intrinsics.areEqual(accountData.email, this.email) & Intrinsics.areEqual(accountData.name, this.name) & Intrinsics.areEqual(accountData.token, this.token) & Intrinsics.areEqual(accountData.device, this.device) & (accountData.verified == this.verified);
    }

    public final String getEmail() {
        return this.email;
    }

    public final String toEncryptedJson() {
        try {
            // Same output as encrypt, but any failure is reported through reportThrowable and
            // turned into a null return instead of an exception.
            return Crypto.encryptRemoteV2(AppUtilsKt.toJson3(this));
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
            return null;
        }
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields that equals compares, so equal accounts always get equal
        // hash codes.
        return Objects.hash(this.uid, this.email, this.name, this.token, this.device, this.verified);
    }

    public final String getPhoto() {
        return this.photo;
    }

    public final String getId() {
        return this.id;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getUid() {
        return this.uid;
    }

    public final boolean isGoogle() {
        return this.google;
    }

    public final boolean isVerified() {
        return this.verified;
    }

    public final void setAndroidId(String str) {
        this.androidId = str;
    }

    public final void setDevice(String str) {
        // Throws before assigning if str is null, so device keeps its previous value; the other
        // String setters below behave the same way.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.device = str;
    }

    public final void setEmail(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.email = str;
    }

    public final void setGoogle(boolean value) {
        this.google = value;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }

    public final void setPassword(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.password = str;
    }

    public final void setPhoto(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.photo = str;
    }

    public final void setToken(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.token = str;
    }

    public final void setUid(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.uid = str;
    }

    public final void setVerified(boolean value) {
        this.verified = value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
