package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<tg0> implements Observer<T>, tg0 {
    boolean completed;
    final ItemPredicate<? super T> observer;
    final ch0<? super Throwable> onErrorCallback;
    final xg0 onCompleteAction;

    public CallbackObserver(ItemPredicate<? super T> observer, ch0<? super Throwable> onErrorCallback, xg0 onCompleteAction) {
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
            Exceptions.b(th);
            uk0.s(th);
        }
    }

    @Override
    public void onError(Throwable th) {
        if (this.completed) {
            uk0.s(th);
            return;
        }
        this.completed = true;
        try {
            this.onErrorCallback.accept(th);
        } catch (Throwable th2) {
            Exceptions.b(th2);
            uk0.s(new CompositeException(th, th2));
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
            Exceptions.b(th);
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
    public void onSubscribe(tg0 disposable) {
        DisposableHelper.setOnce(this, disposable);
    }
}
