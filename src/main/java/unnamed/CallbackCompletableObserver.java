/*
 * Adapts a completion action and an error consumer into a CompletableObserver that can also be
 * disposed. The object itself holds the upstream Disposable. onSubscribe stores it once and
 * dispose cancels it. Each terminal signal runs its callback and then marks the slot DISPOSED, so
 * isDisposed reports true afterwards.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CallbackCompletableObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Consumer<Throwable> {
    final Consumer<? super Throwable> onErrorCallback;
    final Action onCompleteAction;

    /**
     * Uses itself as the error consumer, so errors reach RxJavaPlugins wrapped in
     * OnErrorNotImplementedException.
     */
    public CallbackCompletableObserver(Action onCompleteAction) {
        this.onErrorCallback = this;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    public void accept(Throwable t) {
        RxJavaPlugins.onError(new OnErrorNotImplementedException(t));
    }

    public CallbackCompletableObserver(Consumer<? super Throwable> onErrorCallback, Action onCompleteAction) {
        this.onErrorCallback = onErrorCallback;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onError(Throwable e) {
        try {
            this.onErrorCallback.accept(e);
        } catch (Throwable e2) {
            // Fatal errors such as VirtualMachineError are rethrown here rather than reported.
            Exceptions.throwIfFatal(e2);
            // A throwing callback is routed to RxJavaPlugins and never thrown back into the source.
            RxJavaPlugins.onError(e2);
        }
        // lazySet is used instead of dispose because the source has already terminated, so only
        // the flag is needed and the upstream is not cancelled.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onComplete() {
        try {
            this.onCompleteAction.run();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
        // Same marking as after an error, so isDisposed reads true after either terminal signal.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce keeps only the first Disposable; a second one is disposed and reported to
        // RxJavaPlugins, and one arriving after dispose is disposed at once.
        DisposableHelper.setOnce(this, d);
    }
}
