/*
 * Models the rows of a billing screen as a small family of items, each reporting the Android
 * layout, title and description resource IDs a view would bind, plus a shared selection flag and
 * text color. PurchaseItem carries a SKU index, an order index and offer state that
 * BillingItemsBuilder fills in after construction. StyledPurchaseItem keeps its parent's layout
 * and offer state but swaps the title, description, notice and text color. PurchaseListItem wraps
 * a list of PurchaseItemModel records, DownloadItem and SupportItem add an action label and icon
 * through ActionItemSpec, and the three RestoreItem variants share one title while differing in
 * layout and description.
 */
package com.dordario.eew.view.billing.fragment.objects;

import com.dordario.eew.util.preferences.AppPreferences;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BillingItem {
    /**
     * Defaults to false. Among the items here, only RestoreTokenItem and RestoreMarketItem set it
     * to true, in their constructors.
     */
    private boolean selected;
    /**
     * Default text color resource. StyledPurchaseItem is the only subclass that overrides
     * getTextColorRes, so every other item reports this value.
     */
    private int textColorRes = 2131100048;

    private BillingItem() {}

    /**
     * The no-argument constructor is private, so each subclass comes through this overload and
     * passes null; the argument carries no data.
     */
    public BillingItem(DefaultConstructorMarker marker) {
        this();
    }

    public final boolean isSelected() {
        return selected;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public abstract int getLayoutRes();

    public abstract int getDescriptionRes();

    public abstract int getTitleRes();

    /**
     * Implemented by DownloadItem and SupportItem to supply a button label and an icon on top of
     * the base layout, title and description.
     */
    public interface ActionItemSpec {
        int getActionTextRes();

        int getIconRes();
    }

    public static class PurchaseItem extends BillingItem {
        private String subtitle;
        private int skuIndex;
        private BillingItemType type;
        private int layoutRes;
        private int titleRes;
        private int descriptionRes;
        private int orderIndex;
        private boolean enabled;
        /**
         * Final and set in the constructor. StyledPurchaseItem declares its own private noticeRes,
         * so its value is reached only through the overridden getNoticeRes, never through this
         * field.
         */
        private final int noticeRes;
        private int actionRes;
        private boolean discountApplied;

        /**
         * Fixed resource IDs are assigned here. The order index of -1, enabled set to true and a
         * null subtitle remain in place when the builder finds no active offer.
         */
        public PurchaseItem(int skuIndex) {
            super(null);
            this.skuIndex = skuIndex;
            type = BillingItemType.PURCHASE;
            layoutRes = 2131558626;
            titleRes = 2131886924;
            descriptionRes = 2131886923;
            orderIndex = -1;
            enabled = true;
            noticeRes = 2131886921;
            actionRes = 2131886918;
            // Starts true only when preferences report the non-backup limit reached. When an
            // active offer exists, the builder's later setDiscountApplied call replaces this
            // value, so the offer's siteButton wins.
            if (AppPreferences.INSTANCE.hasReachedNonBackupLimit()) {
                discountApplied = true;
            }
        }

        @Override
        public int getLayoutRes() {
            return layoutRes;
        }

        @Override
        public int getDescriptionRes() {
            return descriptionRes;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        public final String getSubtitle() {
            return subtitle;
        }

        public final int getOrderIndex() {
            return orderIndex;
        }

        public final int getSkuIndex() {
            return skuIndex;
        }

        public int getNoticeRes() {
            return noticeRes;
        }

        public final int getActionRes() {
            return actionRes;
        }

        public final boolean isDiscountApplied() {
            return discountApplied;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public final void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public final void setDiscountApplied(boolean discountApplied) {
            this.discountApplied = discountApplied;
        }
    }

    /**
     * Chosen by BillingItemsBuilder when isBackupPurchased is true. It redeclares title,
     * description, notice and text color fields that hide the parent's private ones, and its
     * overridden getters return these. getLayoutRes, the SKU index and all offer state still come
     * from PurchaseItem.
     */
    public static final class StyledPurchaseItem extends PurchaseItem {
        private int titleRes = 2131886916;
        private int descriptionRes = 2131886915;
        private final int noticeRes;
        private int textColorRes;

        /**
         * super runs first, so PurchaseItem assigns its own values and runs the preference check
         * before this class's initializers and body set the styled notice and text color.
         */
        public StyledPurchaseItem(int skuIndex) {
            super(skuIndex);
            noticeRes = 2131886914;
            textColorRes = 2131099681;
        }

        @Override
        public int getDescriptionRes() {
            return descriptionRes;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public int getTextColorRes() {
            return textColorRes;
        }

        @Override
        public int getNoticeRes() {
            return noticeRes;
        }
    }

    public static final class PurchaseListItem extends BillingItem {
        private BillingItemType type = BillingItemType.PURCHASE_LIST;
        private int spanCount = 3;
        private int titleRes = 2131886920;
        private int descriptionRes = 2131886919;
        private int layoutRes = 2131558625;
        /**
         * Starts as an empty list, so getItems returns a list even before setItems is called.
         */
        private List<PurchaseItemModel> items = CollectionsKt.emptyList();

        public PurchaseListItem() {
            super(null);
        }

        @Override
        public int getLayoutRes() {
            return layoutRes;
        }

        @Override
        public int getDescriptionRes() {
            return descriptionRes;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        public final List<PurchaseItemModel> getItems() {
            return items;
        }

        public final void setItems(List<PurchaseItemModel> items) {
            // A null list throws here. Otherwise the given list reference is stored as is.
            Intrinsics.checkNotNullParameter(items, "<set-?>");
            this.items = items;
        }
    }

    public static final class DownloadItem extends BillingItem implements ActionItemSpec {
        private BillingItemType type = BillingItemType.DOWNLOAD;
        private int sortOrder = 2;
        private int titleRes = 2131886913;
        private int descriptionRes = 2131886912;
        /**
         * Same layout resource as SupportItem; the two rows differ only in their text and icon
         * resources.
         */
        private int layoutRes = 2131558623;
        private int actionTextRes = 2131886911;
        private int iconRes = 2131230891;

        public DownloadItem() {
            super(null);
        }

        @Override
        public int getActionTextRes() {
            return actionTextRes;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public int getLayoutRes() {
            return layoutRes;
        }

        @Override
        public int getDescriptionRes() {
            return descriptionRes;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }
    }

    public static final class SupportItem extends BillingItem implements ActionItemSpec {
        private BillingItemType type = BillingItemType.SUPPORT;
        private int sortOrder = 4;
        private int titleRes = 2131886935;
        private int descriptionRes = 2131886934;
        private int layoutRes = 2131558623;
        private int actionTextRes = 2131886933;
        private int iconRes = 2131230892;

        public SupportItem() {
            super(null);
        }

        @Override
        public int getActionTextRes() {
            return actionTextRes;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public int getLayoutRes() {
            return layoutRes;
        }

        @Override
        public int getDescriptionRes() {
            return descriptionRes;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }
    }

    /**
     * Fixes the title for all restore variants. Each nested variant supplies its own layout and
     * description and its own type tag.
     */
    public abstract static class RestoreItem extends BillingItem {
        private int titleRes = 2131886930;
        private int sortOrder = 1;

        private RestoreItem() {
            super(null);
        }

        public RestoreItem(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        /**
         * The variant that BillingItemsBuilder.addRestoreItem adds. Unlike the other two restore
         * variants, it starts unselected.
         */
        public static final class RestoreDefaultItem extends RestoreItem {
            private BillingItemType type = BillingItemType.RESTORE;
            private int descriptionRes = 2131886927;
            private int layoutRes = 2131558627;

            public RestoreDefaultItem() {
                super(null);
            }

            @Override
            public int getLayoutRes() {
                return layoutRes;
            }

            @Override
            public int getDescriptionRes() {
                return descriptionRes;
            }
        }

        public static final class RestoreTokenItem extends RestoreItem {
            private BillingItemType type = BillingItemType.RESTORE_TOKEN;
            private int descriptionRes = 2131886931;
            private int layoutRes = 2131558629;
            /**
             * -1 and the empty string mark no token chosen until setTokenIndex and setToken are
             * called.
             */
            private int tokenIndex = -1;
            private String token = "";

            public RestoreTokenItem() {
                super(null);
                // Token restore starts selected, unlike the default restore row.
                setSelected(true);
            }

            @Override
            public int getLayoutRes() {
                return layoutRes;
            }

            @Override
            public int getDescriptionRes() {
                return descriptionRes;
            }

            public final String getToken() {
                return token;
            }

            public final int getTokenIndex() {
                return tokenIndex;
            }

            public final void setToken(String token) {
                // Rejects null, so the token is always a string, even if empty.
                Intrinsics.checkNotNullParameter(token, "<set-?>");
                this.token = token;
            }

            public final void setTokenIndex(int tokenIndex) {
                this.tokenIndex = tokenIndex;
            }
        }

        public static final class RestoreMarketItem extends RestoreItem {
            private BillingItemType type = BillingItemType.RESTORE_MARKET;
            private int descriptionRes = 2131886926;
            private int layoutRes = 2131558628;

            public RestoreMarketItem() {
                super(null);
                // Also starts selected.
                setSelected(true);
            }

            @Override
            public int getLayoutRes() {
                return layoutRes;
            }

            @Override
            public int getDescriptionRes() {
                return descriptionRes;
            }
        }
    }
}
