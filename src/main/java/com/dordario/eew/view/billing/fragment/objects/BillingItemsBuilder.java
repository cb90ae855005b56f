/*
 * Assembles ordered lists of BillingItem rows for three screen states. Each concrete builder owns
 * its own ArrayList, returned by getItems, and fills it in its constructor through the protected
 * add helpers, so the order of those calls is the display order. Purchase rows come from
 * createPurchaseItem, which maps the SKU through SkuCatalog, picks the plain or styled class and
 * then applies the active BillingRemoteConfig offer from secure preferences when one exists.
 */
package com.dordario.eew.view.billing.fragment.objects;

import com.dordario.eew.util.preferences.AppSecurePreferences;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SkuCatalog;

public abstract class BillingItemsBuilder {
    private BillingItemsBuilder() {}

    public BillingItemsBuilder(DefaultConstructorMarker marker) {
        this();
    }

    // Falls back to the default SKU when bit 1 of the mask marks the SKU as omitted.
    public static void createAndAddBillingPurchaseItem$default(BillingItemsBuilder builder, boolean isBackupPurchased, String sku, int mask, Object handler) {
        // Only a null final argument is accepted; any other value makes the call throw.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createAndAddBillingPurchaseItem");
        }
        // Example: DefaultBillingItems passes sku null with mask 2, so 2 & 2 != 0 and the
        // catalog's default SKU is used in place of null. With mask 0 the given sku passes through
        // and must be non-null.
        builder.createAndAddBillingPurchaseItem(isBackupPurchased, (mask & 2) != 0 ? SkuCatalog.INSTANCE.getDefaultSku() : sku);
    }

    private final BillingItem.PurchaseItem createPurchaseItem(String sku, boolean isBackupPurchased) {
        SkuCatalog skuCatalog = SkuCatalog.INSTANCE;
        // The int that getPriceForSku returns for the SKU becomes the item's skuIndex.
        int skuIndex = skuCatalog.getPriceForSku(sku);
        BillingItem.PurchaseItem item;
        if (isBackupPurchased) {
            item = new BillingItem.StyledPurchaseItem(skuIndex);
        } else {
            item = new BillingItem.PurchaseItem(skuIndex);
        }
        // With no active offer, the item keeps its constructor defaults: enabled, order index -1,
        // null subtitle and the preference-based discount flag.
        BillingRemoteConfig offer = AppSecurePreferences.INSTANCE.getActiveBillingOffer();
        if (offer != null) {
            item.setEnabled(offer.isMainButton());
            // Overwrites the discount flag the constructor set, whether that was true or false.
            item.setDiscountApplied(offer.isSiteButton());
            // The order index comes from the SKU matched against the offer's price list, or the
            // catalog's fallback.
            item.setOrderIndex(skuCatalog.priceOrDefault(sku, offer.getOfferPrices()));
            // A blank or whitespace-only code leaves the subtitle null.
            if (!StringsKt.isBlank(offer.getDiscountCode())) {
                item.setSubtitle(offer.getDiscountCode());
            }
        }
        return item;
    }

    protected final void addDownloadItem() {
        getItems().add(new BillingItem.DownloadItem());
    }

    protected final void createAndAddBillingPurchaseItem(boolean isBackupPurchased, String remainSku) {
        // A null SKU throws before any item is built or added.
        Intrinsics.checkNotNullParameter(remainSku, "remainSku");
        BillingItem.PurchaseItem item = createPurchaseItem(remainSku, isBackupPurchased);
        getItems().add(item);
    }

    protected final void addRestoreItem() {
        BillingItem.RestoreItem.RestoreDefaultItem item = new BillingItem.RestoreItem.RestoreDefaultItem();
        getItems().add(item);
    }

    protected final void addSupportItem() {
        getItems().add(new BillingItem.SupportItem());
    }

    protected final void addPurchaseListItem(List<PurchaseItemModel> itemsList) {
        Intrinsics.checkNotNullParameter(itemsList, "itemsList");
        BillingItem.PurchaseListItem item = new BillingItem.PurchaseListItem();
        item.setItems(itemsList);
        getItems().add(item);
    }

    public abstract List<BillingItem> getItems();

    public static final class DefaultBillingItems extends BillingItemsBuilder {
        private final List<BillingItem> items = new ArrayList<>();

        public DefaultBillingItems() {
            // The add calls must stay after super(null). This class's items field is initialized
            // only once the base constructor returns, so adding rows from the base constructor
            // would find getItems returning null.
            super(null);
            // Yields three rows: a plain purchase row for the default SKU, then restore, then
            // support.
            BillingItemsBuilder.createAndAddBillingPurchaseItem$default(this, false, null, 2, null);
            addRestoreItem();
            addSupportItem();
        }

        @Override
        public List<BillingItem> getItems() {
            return items;
        }
    }

    public static final class PurchaseBillingItems extends BillingItemsBuilder {
        private final List<BillingItem> items = new ArrayList<>();

        public PurchaseBillingItems(List<PurchaseItemModel> purchaseItems) {
            super(null);
            Intrinsics.checkNotNullParameter(purchaseItems, "purchaseItems");
            addPurchaseListItem(purchaseItems);
            // true selects StyledPurchaseItem for the SKU resolved from the purchase list. The
            // resulting order is list, styled purchase, restore, download, support.
            createAndAddBillingPurchaseItem(true, SkuCatalog.INSTANCE.resolveCurrentSku(purchaseItems));
            addRestoreItem();
            addDownloadItem();
            addSupportItem();
        }

        @Override
        public List<BillingItem> getItems() {
            return items;
        }
    }

    public static final class RestoreBillingItems extends BillingItemsBuilder {
        private final List<BillingItem> items = new ArrayList<>();

        public RestoreBillingItems(List<PurchaseItemModel> purchaseItems) {
            super(null);
            Intrinsics.checkNotNullParameter(purchaseItems, "purchaseItems");
            // Only two rows, the purchase list and then download; no purchase, restore or support
            // rows.
            addPurchaseListItem(purchaseItems);
            addDownloadItem();
        }

        @Override
        public List<BillingItem> getItems() {
            return items;
        }
    }
}
