/*
 * Runs the wrapped Runnable while recording its thread in runner, then clears it. On any throwable
 * it also disposes itself, reports to RxJavaPlugins.onError and rethrows.
 */
package unnamed;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ScheduledRunnable extends DisposableTask implements Runnable {
    public ScheduledRunnable(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void run() {
        this.runner = Thread.currentThread();
        try {
            this.runnable.run();
            this.runner = null;
        } catch (Throwable th) {
            this.runner = null;
            dispose();
            RxJavaPlugins.onError(th);
            throw th;
        }
    }
}
