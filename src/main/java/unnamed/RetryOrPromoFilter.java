/*
 * Predicate true for RestoreMarketItem or RestoreTokenItem rows, and false for every other row
 * type. addProgressItem uses it to find the row a RestoreDefaultItem takes over.
 */
package unnamed;

import com.dordario.eew.view.billing.fragment.objects.BillingItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RetryOrPromoFilter extends Lambda<Boolean> implements Function1<BillingItem, Boolean> {
    public static final RetryOrPromoFilter INSTANCE = new RetryOrPromoFilter();

    RetryOrPromoFilter() {
        // Arity 1 for Kotlin's Lambda.
        super(1);
    }

    public final boolean matches(BillingItem item) {
        return item instanceof BillingItem.RestoreItem.RestoreMarketItem
                || item instanceof BillingItem.RestoreItem.RestoreTokenItem;
    }

    @Override
    public Boolean invoke(BillingItem item) {
        return matches(item);
    }
}
