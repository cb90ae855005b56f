/*
 * Represents one purchase record identified by its token, with a SKU, a market and a numeric
 * purchase state, and mapped to JSON through Gson annotations. It turns the SKU into a localized
 * title by its position in SkuCatalog's SKU list, and the state into a localized status string.
 * Equality, hashing and toString use the token alone.
 */
package com.dordario.eew.view.billing.fragment.objects;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LocaleUtils;
import unnamed.SkuCatalog;

public final class PurchaseItemModel {
    @Expose
    @SerializedName("token")
    private final String token;
    @Expose
    @SerializedName("sku")
    private String sku;
    @Expose
    @SerializedName("market")
    private String market;
    @Expose
    @SerializedName("purchaseState")
    private int purchaseState;

    /**
     * A new record starts with an empty SKU and market and state -1, which isPurchased treats as
     * not purchased and getPurchaseStateText as unknown.
     */
    public PurchaseItemModel(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        this.token = token;
        sku = "";
        market = "";
        purchaseState = -1;
    }

    public final String getSkuTitle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String[] titles = LocaleUtils.INSTANCE.getStringArrayByLocale(context, 2130903040);
        // The SKU's position in the catalog list, or -1 when it is absent.
        int indexOf = SkuCatalog.INSTANCE.getAllSkus().indexOf(sku);
        // Positions above 6 collapse to 0, so a SKU at position 8 shows the first title. Indexes
        // up to 6 reach the array, so it needs at least seven entries.
        if (indexOf > 6) {
            indexOf = 0;
        }
        // A SKU missing from the catalog yields an empty string.
        return indexOf >= 0 ? titles[indexOf] : "";
    }

    public final String getMarket() {
        return market;
    }

    public final String getPurchaseStateText(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int state = purchaseState;
        String string;
        // State 0 maps to valid, 1 to refunded and 2 to cancelled. Any other value, including the
        // initial -1, maps to unknown.
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    string = context.getString(2131886236);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.billing_purchase_sate_unknown)");
                } else {
                    string = context.getString(2131886234);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.billing_purchase_sate_cancelled)");
                }
            } else {
                string = context.getString(2131886235);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.billing_purchase_sate_refunded)");
            }
        } else {
            string = context.getString(2131886237);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.billing_purchase_sate_valid)");
        }
        return string;
    }

    public final String getSku() {
        return sku;
    }

    public final String getToken() {
        return token;
    }

    /**
     * Only state 0 counts as purchased; refunded, cancelled and unset records do not.
     */
    public final boolean isPurchased() {
        return purchaseState == 0;
    }

    public final void setMarket(String market) {
        Intrinsics.checkNotNullParameter(market, "<set-?>");
        this.market = market;
    }

    public final void setSku(String sku) {
        Intrinsics.checkNotNullParameter(sku, "<set-?>");
        this.sku = sku;
    }

    /**
     * Two records with the same token but different SKU, market or state are equal, so sets and
     * list lookups treat them as one purchase.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PurchaseItemModel)) {
            return false;
        }
        PurchaseItemModel other = (PurchaseItemModel) o;
        if (!Intrinsics.areEqual(token, other.token)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return token.hashCode();
    }

    @Override
    public String toString() {
        return "PurchaseItemModel(token=" + token + ")";
    }
}
