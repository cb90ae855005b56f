package unnamed;

import android.content.Context;


/**
 * Billing screen view.
 */
public interface BillingView {
  /**
   * Set status.
   * @param visible - visibility status
   * @param status - status to set
   */
  void setStatus(boolean visible, int status);

  /**
   * Get view context.
   * @return view context
   */
  Context getContext();

  /**
   * @return the billing screen
   */
  com.dordario.eew.view.billing.fragment.BillingView getScreen();

  /**
   * Refreshes billing for this view; takes no input and returns nothing.
   */
  void refreshBilling();
}
