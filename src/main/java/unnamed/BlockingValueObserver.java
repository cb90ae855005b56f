/*
 * Lets a thread wait for one result from an Observer. A latch with a count of one is released by
 * onComplete, after which blockingGet rethrows any stored error or returns the stored value.
 * onNext and onError are left to subclasses, which set the value and error fields.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.BlockingHelper;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public abstract class BlockingValueObserver<T> extends CountDownLatch implements Observer<T>, Disposable {
    T value;
    Throwable error;
    Disposable d;
    volatile boolean cancelled;

    public BlockingValueObserver() {
        super(1);
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.d = d;
        // A dispose that happened before subscription still cancels the upstream once it arrives.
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
        // Skips waiting when the latch has already counted down.
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                // An interrupt cancels the upstream before the exception is wrapped and thrown.
                dispose();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        Throwable err = error;
        if (err != null) {
            throw ExceptionHelper.wrapOrThrow(err);
        }
        return value;
    }
}
