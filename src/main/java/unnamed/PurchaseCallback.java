/*
 * Declares the server-facing purchase steps; each step that needs a Context receives it through a
 * WeakReference, so an implementation does not hold the screen strongly.
 */
package unnamed;

import android.content.Context;

import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The server side of a purchase: verifying, acknowledging and restoring it (PurchaseManager). */
public interface PurchaseCallback {
    void onReset();

    void verifyPurchase(WeakReference<Context> context, String purchaseToken, String purchaseSku);

    /**
     * doAfter receives an Integer; because it is a Kotlin function type, a Java lambda passed here
     * must return Unit.INSTANCE.
     */
    void changePurchase(WeakReference<Context> context, String oldPurchaseCode, Function1<? super Integer, Unit> doAfter);

    void acknowledgePurchase(WeakReference<Context> context, String token);

    void restorePurchases(List<PurchaseItemModel> purchaseList);

    void refreshPurchases(WeakReference<Context> context, boolean resetFlow);
}
