package unnamed;

import io.reactivex.rxjava3.core.y;

/**
 * Static access point for the shared schedulers. Each default is built inside its own holder
 * class. That class loads only when its supplier's get() is first called.
 */
public final class IoScheduler {
    /**
     * The hook receives a supplier, not a scheduler, so building the default is left to it.
     */
    static final y singleScheduler = PluginHooks.initSingle(new SingleSupplier());
    static final y computationScheduler = PluginHooks.initComputation(new ComputationSupplier());
    static final y ioScheduler = PluginHooks.initIo(new IoSupplier());
    static final y trampolineScheduler = TrampolineScheduler.getInstance();
    static final y newThreadScheduler = PluginHooks.initNewThread(new NewThreadSupplier());

    static final class ComputationHolder {
        static final y instance = new ComputationScheduler();
    }

    static final class ComputationSupplier implements ThrowingSupplier<y> {
        @Override
        public y get() {
            return ComputationHolder.instance;
        }
    }

    static final class IoHolder {
        static final y instance = new IoWorkerScheduler();
    }

    static final class IoSupplier implements ThrowingSupplier<y> {
        @Override
        public y get() {
            return IoHolder.instance;
        }
    }

    static final class NewThreadHolder {
        static final y instance = new NewThreadScheduler();
    }

    static final class NewThreadSupplier implements ThrowingSupplier<y> {
        @Override
        public y get() {
            return NewThreadHolder.instance;
        }
    }

    static final class SingleHolder {
        static final y instance = new SingleThreadScheduler();
    }

    static final class SingleSupplier implements ThrowingSupplier<y> {
        @Override
        public y get() {
            return SingleHolder.instance;
        }
    }

    /**
     * The returned scheduler comes from the hook, not directly from the stored field.
     */
    public static y computation() {
        return PluginHooks.onComputation(computationScheduler);
    }

    public static y io() {
        return PluginHooks.onIo(ioScheduler);
    }

    /**
     * Bypasses the hooks and always returns the stored trampoline instance.
     */
    public static y trampoline() {
        return trampolineScheduler;
    }
}
