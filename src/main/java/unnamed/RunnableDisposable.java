/*
 * Wraps a Runnable so that one Disposable covers the task, the Future it was submitted as, and its
 * entry in a parent DisposableContainer. Three atomic slots hold the parent, the future and the
 * running thread, and sentinel objects in them record whether the task finished or was disposed.
 * dispose and run compete through compareAndSet, and a future that arrives after dispose is still
 * cancelled in setFuture.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class RunnableDisposable extends AtomicReferenceArray<Object> implements Runnable, Callable<Object>, Disposable {

    /**
     * Sentinels compared by identity: DISPOSED and FINISHED go in the parent slot, and CANCELLED,
     * CANCELLED_INTERRUPT and FINISHED go in the future slot.
     */
    static final Object DISPOSED = new Object();
    static final Object CANCELLED = new Object();
    static final Object CANCELLED_INTERRUPT = new Object();
    static final Object FINISHED = new Object();

    static final int PARENT_INDEX = 0;
    static final int FUTURE_INDEX = 1;
    static final int THREAD_INDEX = 2;

    final Runnable runnable;

    public RunnableDisposable(Runnable runnable, DisposableContainer parent) {
        super(3);
        this.runnable = runnable;
        this.lazySet(PARENT_INDEX, parent);
    }

    /**
     * Set the Future task on this Disposable.
     *
     * @param future the Future
     */
    public void setFuture(Future<?> future) {
        // Loops until it installs the future by CAS or finds a sentinel; a cancellation recorded
        // earlier is applied to the new future with the same interrupt choice.
        for (;;) {
            Object o = get(FUTURE_INDEX);
            if (o == FINISHED) {
                return;
            }
            if (o == CANCELLED) {
                future.cancel(false);
                return;
            }
            if (o == CANCELLED_INTERRUPT) {
                future.cancel(true);
                return;
            }
            if (compareAndSet(FUTURE_INDEX, o, future)) {
                return;
            }
        }
    }

    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    public void dispose() {
        for (;;) {
            Object o = get(FUTURE_INDEX);
            if (o == FINISHED) {
                break;
            }
            if (o == CANCELLED || o == CANCELLED_INTERRUPT) {
                break;
            }
            Object newObj;
            // A dispose called from the task's own thread cancels without interrupting, so the
            // task does not interrupt itself; a call from any other thread interrupts.
            boolean interrupt = get(THREAD_INDEX) != Thread.currentThread();
            if (interrupt) {
                newObj = CANCELLED_INTERRUPT;
            } else {
                newObj = CANCELLED;
            }
            if (compareAndSet(FUTURE_INDEX, o, newObj)) {
                // The slot is still null if setFuture has not run yet; setFuture then sees the
                // sentinel and cancels.
                if (o != null) {
                    ((Future<?>)o).cancel(interrupt);
                }
                break;
            }
        }

        for (;;) {
            Object p = get(PARENT_INDEX);
            if (p == FINISHED || p == DISPOSED || p == null) {
                return;
            }
            // The CAS guarantees that the parent's delete(this) runs at most once, whether it is
            // reached from dispose or from run.
            if (compareAndSet(PARENT_INDEX, p, DISPOSED)) {
                ((DisposableContainer)p).delete(this);
                return;
            }
        }
    }

    @Override
    public boolean isDisposed() {
        Object o = get(PARENT_INDEX);
        // True both after dispose and after run has completed.
        return o == DISPOSED || o == FINISHED;
    }

    @Override
    public void run() {
        // Recorded so dispose can tell whether it is called from inside the task.
        lazySet(THREAD_INDEX, Thread.currentThread());
        try {
            try {
                runnable.run();
            } catch (Throwable ex) {
                RxJavaPlugins.onError(ex);
                // Reported to RxJavaPlugins.onError first, then rethrown so the caller still sees the
                // failure.
                throw ex;
            }
        } finally {
            lazySet(THREAD_INDEX, null);

            Object p = get(PARENT_INDEX);
            // FINISHED in the parent slot makes isDisposed true and stops a later dispose from
            // calling delete(this) a second time.
            if (p != DISPOSED && compareAndSet(PARENT_INDEX, p, FINISHED) && p != null) {
                ((DisposableContainer)p).delete(this);
            }

            // Marks the future slot FINISHED unless a cancellation is already recorded, so a later
            // setFuture drops its future without cancelling it and dispose stops early.
            for (;;) {
                Object f = get(FUTURE_INDEX);
                if (f == FINISHED || f == CANCELLED || f == CANCELLED_INTERRUPT) {
                    break;
                }
                if (compareAndSet(FUTURE_INDEX, f, FINISHED)) {
                    break;
                }
            }
        }
    }
}
