/*
 * Tags each kind of billing row; every item class stores its matching constant.
 */
package com.dordario.eew.view.billing.fragment.objects;

public enum BillingItemType {
    PURCHASE,
    RESTORE,
    RESTORE_TOKEN,
    RESTORE_MARKET,
    DOWNLOAD,
    PURCHASE_LIST,
    SUPPORT
}
