/*
 * Returns whether the caller runs on Android's main looper; otherwise it gives the observer an
 * empty Disposable, then an IllegalStateException naming the current thread, and returns false.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import android.os.Looper;

public final class MainThreadGuard {
    public static final boolean ensureMainThread(io.reactivex.rxjava3.core.Observer<?> observer) {
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // onSubscribe comes before onError, as the Observer contract requires.
            observer.onSubscribe(Disposable.empty());
            Thread currentThread = Thread.currentThread();
            Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
            observer.onError(new IllegalStateException("Expected to be called on the main thread but was " + currentThread.getName()));
            return false;
        }
        return true;
    }
}
