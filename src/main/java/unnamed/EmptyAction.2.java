package unnamed;

import kotlin.Unit;

/**
 * Shared no-op Function0; a() does nothing and returns Unit.
 */
final class EmptyAction extends LambdaBase implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public Object a() {
        doNothing();
        return Unit.a;
    }

    EmptyAction() {
        super(0);
    }

    public final void doNothing() {
    }
}
