/*
 * Keeps the billing screen's list of BillingItem rows and pushes changes to a BillingAdapter and
 * to the view reached through the contract's weak reference. attach binds an adapter and then
 * loads. loadItems picks one of three item sets from the billing models and the SKU the catalog
 * resolves, and sets the title to match. Later calls swap one restore row for another in place,
 * set a token or token index on the token row, or, after enough launches, mark the first purchase
 * row discounted and log an event.
 */
package unnamed;

import android.content.Context;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.billing.fragment.BillingAdapter;
import com.dordario.eew.view.billing.fragment.BillingView;
import com.dordario.eew.view.billing.fragment.objects.BillingItem;
import com.dordario.eew.view.billing.fragment.objects.BillingItemsBuilder;
import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class BillingPresenter implements ListHelper {
    /**
     * Supplies the view reference and is handed to each adapter that bindFragment creates.
     */
    private final BillingContract presenter;
    private List<BillingItem> items;

    /**
     * Null until bindFragment runs. Every adapter notification is skipped while it is null, and
     * each bind replaces it.
     */
    private BillingAdapter currentFragment;

    public BillingPresenter(BillingContract presenter) {
        this.presenter = presenter;
        this.items = new ArrayList<>();
    }

    private final void addProgressItem() {
        // Puts a RestoreDefaultItem where the first market or token row is. If the list holds
        // neither, nothing changes.
        replaceFirstMatching(new BillingItem.RestoreItem.RestoreDefaultItem(), RetryOrPromoFilter.INSTANCE);
    }

    private final void addRetryItem() {
        // Turns the first RestoreDefaultItem into a RestoreMarketItem.
        replaceFirstMatching(new BillingItem.RestoreItem.RestoreMarketItem(), LoadingItemFilter.INSTANCE);
    }

    private final void addPromoItem() {
        // Turns the first RestoreDefaultItem into a RestoreTokenItem, the same slot addRetryItem
        // would fill.
        replaceFirstMatching(new BillingItem.RestoreItem.RestoreTokenItem(), ProgressItemFilter.INSTANCE);
    }

    /**
     * Walks items by position, hands the first match's index to replaceItemAt and stops, so later
     * matches are left alone. Example: for [purchase, default, default] with a default-item
     * filter, only index 1 is replaced.
     */
    private final void replaceFirstMatching(BillingItem replacement, Function1<? super BillingItem, Boolean> predicate) {
        int index = 0;
        for (Object b : this.items) {
            int position = index + 1;
            if (predicate.invoke((BillingItem) b).booleanValue()) {
                replaceItemAt(replacement, index);
                return;
            }
            index = position;
        }
    }

    private final BillingView getFragment() {
        // The view is held weakly, so this returns null once it is gone, and every caller checks
        // for that.
        return (BillingView) this.presenter.getViewRef().get();
    }

    private final void showRateDialog(Context form) {
        if (form != null) {
            // A failure while logging is reported through reportThrowable and not rethrown, so it
            // cannot abort updateLaunchCount.
            try {
                ContextUtilsKt.logEvent(form, new Event.WebsiteButtonEvent(), true, false);
            } catch (Exception ex) {
                AppUtilsKt.reportThrowable(ex, true, true);
            }
        }
    }

    /**
     * Sets the index on the first token row and puts the same object back at its position, which
     * is what makes the adapter redraw that row.
     */
    private final void updateProgress(int index) {
        int counter = 0;
        for (BillingItem item : this.items) {
            int i = counter + 1;
            if (item instanceof BillingItem.RestoreItem.RestoreTokenItem) {
                BillingItem.RestoreItem.RestoreTokenItem restoreItem = (BillingItem.RestoreItem.RestoreTokenItem) item;
                restoreItem.setTokenIndex(index);
                replaceItemAt(restoreItem, counter);
                return;
            }
            counter = i;
        }
    }

    /**
     * true shows the premium title and false the standard one. Without a live view neither is set.
     */
    private final void setLoading(boolean isLoading) {
        BillingView fragment;
        if (isLoading) {
            fragment = getFragment();
            if (fragment != null) {
                fragment.setPremiumTitle();
                return;
            }
            return;
        }
        fragment = getFragment();
        if (fragment != null) {
            fragment.setStandardTitle();
        }
    }

    private final void showItemsWithPromo(List<PurchaseItemModel> available) {
        setLoading(false);
        setContentItems(new BillingItemsBuilder.PurchaseBillingItems(available));
    }

    private final void showItemsWithRetry(List<PurchaseItemModel> available) {
        // The restore set is the only one shown with the premium title.
        setLoading(true);
        setContentItems(new BillingItemsBuilder.RestoreBillingItems(available));
    }

    private final void showEmptyState() {
        setLoading(false);
        setContentItems(new BillingItemsBuilder.DefaultBillingItems());
    }

    private final void bindFragment() {
        // The adapter gets the current items list. Binding before loadItems lets setContentItems
        // reach it.
        BillingAdapter localFragment = new BillingAdapter(this.items, this.presenter);
        BillingView fragment = getFragment();
        if (fragment != null) {
            fragment.setRecyclerAdapter(localFragment);
        }
        // Stored even when no view is attached, so later updates still reach the adapter.
        this.currentFragment = localFragment;
    }

    private final void setContentItems(BillingItemsBuilder builder) {
        // The whole list is replaced, not merged. Without a bound adapter only this field changes,
        // and the next bindFragment picks it up.
        this.items = builder.getItems();
        BillingAdapter adapter = this.currentFragment;
        if (adapter != null) {
            adapter.updateItems(builder);
        }
    }

    private final void replaceItemAt(BillingItem holder, int index) {
        // index must come from a walk over the current items, since an index past the end makes
        // set throw.
        this.items.set(index, holder);
        BillingAdapter fragment = this.currentFragment;
        if (fragment != null) {
            fragment.updateItemAt(index, holder);
        }
    }

    @Override
    public void showTokenRestore() {
        addPromoItem();
    }

    @Override
    public void showDefaultRestore() {
        addProgressItem();
    }

    @Override
    public void showMarketRestore() {
        addRetryItem();
    }

    @Override
    public void setToken(String token) {
        // Sets the token on the first token row only. Unlike setTokenIndex, it sends nothing to
        // the adapter.
        int counter = 0;
        for (BillingItem item : this.items) {
            int i = counter + 1;
            if (item instanceof BillingItem.RestoreItem.RestoreTokenItem) {
                ((BillingItem.RestoreItem.RestoreTokenItem) item).setToken(token);
                return;
            }
            counter = i;
        }
    }

    @Override
    public void loadItems(WeakReference<Context> context) {
        // Clears the current list before choosing a new set. If the context is gone or no models
        // come back, the empty state is shown.
        this.items.clear();
        List<PurchaseItemModel> models = CollectionsKt.emptyList();
        Context form = context.get();
        boolean shouldPromo = false;
        if (form != null) {
            models = ContextUtilsKt.getBillingItems(form);
            if (!models.isEmpty()) {
                SkuCatalog catalog = SkuCatalog.INSTANCE;
                boolean skuUnknown;
                String bestSku = catalog.resolveCurrentSku(models);
                // A zero-length SKU sends the models to the restore set, which is then bound to a
                // fresh adapter, and the method ends there.
                if (bestSku.length() == 0) {
                    skuUnknown = true;
                } else {
                    skuUnknown = false;
                }
                if (skuUnknown) {
                    showItemsWithRetry(models);
                    bindFragment();
                    return;
                }
                // A resolved SKU that isn't the catalog's default selects the purchase set, while
                // the default SKU falls through to the empty state. Example: non-empty models with
                // a non-default SKU give PurchaseBillingItems and the standard title.
                if (!catalog.isDefaultSku(bestSku)) {
                    shouldPromo = true;
                }
            }
        }
        if (shouldPromo) {
            showItemsWithPromo(models);
            return;
        }
        showEmptyState();
    }

    @Override
    public void setTokenIndex(int index) {
        updateProgress(index);
    }

    @Override
    public boolean hasRestoreItem() {
        List<BillingItem> list = this.items;
        boolean z = list instanceof Collection;
        if (z) {
            // An empty list has no restore row, so this returns false straight away.
            if (list.isEmpty()) {
                return false;
            }
        }
        boolean b;
        for (BillingItem element : list) {
            // Default restore rows don't count; only market or token rows make this true.
            if (element instanceof BillingItem.RestoreItem.RestoreMarketItem
                    || element instanceof BillingItem.RestoreItem.RestoreTokenItem) {
                b = true;
                return b;
            }
        }
        b = false;
        return b;
    }

    @Override
    public void attach(WeakReference<Context> activity) {
        // Binding first means the content loadItems sets goes straight to the new adapter.
        bindFragment();
        loadItems(activity);
    }

    @Override
    public void updateLaunchCount(WeakReference<Context> context) {
        AppPreferences instance = AppPreferences.INSTANCE;
        // The counter grows on every call, before the limit check.
        instance.incrementLaunchCounter();
        if (instance.hasReachedNonBackupLimit()) {
            int counter = 0;
            for (BillingItem item : this.items) {
                int i = counter + 1;
                // Only the first purchase row is considered. The method returns at it whether or
                // not it changed anything.
                if (item instanceof BillingItem.PurchaseItem) {
                    BillingItem.PurchaseItem purchase = (BillingItem.PurchaseItem) item;
                    // The flag makes this one-shot: once set, later calls past the limit neither
                    // redraw the row nor log the event again.
                    if (!purchase.isDiscountApplied()) {
                        purchase.setDiscountApplied(true);
                        BillingAdapter fragment = this.currentFragment;
                        if (fragment != null) {
                            fragment.updateItemAt(counter, purchase);
                        }
                        showRateDialog(context.get());
                    }
                    return;
                }
                counter = i;
            }
        }
    }
}
