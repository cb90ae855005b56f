package unnamed;

import java.util.NoSuchElementException;

/**
 * A subscriber that completes with the last received value, or with a default
 * value or a {@link NoSuchElementException} when the source is empty.
 * @param <T> the value type
 */
public final class ValueOrDefaultSubscriber<T> extends SingleFutureObserver<T> {

    /** The value to emit if the source turns out to be empty. */
    final T defaultValue;

    /**
     * If true, the default value is emitted for an empty source.
     */
    final boolean hasDefault;

    /**
     * @param hasDefault   whether an empty source completes with the default value
     * @param defaultValue the value to emit for an empty source
     */
    public ValueOrDefaultSubscriber(boolean hasDefault, T defaultValue) {
        this.hasDefault = hasDefault;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onNext(T t) {
        // Only the last received value is kept.
        value = t;
    }

    @Override
    public void onComplete() {
        // Completion takes effect only once. Later calls are ignored.
        if (!isDone()) {
            T v = value;
            clear();

            // A null last value is treated like an empty source.
            if (v != null) {
                complete(v);
            } else
            if (hasDefault) {
                complete(defaultValue);
            } else {
                // An empty source without a default fails with NoSuchElementException.
                completeExceptionally(new NoSuchElementException());
            }
        }
    }
}
