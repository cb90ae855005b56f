/*
 * Runs the wrapped Runnable as a Callable on the calling thread and records that thread in local.
 * The done state and the cleared local are set even when run fails, and the failure is sent to
 * RxJavaPlugins.onError and rethrown.
 */
package unnamed;

import java.util.concurrent.Callable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CallableRunnableTask extends Task implements Callable<Void> {
    public CallableRunnableTask(Runnable wrapped) {
        super(wrapped);
    }

    @Override
    public Void call() {
        local = Thread.currentThread();
        try {
            try {
                wrapped.run();
            } finally {
                lazySet(STATE_DONE);
                local = null;
            }
        } catch (Throwable ex) {
            RxJavaPlugins.onError(ex);
            throw ex;
        }
        return null;
    }
}
