/*
 * Queue-fusion base whose offer always throws, leaving subclasses the other QueueDisposable
 * methods.
 */
package unnamed;

public abstract class UnofferableEmitter<T> implements io.reactivex.rxjava3.operators.QueueDisposable<T> {
    @Override
    public final boolean offer(T ignored) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
