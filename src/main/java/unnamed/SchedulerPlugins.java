/*
 * Passes schedulers through optional global Mapper hooks held in volatile fields. onScheduler
 * returns the given scheduler unchanged when no handler is set, and otherwise returns the
 * handler's result. initScheduler calls the Callable directly, or passes it to the init handler,
 * and rejects a null result either way.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.Callable;

public final class SchedulerPlugins {
    private static volatile Mapper<Scheduler, Scheduler> schedulerHandler;
    private static volatile Mapper<Callable<Scheduler>, Scheduler> initSchedulerHandler;
    /**
     * Exceptions.propagate rethrows RuntimeExceptions and Errors as they are, and wraps checked
     * exceptions in a RuntimeException.
     */
    static <T, R> R applyHandler(Mapper<T, R> f, T value) {
        try {
            return f.apply(value);
        } catch (Throwable ex) {
            throw io.reactivex.rxjava3.exceptions.Exceptions.propagate(ex);
        }
    }
    static Scheduler applyInitHandler(Mapper<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> callable) {
        Scheduler apply = applyHandler(f, callable);
        // A handler that returns null fails here, not later when the scheduler is used.
        if (apply == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return apply;
    }
    static Scheduler callRequireNonNull(Callable<Scheduler> s) {
        try {
            Scheduler sch = s.call();
            // This NullPointerException is thrown inside the try, so it passes through propagate
            // and is rethrown unchanged.
            if (sch == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return sch;
        } catch (Throwable ex) {
            throw io.reactivex.rxjava3.exceptions.Exceptions.propagate(ex);
        }
    }
    public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Mapper<Callable<Scheduler>, Scheduler> f = initSchedulerHandler;
        if (f == null) {
            return callRequireNonNull(scheduler);
        }
        return applyInitHandler(f, scheduler);
    }
    public static Scheduler onScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Mapper<Scheduler, Scheduler> f = schedulerHandler;
        if (f == null) {
            return scheduler;
        }
        return applyHandler(f, scheduler);
    }

}
