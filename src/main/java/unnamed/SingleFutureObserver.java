/*
 * Bridges an RxJava Observer to a CompletableFuture: the upstream Disposable is stored once, and
 * completing or cancelling the future disposes it. Subclasses supply onNext and onComplete and may
 * keep an item in value. An error that arrives after the future is done goes to
 * RxJavaPlugins.onError.
 */
package unnamed;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

abstract class SingleFutureObserver<T> extends CompletableFuture<T> implements io.reactivex.rxjava3.core.Observer<T> {
   final AtomicReference<Disposable> upstream = new AtomicReference<>();
   T value;

   protected final void clear() {
      this.value = null;
      // lazySet marks the upstream as finished without calling its dispose, because onError means
      // it has already terminated; the later dispose() then has nothing to dispose.
      this.upstream.lazySet(DisposableHelper.DISPOSED);
   }

   protected final void dispose() {
      DisposableHelper.dispose(this.upstream);
   }

   @Override
   public final boolean cancel(boolean mayInterruptIfRunning) {
      this.dispose();
      return super.cancel(mayInterruptIfRunning);
   }

   @Override
   public final boolean complete(T value) {
      this.dispose();
      return super.complete(value);
   }

   @Override
   public final boolean completeExceptionally(Throwable ex) {
      this.dispose();
      return super.completeExceptionally(ex);
   }

   @Override
   public final void onError(Throwable throwable) {
      this.clear();
      if(!this.completeExceptionally(throwable)) {
         RxJavaPlugins.onError(throwable);
      }

   }

   @Override
   public final void onSubscribe(Disposable d) {
      // setOnce keeps the first Disposable; a second one is disposed and reported as a protocol
      // violation.
      DisposableHelper.setOnce(this.upstream, d);
   }
}
