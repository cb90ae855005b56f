package unnamed;

import kotlin.Unit;

final class EmptyErrorConsumer extends LambdaBase implements Function1 {
    public static final EmptyErrorConsumer INSTANCE = new EmptyErrorConsumer();

    @Override
    public Object invoke(Object p1) {
        // Untyped bridge; casts to Throwable, so a non-Throwable argument throws
        // ClassCastException.
        invoke((Throwable) p1);
        return Unit.a;
    }

    EmptyErrorConsumer() {
        super(1);
    }

    public final void invoke(Throwable it) {
        Intrinsics.e(it, "it");
    }
}
