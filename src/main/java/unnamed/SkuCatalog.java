/*
 * Catalog of product ids that picks which product to offer from the user's purchases and looks up
 * its price. Purchases count in units of six: book_4000 covers six, each bookN_4000 one, and each
 * remain_N offer N+1. resolveCurrentSku subtracts what is owned and maps the remainder to a
 * product, and markOwnedSlots reports ownership per book. skus with prices, and allSkus with
 * skuCounts, are parallel lists matched by index.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SkuCatalog {
    public static final SkuCatalog INSTANCE = new SkuCatalog();

    /**
     * The index equals the number of units the offer covers, so a remainder r selects skus.get(r);
     * index 0 is the full bundle.
     */
    private static final List<String> skus = CollectionsKt.listOf(
            "book_4000",
            "remain_0",
            "remain_1",
            "remain_2",
            "remain_3",
            "remain_4"
    );

    /**
     * Parallel to skus; each remain offer costs 7000 per unit it covers, for example index 4 is
     * 28000.
     */
    private static final List<Integer> prices = CollectionsKt.listOf(
            40000,
            7000,
            14000,
            21000,
            28000,
            35000
    );

    private static final List<String> allSkus = CollectionsKt.listOf(
            "book_4000",
            "book1_4000",
            "book2_4000",
            "book3_4000",
            "book4_4000",
            "book5_4000",
            "book6_4000",
            "remain_0",
            "remain_1",
            "remain_2",
            "remain_3",
            "remain_4"
    );

    private static final List<String> bookSkus = CollectionsKt.listOf(
            "book1_4000",
            "book2_4000",
            "book3_4000",
            "book4_4000",
            "book5_4000",
            "book6_4000"
    );

    /**
     * Parallel to allSkus: how many of the six units each purchased product covers.
     */
    private static final List<Integer> skuCounts = CollectionsKt.listOf(
            6, 1, 1, 1, 1, 1,
            1, 1, 2, 3, 4, 5
    );

    private static final List<Integer> slotCounts = CollectionsKt.listOf(
            6,
            1,
            2,
            3,
            4,
            5
    );

    /**
     * Declared after the lists because static fields initialize in order; placed earlier, skus
     * would still be null here.
     */
    private static final String defaultSku = skus.get(0);
    private static final int defaultPrice = prices.get(0);

    private SkuCatalog() {
    }

    public final String resolveCurrentSku(List<PurchaseItemModel> itemList) {
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        // Each purchased item covers some of the six books; what is left selects the SKU to offer.
        int totalPrice = 6;
        for (PurchaseItemModel item : itemList) {
            // Once the full bundle is owned there is nothing left to offer.
            if (Intrinsics.areEqual(skus.get(0), item.getSku()) && item.isPurchased()) {
                return "";
            }
            int index = allSkus.indexOf(item.getSku());
            if (index != -1 && item.isPurchased()) {
                totalPrice -= skuCounts.get(index).intValue();
            }
        }

        // Zero or below means all six units are covered, which falls through to "".
        if (totalPrice >= 1 && totalPrice <= 5) {
            return skus.get(totalPrice);
        }
        if (totalPrice == 6) {
            return skus.get(0);
        }
        return "";
    }

    public final String getDefaultSku() {
        return defaultSku;
    }

    public final int getPriceForSku(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        int index = skus.indexOf(sku);
        // An unknown SKU falls back to index 0.
        if (index < 0) {
            index = 0;
        }
        // The price comes from the list stored in AppPreferencesNonBackup, not from the prices
        // constant.
        return AppPreferencesNonBackup.instance.getBillingSkuPrices2().get(index).intValue();
    }

    public final int priceOrDefault(String sku, List<Integer> list) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(list, "list");
        int index = skus.indexOf(sku);
        if (index < 0) {
            index = 0;
        }
        Integer value = CollectionsKt.getOrNull(list, index);
        // When list has no entry at the index, the full bundle's constant price, 40000, is used.
        return value != null ? value.intValue() : CollectionsKt.first(prices).intValue();
    }

    public final List<Integer> markOwnedSlots(List<PurchaseItemModel> itemList) {
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        List<Integer> result = CollectionsKt.mutableListOf(0, 0, 0, 0, 0, 0);
        for (PurchaseItemModel item : itemList) {
            // Any purchased item from skus, the remain offers included, counts as owning all six.
            if (INSTANCE.getSkus().contains(item.getSku()) && item.isPurchased()) {
                return CollectionsKt.listOf(1, 1, 1, 1, 1, 1);
            }
            // Example: a purchased book3_4000 sets index 2, giving [0, 0, 1, 0, 0, 0].
            int index = INSTANCE.getBookSkus().indexOf(item.getSku());
            if (index >= 0 && item.isPurchased()) {
                result.set(index, 1);
            }
        }
        return result;
    }

    public final List<String> getBookSkus() {
        return bookSkus;
    }

    public final List<String> getSkus() {
        return skus;
    }

    public final List<Integer> getPrices() {
        return prices;
    }

    public final List<String> getAllSkus() {
        return allSkus;
    }

    public final String resolveSku(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        List<PurchaseItemModel> itemList = ContextUtilsKt.getBillingItems(context);
        // With no items the default bundle is offered without scanning.
        if (itemList.isEmpty()) {
            return defaultSku;
        }
        return resolveCurrentSku(itemList);
    }

    public final boolean isDefaultSku(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        return Intrinsics.areEqual(sku, skus.get(0));
    }

    public final boolean hasBookItem(List<PurchaseItemModel> itemList) {
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        for (PurchaseItemModel item : itemList) {
            // Matches the remain offers as well as book_4000.
            if (INSTANCE.getSkus().contains(item.getSku()) && item.isPurchased()) {
                return true;
            }
        }
        return false;
    }
}
