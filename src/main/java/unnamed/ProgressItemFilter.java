/*
 * Predicate matching only RestoreDefaultItem rows. addPromoItem uses it to find the row a
 * RestoreTokenItem replaces.
 */
package unnamed;

import com.dordario.eew.view.billing.fragment.objects.BillingItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProgressItemFilter extends Lambda<Boolean> implements Function1<BillingItem, Boolean> {
    public static final ProgressItemFilter INSTANCE = new ProgressItemFilter();

    ProgressItemFilter() {
        // Arity 1 for Kotlin's Lambda, matching the single BillingItem argument.
        super(1);
    }

    public final boolean matches(BillingItem item) {
        return item instanceof BillingItem.RestoreItem.RestoreDefaultItem;
    }

    @Override
    public Boolean invoke(BillingItem item) {
        return matches(item);
    }
}
