/*
 * Narrows RxJava's SimpleQueue so that poll declares no checked Throwable.
 */
package unnamed;

public interface PollableQueue<T> extends io.reactivex.rxjava3.operators.SimpleQueue<T> {
    @Override
    T poll();
}
