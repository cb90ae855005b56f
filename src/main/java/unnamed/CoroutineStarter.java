/*
 * Starts a suspending function as a coroutine. It creates the coroutine without interception,
 * wraps it with the interceptor from the completion's context, then resumes it once with Unit so
 * the body begins running. The receiver variant passes one extra receiver argument through the
 * same steps.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public final class CoroutineStarter {
    public static final <T> void startCoroutine(Function1<? super Continuation<? super T>, ? extends Object> function1, Continuation<? super T> completion) {
        // Interception is applied before the first resume, so the body's first step runs wherever
        // the context's dispatcher sends it.
        Continuation continuation2 = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function1, completion));
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.Result.Companion aVar = kotlin.Result.Companion;
        // Result.constructor-impl (not callable from Java) returns its argument unchanged.
        continuation2.resumeWith(unit);
    }

    public static final <R, T> void startCoroutineWithReceiver(Function2<? super R, ? super Continuation<? super T>, ? extends Object> binaryFunction, R r, Continuation<? super T> completion) {
        Continuation continuation2 = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(binaryFunction, r, completion));
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.Result.Companion aVar = kotlin.Result.Companion;
        // Result.constructor-impl (not callable from Java) returns its argument unchanged.
        continuation2.resumeWith(unit);
    }
}
