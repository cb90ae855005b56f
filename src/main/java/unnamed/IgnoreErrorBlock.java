/*
 * Shared one-argument function that accepts a Throwable and discards it, acting as a do-nothing
 * error callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class IgnoreErrorBlock extends Lambda implements Function1 {

	public static final IgnoreErrorBlock INSTANCE = new IgnoreErrorBlock();

	IgnoreErrorBlock() {
		super(1);
	}

	@Override
	public Object invoke(Object p1) {
		// A non-Throwable argument fails this cast with ClassCastException, and null fails the
		// check below.
		invoke((Throwable) p1);
		return Unit.INSTANCE;
	}

	public final void invoke(Throwable it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}
}
