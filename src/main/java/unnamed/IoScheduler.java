/*
 * Holds the shared RxJava schedulers. During class initialisation each standard scheduler is
 * passed through RxJavaPlugins, so an installed init handler can replace it. The default instance
 * sits in a holder class and is built only when its supplier is asked for it. Each public accessor
 * passes the stored scheduler through the matching RxJavaPlugins hook on every call, so a hook set
 * later still applies; trampoline has no hook.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class IoScheduler {
    /**
     * These run in field order during class initialisation; without an init handler, RxJavaPlugins
     * takes the supplier's scheduler.
     */
    static final Scheduler singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleSupplier());
    static final Scheduler computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
    static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoSupplier());
    /**
     * Trampoline bypasses the init hooks and is taken as the library's shared instance.
     */
    static final Scheduler trampolineScheduler = TrampolineScheduler.instance();
    /**
     * The new-thread and single schedulers are initialised like the others but have no accessor
     * method in this class.
     */
    static final Scheduler newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());

    /**
     * Holder classes delay building each scheduler until its supplier's get first loads the class,
     * and JVM class initialisation builds it only once.
     */
    static final class ComputationHolder {
        static final Scheduler instance = new ComputationScheduler();
    }

    static final class ComputationSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return ComputationHolder.instance;
        }
    }

    static final class IoHolder {
        static final Scheduler instance = new io.reactivex.rxjava3.internal.schedulers.IoScheduler();
    }

    static final class IoSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return IoHolder.instance;
        }
    }

    static final class NewThreadHolder {
        static final Scheduler instance = new NewThreadScheduler();
    }

    static final class NewThreadSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return NewThreadHolder.instance;
        }
    }

    static final class SingleHolder {
        static final Scheduler instance = new SingleScheduler();
    }

    static final class SingleSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return SingleHolder.instance;
        }
    }

    /**
     * The hook is applied on each call rather than once, so replacing the handler takes effect
     * without reinitialising.
     */
    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    /**
     * Returns the stored trampoline with no hook call.
     */
    public static Scheduler trampoline() {
        return trampolineScheduler;
    }
}
