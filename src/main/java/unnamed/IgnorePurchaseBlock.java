package unnamed;

import kotlin.Unit;

/**
 * Default onPurchase; ignores the value, though a null argument is still rejected first.
 */
final class IgnorePurchaseBlock extends LambdaBase implements Function1 {

	public static final IgnorePurchaseBlock INSTANCE = new IgnorePurchaseBlock();

	IgnorePurchaseBlock() {
		super(1);
	}

	public final void handlePurchase(ir.cafebazaar.poolakey.entity.a it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}

	@Override
	public Object invoke(Object p1) {
		handlePurchase((ir.cafebazaar.poolakey.entity.a) p1);
		return Unit.INSTANCE;
	}
}
