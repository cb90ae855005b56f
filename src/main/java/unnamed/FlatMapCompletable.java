/*
 * Maps each upstream value to a CompletableSource and runs only the latest one: a new value
 * disposes the inner completable still running and subscribes the new one. The downstream
 * completes once the upstream has finished and no inner is active. Errors gather in an
 * AtomicThrowable. With delayErrors they wait for that point; otherwise the first one disposes
 * everything and terminates downstream at once. The inner slot holds null when idle and
 * INNER_DISPOSED once cancelled.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class FlatMapCompletable<T> extends Completable {
    final boolean delayErrors;
    final Function<? super T, ? extends CompletableSource> mapper;
    final Observable<T> source;

    public FlatMapCompletable(Observable<T> source, Function<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // When the helper handles the source itself and returns true, no observer is created here.
        if (!MaybeToObservableHelper.trySubscribeScalar(this.source, this.mapper, observer)) {
            this.source.subscribe(new FlatMapCompletableObserver(observer, this.mapper, this.delayErrors));
        }
    }

    static final class FlatMapCompletableObserver<T> implements Observer<T>, Disposable {
        /**
         * Sentinel with no parent; once it sits in the inner slot it blocks any further inner
         * subscription and marks the operator disposed.
         */
        static final InnerObserver INNER_DISPOSED = new InnerObserver(null);
        volatile boolean done;
        final CompletableObserver downstream;
        final AtomicThrowable errors;
        final AtomicReference<InnerObserver> inner;
        final Function<? super T, ? extends CompletableSource> mapper;
        final boolean delayErrors;
        Disposable upstream;

        FlatMapCompletableObserver(CompletableObserver observer, Function<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
            this.downstream = observer;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.inner = new AtomicReference<>();
        }

        void disposeInner() {
            // getAndSet swaps in the sentinel atomically, so only one caller disposes the old
            // inner, even under races.
            InnerObserver o = this.inner.getAndSet(INNER_DISPOSED);
            if (o != null && o != INNER_DISPOSED) {
                o.dispose3();
            }
        }

        void innerError(InnerObserver sender, Throwable error) {
            // Only the current inner's error counts. An error from an inner already replaced or
            // cleared goes to RxJavaPlugins instead.
            if (this.inner.compareAndSet(sender, null)) {
                // tryAddThrowableOrReport returns false after termination and hands the error to
                // RxJavaPlugins, so downstream never gets a second terminal signal.
                if (this.errors.tryAddThrowableOrReport(error)) {
                    if (this.delayErrors) {
                        // With delayed errors an inner failure ends the stream only if the
                        // upstream has already completed; otherwise later values still run.
                        if (this.done) {
                            this.errors.tryTerminateConsumer(this.downstream);
                        }
                    } else {
                        this.upstream.dispose();
                        disposeInner();
                        this.errors.tryTerminateConsumer(this.downstream);
                    }
                }
            } else {
                RxJavaPlugins.onError(error);
            }
        }

        void innerComplete(InnerObserver sender) {
            // An inner that was already replaced fails the compareAndSet, so its completion is
            // ignored.
            if (this.inner.compareAndSet(sender, null) && this.done) {
                this.errors.tryTerminateConsumer(this.downstream);
            }
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            disposeInner();
            // Marks the error holder terminated, so errors arriving after disposal go to
            // RxJavaPlugins.
            this.errors.tryTerminateAndReport();
        }

        @Override
        public boolean isDisposed() {
            return this.inner.get() == INNER_DISPOSED;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            CompletableSource c;
            try {
                Object r = this.mapper.apply(value);
                Objects.requireNonNull(r, "The mapper returned a null CompletableSource");
                c = (CompletableSource) r;
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The upstream is disposed before onError so that no more values arrive after the
                // mapper has failed.
                this.upstream.dispose();
                onError(ex);
                return;
            }
            InnerObserver inner = new InnerObserver(this);
            // Retries when another inner is swapped in concurrently; once the sentinel is seen,
            // the new source is dropped without being subscribed.
            while (true) {
                InnerObserver current = this.inner.get();
                if (current != INNER_DISPOSED) {
                    if (this.inner.compareAndSet(current, inner)) {
                        if (current != null) {
                            // The old inner is disposed only after the swap, so any late signal
                            // from it fails the compareAndSet in innerComplete or innerError.
                            current.dispose3();
                        }
                        c.subscribe(inner);
                        return;
                    }
                } else {
                    return;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (this.errors.tryAddThrowableOrReport(e)) {
                if (this.delayErrors) {
                    // Delayed mode treats the upstream error as completion: it sets done and
                    // terminates only if no inner is running.
                    onComplete();
                    return;
                }
                // The upstream has already terminated, so only the inner is disposed.
                disposeInner();
                this.errors.tryTerminateConsumer(this.downstream);
            }
        }

        @Override
        public void onComplete() {
            this.done = true;
            // An active inner will terminate the downstream itself through innerComplete or
            // innerError.
            if (this.inner.get() == null) {
                this.errors.tryTerminateConsumer(this.downstream);
            }
        }

        /**
         * Holds the inner source's Disposable and forwards its terminal signals to the parent with
         * itself as sender. The parent compares that sender against the current slot.
         */
        static final class InnerObserver extends AtomicReference<Disposable> implements CompletableObserver {
            final FlatMapCompletableObserver<?> parent;

            InnerObserver(FlatMapCompletableObserver<?> parent) {
                this.parent = parent;
            }

            void dispose3() {
                DisposableHelper.dispose(this);
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                this.parent.innerError(this, e);
            }

            @Override
            public void onComplete() {
                this.parent.innerComplete(this);
            }
        }
    }
}
