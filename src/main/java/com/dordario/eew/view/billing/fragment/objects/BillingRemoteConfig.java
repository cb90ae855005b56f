/*
 * Holds the remote billing offer settings in a form that round-trips as an encrypted string:
 * serialize turns the object into JSON and encrypts it, and deserialize decrypts a string and
 * parses it back with Gson. BillingItemsBuilder reads mainButton, siteButton, discountCode and
 * offerPrices from the active config to set up purchase rows.
 */
package com.dordario.eew.view.billing.fragment.objects;

import com.dordario.eew.util.encryption.Crypto;

import java.util.List;

import kotlin.collections.CollectionsKt;

import com.google.gson.annotations.SerializedName;
import unnamed.AppUtilsKt;
import com.google.gson.annotations.Expose;
import unnamed.EncryptedSerializable;
import kotlin.jvm.internal.Intrinsics;

public final class BillingRemoteConfig implements EncryptedSerializable<BillingRemoteConfig> {
    /**
     * The initializer values act as defaults: Gson builds the object through the implicit
     * no-argument constructor, so keys missing from the JSON leave these values in place.
     */
    @Expose
    @SerializedName("offer_enabled")
    private boolean offerEnabled;
    @Expose
    @SerializedName("site_btn")
    private boolean siteButton;
    @Expose
    @SerializedName("discount_code")
    private String discountCode = "";
    /**
     * Six default entries, passed as the price list to SkuCatalog.priceOrDefault when an offer is
     * applied.
     */
    @Expose
    @SerializedName("offer_prices")
    private List<Integer> offerPrices = CollectionsKt.listOf(new Integer[]{40000, 7000, 14000, 21000, 28000, 35000});
    /**
     * Defaults to true, so a purchase row stays enabled unless the remote data sets main_btn to
     * false.
     */
    @Expose
    @SerializedName("main_btn")
    private boolean mainButton = true;
    @Expose
    @SerializedName("expire_data")
    private long expireDate = 1L;

    @Override
    public String serialize() {
        String encrypted = Crypto.encryptRemoteV2(AppUtilsKt.toJson3(this));
        Intrinsics.checkNotNullExpressionValue(encrypted, "encryptRemoteV2(toJson())");
        return encrypted;
    }

    /**
     * Returns a new instance and leaves this object unchanged. Null or empty input returns null
     * without decrypting anything.
     */
    @Override
    public BillingRemoteConfig deserialize(String data) {
        if (data != null && data.length() != 0) {
            String json = Crypto.decryptRemoteV2(data);
            Intrinsics.checkNotNullExpressionValue(json, "decryptRemoteV2(json)");
            return AppUtilsKt.getGson().fromJson(json, BillingRemoteConfig.class);
        }
        return null;
    }

    public final String getDiscountCode() {
        return discountCode;
    }

    public final long getExpireDate() {
        return expireDate;
    }

    public final boolean isMainButton() {
        return mainButton;
    }

    public final boolean isOfferEnabled() {
        return offerEnabled;
    }

    public final List<Integer> getOfferPrices() {
        return offerPrices;
    }

    public final boolean isSiteButton() {
        return siteButton;
    }
}
