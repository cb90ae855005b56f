/*
 * Subscribes one shared observer to every source in turn and completes downstream only after all
 * of them, and the subscribe loop itself, have completed. The first error disposes every source
 * subscribed so far and goes downstream, and later errors go to RxJavaPlugins.onError. A null
 * source is reported as a NullPointerException.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableAmbArray extends Completable {

    /**
     * May be empty or hold nulls; subscribeActual handles both.
     */
    final CompletableSource[] sources;

    public CompletableAmbArray(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        CompositeDisposable set = new CompositeDisposable();
        AtomicBoolean once = new AtomicBoolean();
        // One extra count so completion waits until every source has been subscribed.
        AmbCompletableObserver inner = new AmbCompletableObserver(s, once, set, sources.length + 1);
        // Downstream gets the disposable before any source is subscribed, so a dispose during the
        // loop stops it at the next isDisposed check.
        s.onSubscribe(inner);

        for (CompletableSource c : sources) {
            if (set.isDisposed()) {
                return;
            }

            if (c == null) {
                set.dispose();
                inner.onError(new NullPointerException("A completable source is null"));
                return;
            }

            c.subscribe(inner);
        }

        // Uses up the extra count. Example: with two sources the count starts at 3, and
        // completions take it to 2 and 1, then this call takes it to 0. With no sources it goes
        // from 1 to 0 here.
        inner.onComplete();
    }

    static final class AmbCompletableObserver extends AtomicInteger implements CompletableObserver, Disposable {

        final CompletableObserver downstream;

        final AtomicBoolean once;

        final CompositeDisposable disposables;

        AmbCompletableObserver(CompletableObserver s, AtomicBoolean once, CompositeDisposable set, int number) {
            this.downstream = s;
            this.once = once;
            this.disposables = set;
            this.lazySet(number);
        }

        @Override
        public void dispose() {
            disposables.dispose();
            // Setting once routes any error arriving after dispose to RxJavaPlugins instead of
            // downstream.
            once.set(true);
        }

        @Override
        public boolean isDisposed() {
            return disposables.isDisposed();
        }

        @Override
        public void onComplete() {
            // A source that errors never decrements, so after an error the count can't reach zero.
            if (decrementAndGet() == 0) {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            disposables.dispose();
            if (once.compareAndSet(false, true)) {
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }
    }
}
