/*
 * Contract for a screen that shows or hides progress with a message resource and exposes its
 * billing view and context.
 */
package unnamed;

import android.content.Context;

import com.dordario.eew.view.billing.fragment.BillingView;

public interface PurchaseView {

    void showProgress(boolean show, int message);
    BillingView getView();
    Context getContext();

    public static final class PurchaseViewDefaults {
        /**
         * Only bit 2, the message, has a default, which is -1; show must always be given.
         */
        public static void showProgress$default(PurchaseView purchaseView, boolean z, int i, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showProgress");
            }
            if ((i2 & 2) != 0) {
                i = -1;
            }
            purchaseView.showProgress(z, i);
        }
    }
}
