/*
 * The billing presenters drive the list through these calls: they switch among three restore rows,
 * fill the token row, load the purchase rows and attach a context. Every context arrives wrapped
 * in a WeakReference.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The billing list (BillingPresenter keeps it): which restore row shows, the token row's code and
 * message, and the rows for the current purchases. The purchase flow (PurchaseFlowPresenter) and
 * the server check (PurchaseManager) update it through this.
 */
public interface ListHelper {
    void showTokenRestore();

    void showDefaultRestore();

    void showMarketRestore();

    void setToken(String token);

    void loadItems(WeakReference<Context> context);

    void setTokenIndex(int index);

    boolean hasRestoreItem();

    void attach(WeakReference<Context> activity);

    void updateLaunchCount(WeakReference<Context> context);
}
