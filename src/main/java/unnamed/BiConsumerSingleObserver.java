package unnamed;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiConsumer;

/**
 * Observer that receives both success item or error via a two-argument callback.
 *
 * @param <T> the success value type
 */
public final class BiConsumerSingleObserver<T> extends AtomicReference<Disposable>
		implements SingleObserver<T>, Disposable {
	final BiConsumer<? super T, ? super Throwable> consumer;

	/**
	 * Constructs a BiConsumerSingleObserver wrapping the supplied consumer.
	 *
	 * @param consumer the consumer to receive the result or error
	 */
	public BiConsumerSingleObserver(BiConsumer<? super T, ? super Throwable> consumer) {
		this.consumer = consumer;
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
			// The state is set to disposed before the consumer runs, so isDisposed() is already
			// true inside the callback.
			lazySet(DisposableHelper.DISPOSED);
			this.consumer.accept(null, e);
		} catch (Throwable ex) {
			Exceptions.throwIfFatal(ex);
			// A consumer failure is reported together with the original error. Fatal errors are
			// rethrown instead.
			RxJavaPlugins.onError(new CompositeException(e, ex));
		}
	}

	@Override
	public void onSubscribe(Disposable d) {
		// setOnce rejects a second subscription, so only the first disposable is tracked.
		DisposableHelper.setOnce(this, d);
	}

	@Override
	public void onSuccess(T t) {
		try {
			lazySet(DisposableHelper.DISPOSED);
			this.consumer.accept(t, null);
		} catch (Throwable ex) {
			Exceptions.throwIfFatal(ex);
			// A consumer failure after success goes to the global handler and is never rethrown to
			// the source.
			RxJavaPlugins.onError(ex);
		}
	}
}
