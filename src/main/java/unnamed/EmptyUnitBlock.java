package unnamed;

import kotlin.Unit;

/**
 * Default onComplete; does nothing and always returns Unit.
 */
final class EmptyUnitBlock extends LambdaBase implements Function0 {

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
