/*
 * A Disposable holding a non-null value: dispose atomically clears the value and passes it once to
 * onDispose, and a null value means disposed.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

abstract class ValueDisposable<T> extends AtomicReference<T> implements Disposable {
    protected abstract void onDispose(T value);

    ValueDisposable(T value) {
        // Null is refused because null is the disposed marker.
        super(Objects.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        // The plain read skips the write when already disposed; getAndSet makes only one of
        // several racing dispose calls receive the value, so onDispose runs at most once.
        if (get() != null) {
            T andSet = getAndSet(null);
            if (andSet != null) {
                onDispose(andSet);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
