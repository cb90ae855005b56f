/*
 * An RxJava worker backed by a scheduled executor built from the given thread factory. Each task
 * is wrapped by RxJavaPlugins.onSchedule and is submitted at once when its delay is zero or less,
 * or scheduled otherwise. Its Future is stored on the wrapper, so disposing the wrapper can cancel
 * the work. Either dispose or shutdown sets the disposed flag, after which schedule returns an
 * empty disposable. The direct and periodic methods do not read the flag; after shutdown they rely
 * on the executor's rejection, which is reported to RxJavaPlugins.onError.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.rxjava3.internal.schedulers.ScheduledDirectTask;
import io.reactivex.rxjava3.internal.schedulers.ScheduledRunnable;
import io.reactivex.rxjava3.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScheduledWorker extends io.reactivex.rxjava3.core.Scheduler.Worker implements Disposable {

    private final ScheduledExecutorService executor;

    /**
     * Volatile, so a dispose on one thread is seen by schedule on another.
     */
    volatile boolean disposed;

    public ScheduledWorker(ThreadFactory threadFactory) {
        executor = SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public Disposable schedule(Runnable run) {
        // A zero delay takes the immediate submit path, so the null unit is never read.
        return schedule(run, 0L, null);
    }

    @Override
    public Disposable schedule(final Runnable action, long delayTime, TimeUnit unit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return scheduleActual(action, delayTime, unit, null);
    }

    @Override
    public void dispose() {
        // shutdownNow also tries to stop running tasks and drops queued ones. The flag makes
        // repeated calls do nothing.
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }

    /**
     * When a parent container is given, the task is added to it first; if the parent refuses it,
     * the task is returned without being submitted. If the executor rejects the task, it is taken
     * back out of the parent and the error is reported, but the task is still returned.
     */
    public ScheduledRunnable scheduleActual(Runnable run, long delayTime, TimeUnit unit, DisposableContainer parent) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, parent);

        if (parent != null) {
            if (!parent.add(sr)) {
                return sr;
            }
        }

        Future<?> f;
        try {
            if (delayTime <= 0) {
                f = executor.submit((Callable) sr);
            } else {
                f = executor.schedule((Callable) sr, delayTime, unit);
            }
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            if (parent != null) {
                parent.remove(sr);
            }
            RxJavaPlugins.onError(ex);
        }

        return sr;
    }

    public Disposable scheduleDirect(Runnable run, long delayTime, TimeUnit unit) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        ScheduledDirectTask s = new ScheduledDirectTask(decoratedRun, true);
        Future<?> f;
        try {
            if (delayTime <= 0) {
                f = executor.submit(s);
            } else {
                f = executor.schedule(s, delayTime, unit);
            }
            s.setFuture(f);
        } catch (RejectedExecutionException ex) {
            // Unlike scheduleActual, a rejected direct task returns an empty disposable instead of
            // its wrapper.
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }

        return s;
    }

    public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        // scheduleAtFixedRate rejects a period of zero or less. Such a task is instead wrapped in
        // a DelayedTask, which holds the executor, and submitted once after the initial delay.
        if (period <= 0L) {
            DelayedTask task = new DelayedTask(decoratedRun, executor);

            Future<?> f;

            try {
                if (initialDelay <= 0) {
                    f = executor.submit(task);
                } else {
                    f = executor.schedule(task, initialDelay, unit);
                }
                task.setFuture(f);
            } catch (RejectedExecutionException ex) {
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return task;
        }

        ScheduledDirectPeriodicTask periodicTask = new ScheduledDirectPeriodicTask(decoratedRun, true);

        Future<?> f;
        try {
            f = executor.scheduleAtFixedRate(periodicTask, initialDelay, period, unit);
            periodicTask.setFuture(f);
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }

        return periodicTask;
    }

    /**
     * Like dispose, but uses shutdown, so tasks already queued still run while new ones are
     * rejected.
     */
    public void shutdown() {
        if (!disposed) {
            disposed = true;
            executor.shutdown();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
