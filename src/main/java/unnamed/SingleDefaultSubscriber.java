/*
 * Completes a single-value future from a stream. The first onNext value completes it. If the
 * stream completes with no value, the future gets the default value, or fails with
 * NoSuchElementException when emitDefault is false.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleDefaultSubscriber<T>
extends SingleFutureObserver<T> {
    final boolean emitDefault;
    final T defaultValue;

    public SingleDefaultSubscriber(boolean emitDefault, T defaultValue) {
        this.emitDefault = emitDefault;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onComplete() {
        // Skipped when a value has already completed the future.
        if (!this.isDone()) {
            this.clear();
            if (this.emitDefault) {
                T t = this.defaultValue;
                this.complete(t);
            } else {
                this.completeExceptionally(new NoSuchElementException());
            }
        }
    }

    @Override
    public void onNext(T t) {
        this.complete(t);
    }
}
