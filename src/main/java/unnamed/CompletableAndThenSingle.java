package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Delivers the terminal event of the source Completable to the downstream on the given scheduler.
 */
public final class CompletableAndThenSingle extends Completable {
	final CompletableSource source;
	final Scheduler nextSource;

	/**
	 * Constructs a CompletableAndThenSingle relaying the source's terminal event through the given scheduler.
	 *
	 * @param source the completable source
	 * @param nextSource the scheduler the terminal event is delivered on
	 */
	public CompletableAndThenSingle(CompletableSource source, Scheduler nextSource) {
		this.source = source;
		this.nextSource = nextSource;
	}

	@Override
	protected void subscribeActual(CompletableObserver observer) {
		// Each subscriber gets its own observer, so the stored error is never shared between
		// subscriptions.
		source.subscribe(new AndThenObserver(observer, nextSource));
	}

	static final class AndThenObserver extends AtomicReference<Disposable>
			implements CompletableObserver, Disposable, Runnable {
		final CompletableObserver downstream;
		final Scheduler nextSource;
		Throwable error;

		/**
		 * Constructs an AndThenObserver.
		 *
		 * @param downstream the downstream consumer
		 * @param next the scheduler the terminal event is delivered on
		 */
		AndThenObserver(CompletableObserver downstream, Scheduler next) {
			this.downstream = downstream;
			this.nextSource = next;
		}

		@Override
		public void dispose() {
			DisposableHelper.dispose(this);
		}

		@Override
		public boolean isDisposed() {
			return DisposableHelper.isDisposed(get());
		}

		@Override
		public void onComplete() {
			// replace swaps in the scheduled task without disposing the upstream. A later
			// dispose() cancels the pending delivery.
			DisposableHelper.replace(this, this.nextSource.scheduleDirect(this));
		}

		@Override
		public void onError(Throwable e) {
			// kept until run() hands it downstream on the scheduler
			this.error = e;
			DisposableHelper.replace(this, this.nextSource.scheduleDirect(this));
		}

		@Override
		public void onSubscribe(Disposable d) {
			// Downstream receives onSubscribe only for the first upstream disposable. A duplicate
			// is rejected by setOnce.
			if (DisposableHelper.setOnce(this, d)) {
				downstream.onSubscribe(this);
			}
		}

		@Override
		public void run() {
			// A null error means the source completed. The error is cleared before delivery, so it
			// is delivered only once and not held afterwards.
			Throwable ex = this.error;
			if (ex != null) {
				this.error = null;
				downstream.onError(ex);
			} else {
				this.downstream.onComplete();
			}
		}
	}
}
