/*
 * Completable that runs the callable on each subscription, discards its result, and completes or
 * reports what it threw.
 */
package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.exceptions.Exceptions;

public final class CallableCompletable extends Completable {

    final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(CompletableObserver s) {
        // The subscriber can dispose, but the callable still runs to the end; disposal only
        // suppresses the terminal event.
        Disposable parent = Disposable.empty();
        s.onSubscribe(parent);
        try {
            callable.call();
        } catch (Throwable exc) {
            // Fatal errors such as VirtualMachineError are rethrown here instead of being
            // delivered.
            Exceptions.throwIfFatal(exc);
            // After disposal no event reaches the subscriber, and the error is passed to RxJavaPlugins.onError
            // instead.
            if (!parent.isDisposed()) {
                s.onError(exc);
            } else {
                RxJavaPlugins.onError(exc);
            }
            return;
        }
        if (!parent.isDisposed()) {
            s.onComplete();
        }
    }
}
