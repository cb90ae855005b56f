package unnamed;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingValueObserver<T> extends CountDownLatch implements io.reactivex.rxjava3.core.x<T>, Disposable {
    T value;
    Throwable error;
    Disposable d;
    volatile boolean cancelled;

    /**
     * A count of one means a single countDown releases every thread waiting in blockingGet.
     */
    public BlockingValueObserver() {
        super(1);
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // If dispose ran before the upstream arrived, the upstream is disposed right away.
        this.d = d;
        if (cancelled) {
            d.dispose();
        }
    }

    @Override
    public final void dispose() {
        cancelled = true;
        Disposable d = this.d;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return cancelled;
    }

    public final T blockingGet() {
        // Skips waiting when the latch is already open.
        if (getCount() != 0) {
            try {
                io.reactivex.rxjava3.internal.util.d.b();
                await();
            } catch (InterruptedException ex) {
                // On interrupt the upstream is disposed before rethrowing, so the abandoned wait
                // does not leave it running.
                dispose();
                throw io.reactivex.rxjava3.internal.util.g.g(ex);
            }
        }
        Throwable err = error;
        if (err != null) {
            throw io.reactivex.rxjava3.internal.util.g.g(err);
        }
        return value;
    }
}
