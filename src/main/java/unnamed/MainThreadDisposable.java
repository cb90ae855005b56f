package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract base class for disposables that must run some action on the main thread when disposed.
 */
public abstract class MainThreadDisposable implements Disposable {
    private final AtomicBoolean unsubscribed = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first of any concurrent dispose calls through, so onDispose
        // runs at most once.
        if (unsubscribed.compareAndSet(false, true)) {
            // On the main thread onDispose runs synchronously, before dispose returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(this::onDispose);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return unsubscribed.get();
    }

    /**
     * Called once by dispose() on the main thread.
     */
    protected abstract void onDispose();
}
