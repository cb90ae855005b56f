/*
 * Shared one-argument function that takes a PurchaseInfo, ignores it and returns Unit, serving as
 * the default purchase callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class IgnorePurchaseBlock extends Lambda implements Function1 {

	public static final IgnorePurchaseBlock INSTANCE = new IgnorePurchaseBlock();

	IgnorePurchaseBlock() {
		super(1);
	}

	public final void handlePurchase(ir.cafebazaar.poolakey.entity.PurchaseInfo it) {
		// A null argument still throws here, even though the value is otherwise unused.
		Intrinsics.checkNotNullParameter(it, "it");
	}

	@Override
	public Object invoke(Object p1) {
		handlePurchase((ir.cafebazaar.poolakey.entity.PurchaseInfo) p1);
		return Unit.INSTANCE;
	}
}
