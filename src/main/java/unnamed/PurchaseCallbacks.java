/*
 * Mutable holder for three purchase-flow callbacks: purchase, completion and error. Each starts as
 * a shared no-op, so any getter result can be invoked without a null check. The setters reject
 * null and replace the current block.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class PurchaseCallbacks {

	private Function1<? super ir.cafebazaar.poolakey.entity.PurchaseInfo, Unit> onPurchase = IgnorePurchaseBlock.INSTANCE;
	private Function0<Unit> onComplete = EmptyUnitBlock.INSTANCE;
	private Function1<? super Throwable, Unit> onError = IgnoreErrorBlock.INSTANCE;

	public final Function0<Unit> getOnComplete() {
		return onComplete;
	}

	public final Function1<Throwable, Unit> getOnError() {
		// The unchecked cast narrows the stored wildcard type. A block that accepts a supertype of
		// Throwable accepts any Throwable, so calling the result is type-consistent.
		return (Function1<Throwable, Unit>) onError;
	}

	public final Function1<ir.cafebazaar.poolakey.entity.PurchaseInfo, Unit> getOnPurchase() {
		// The same narrowing applies here: a block accepting a supertype of PurchaseInfo handles
		// every PurchaseInfo.
		return (Function1<ir.cafebazaar.poolakey.entity.PurchaseInfo, Unit>) onPurchase;
	}

	public final void setOnComplete(Function0<Unit> block) {
		Intrinsics.checkNotNullParameter(block, "block");
		this.onComplete = block;
	}

	public final void setOnError(Function1<? super Throwable, Unit> block) {
		Intrinsics.checkNotNullParameter(block, "block");
		this.onError = block;
	}

	public final void setOnPurchase(Function1<? super ir.cafebazaar.poolakey.entity.PurchaseInfo, Unit> block) {
		Intrinsics.checkNotNullParameter(block, "block");
		this.onPurchase = block;
	}
}
