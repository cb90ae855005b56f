/*
 * Subscribes to a Completable source on a given Scheduler and forwards its completion or error
 * unchanged to the downstream observer. subscribeActual first hands the downstream a disposable,
 * then schedules run, which subscribes to the source on the scheduler's thread. Disposing cancels
 * both the scheduled task and the source subscription.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CompletableSubscribeOn extends Completable {
    final CompletableSource source;

    final Scheduler scheduler;

    public CompletableSubscribeOn(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver s) {
        SubscribeOnObserver observer = new SubscribeOnObserver(s, source);
        // The downstream gets its disposable before scheduling, so it can cancel even before run
        // executes.
        s.onSubscribe(observer);

        Disposable d = scheduler.scheduleDirect(observer);
        // If dispose already ran, task is disposed and disposes this scheduled work at once.
        observer.task.replace(d);
    }

    static final class SubscribeOnObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {

        final CompletableObserver downstream;

        final CompletableSource source;

        final SequentialDisposable task;

        SubscribeOnObserver(CompletableObserver downstream, CompletableSource source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            task.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reports only the source side; the scheduled task is not checked.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce keeps the first upstream disposable and disposes any arriving after this
            // observer was disposed.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
