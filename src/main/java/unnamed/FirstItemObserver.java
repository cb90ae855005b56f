/*
 * Keeps the first onNext item, or an error that arrives before any item, and calls countDown in
 * both cases.
 */
package unnamed;

public final class FirstItemObserver<T> extends BlockingValueObserver<T> {
    @Override
    public void onError(Throwable e) {
        if (value == null) {
            error = e;
        }
        countDown();
    }

    @Override
    public void onNext(T t) {
        if (value == null) {
            value = t;
            d.dispose();
            countDown();
        }
    }
}
