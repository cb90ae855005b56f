package unnamed;

import java.util.concurrent.Callable;

public final class CallableCompletable extends io.reactivex.rxjava3.core.e {

    final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected void l(io.reactivex.rxjava3.core.g s) {
        // The subscriber receives parent before the callable runs, so it can dispose during the
        // call.
        tg0 parent = sg0.b();
        s.onSubscribe(parent);
        try {
            // The return value is discarded. Only completion or failure is signalled.
            callable.call();
        } catch (Throwable exc) {
            io.reactivex.rxjava3.exceptions.a.b(exc);
            // After disposal no event reaches the subscriber, and the error is passed to uk0.s
            // instead.
            if (!parent.isDisposed()) {
                s.onError(exc);
            } else {
                uk0.s(exc);
            }
            return;
        }
        if (!parent.isDisposed()) {
            s.onComplete();
        }
    }
}
