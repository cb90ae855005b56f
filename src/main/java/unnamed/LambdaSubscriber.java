/*
 * Adapts four callbacks into a Reactive Streams subscriber that is also a Disposable. The held
 * Subscription doubles as state: setOnce stores the first upstream, and the CANCELLED marker means
 * cancelled or finished, after which events are dropped and a late error goes to RxJavaPlugins. A
 * failure in the onNext or onSubscribe callback cancels the upstream and is routed into onError.
 * No request is made here; onSubscribeAction receives this object and can call request.
 */
package unnamed;

import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaSubscriber<T>
        extends
            AtomicReference<Subscription>
        implements
            FlowableSubscriber<T>,
            Subscription,
            Disposable {

    final Consumer<? super T> onNextAction;

    final Consumer<? super Throwable> onErrorAction;

    final Action onCompleteAction;

    final Consumer<? super Subscription> onSubscribeAction;

    public LambdaSubscriber(Consumer<? super T> onNextAction, Consumer<? super Throwable> onErrorAction,
            Action onCompleteAction,
            Consumer<? super Subscription> onSubscribeAction)

    {
        this.onNextAction = onNextAction;
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeAction = onSubscribeAction;
    }

    @Override
    public void cancel() {
        // Swaps in the CANCELLED marker and cancels the upstream held, if any.
        SubscriptionHelper.cancel(this);
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            // The marker is set before the callback, so any later signal sees the subscriber as
            // finished.
            lazySet(SubscriptionHelper.CANCELLED);

            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);

            try {
                onErrorAction.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A failing error handler reports both errors together to RxJavaPlugins.
                RxJavaPlugins.onError(new CompositeException(t, ex));
            }

        } else {
            // An error after termination or cancellation cannot reach the callback, so it goes to
            // the global handler.
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onNext(T t) {
        // Items arriving after cancellation are ignored.
        if (!isDisposed()) {
            try {
                onNextAction.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                get().cancel();
                // The marker is still unset after the upstream cancel, so onError still runs the
                // error callback.
                onError(ex);
            }
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        // setOnce cancels a second subscription, and then the callback does not run.
        if (SubscriptionHelper.setOnce(this, s)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                s.cancel();
                // Same routing as a failing onNext callback.
                onError(ex);
            }
        }
    }

    /**
     * Forwards to the held upstream, which exists only after onSubscribe.
     */
    @Override
    public void request(long n) {
        get().request(n);
    }
}
