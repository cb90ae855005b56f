package unnamed;

public final class CoroutineStarter {
    /**
     * Starts the coroutine by resuming it with Unit. It runs on the calling thread until it first
     * suspends, and its result goes to completion.
     */
    public static final <T> void startCoroutine(Function1<? super Continuation<? super T>, ? extends Object> function1, Continuation<? super T> completion) {
        Continuation continuation2 = kotlin.coroutines.intrinsics.a.c(kotlin.coroutines.intrinsics.a.a(function1, completion));
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.l.a aVar = kotlin.l.f;
        continuation2.resumeWith(kotlin.l.a(unit));
    }

    /**
     * Same as startCoroutine, with r passed as the receiver.
     */
    public static final <R, T> void startCoroutineWithReceiver(BinaryFunction<? super R, ? super Continuation<? super T>, ? extends Object> binaryFunction, R r, Continuation<? super T> completion) {
        Continuation continuation2 = kotlin.coroutines.intrinsics.a.c(kotlin.coroutines.intrinsics.a.b(binaryFunction, r, completion));
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.l.a aVar = kotlin.l.f;
        continuation2.resumeWith(kotlin.l.a(unit));
    }
}
