/*
 * Shared function with no arguments that does nothing and returns Unit, usable as a default
 * callback without null checks.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class EmptyUnitBlock extends Lambda implements Function0 {

	public static final EmptyUnitBlock INSTANCE = new EmptyUnitBlock();

	EmptyUnitBlock() {
		super(0);
	}

	@Override
	public Object invoke() {
		invokeDefault();
		return Unit.INSTANCE;
	}

	public final void invokeDefault() {
	}
}
