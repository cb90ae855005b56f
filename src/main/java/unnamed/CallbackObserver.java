/*
 * Subscribes to an RxJava Observable and passes each item to an ItemPredicate until the predicate
 * returns false; it then disposes the upstream and runs the completion Action. An error from
 * upstream or thrown by the predicate goes once to the error Consumer. The completed flag lets at
 * most one terminal event through. The class serves as its own Disposable by holding the upstream
 * in the AtomicReference it extends.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CallbackObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    /**
     * Set before any callback runs, so a terminal event raised from inside a callback is not
     * delivered a second time.
     */
    boolean completed;
    final ItemPredicate<? super T> observer;
    final Consumer<? super Throwable> onErrorCallback;
    final Action onCompleteAction;

    public CallbackObserver(ItemPredicate<? super T> observer, Consumer<? super Throwable> onErrorCallback, Action onCompleteAction) {
        this.observer = observer;
        this.onErrorCallback = onErrorCallback;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onComplete() {
        if (this.completed) {
            return;
        }
        this.completed = true;
        try {
            this.onCompleteAction.run();
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            RxJavaPlugins.onError(th);
        }
    }

    @Override
    public void onError(Throwable th) {
        // A terminal error arriving after completion cannot reach the Consumer, so it goes to the
        // global RxJavaPlugins handler.
        if (this.completed) {
            RxJavaPlugins.onError(th);
            return;
        }
        this.completed = true;
        try {
            this.onErrorCallback.accept(th);
        } catch (Throwable th2) {
            Exceptions.throwIfFatal(th2);
            // The CompositeException keeps both the original error and the callback's own failure.
            RxJavaPlugins.onError(new CompositeException(th, th2));
        }
    }

    @Override
    public void onNext(T t) {
        if (this.completed) {
            return;
        }
        boolean keepGoing;
        try {
            keepGoing = this.observer.test(t);
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // Disposing first stops the upstream before the error is delivered, so no further
            // items arrive while the error is handled.
            dispose();
            onError(th);
            return;
        }
        // A false result from the predicate ends the stream.
        if (!keepGoing) {
            dispose();
            onComplete();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // setOnce keeps only the first Disposable; a later one is disposed and reported to
        // RxJavaPlugins.
        DisposableHelper.setOnce(this, disposable);
    }
}
