/*
 * Maps each upstream item to a MaybeSource and emits only the success of the latest one. A new
 * item disposes the running inner and replaces it, so an older success that has not been drained
 * is dropped. Inner success, completion and error all lead to drain, which serializes delivery
 * downstream with a work-in-progress count. With delayErrors off, the first error stops
 * everything. With it on, errors are collected and delivered once upstream is done and no inner
 * remains. subscribeActual first lets MaybeToObservableHelper try a direct subscription.
 */
package unnamed;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableSwitchMapMaybe<T, R> extends Observable<R> {
  final boolean delayErrors;
  final Function<? super T, ? extends MaybeSource<? extends R>> mapper;
  final Observable<T> source;
  
  public ObservableSwitchMapMaybe(Observable<T> source, Function<? super T, ? extends MaybeSource<? extends R>> function, boolean delayErrors) {
    this.source = source;
    this.mapper = function;
    this.delayErrors = delayErrors;
  }
  
  @Override
  protected void subscribeActual(Observer<? super R> observer) {
    if (!MaybeToObservableHelper.trySubscribeDirect(this.source, this.mapper, observer)) {
      this.source.subscribe(new SwitchMapMaybeObserver(observer, this.mapper, this.delayErrors));
    }
  }
  
  /**
   * The inherited AtomicInteger is the drain counter; zero means no thread is draining.
   */
  static final class SwitchMapMaybeObserver<T, R> extends AtomicInteger implements Observer<T>, Disposable {
    /**
     * Sentinel placed in current after disposal, after a mapper failure, or after an error when
     * errors are not delayed; onNext then stops installing inners.
     */
    static final InnerObserver<Object> INNER_DISPOSED = new InnerObserver<>(null);
    volatile boolean cancelled;
    final Observer<? super R> downstream;

    final boolean delayErrors;

    volatile boolean done;

    final io.reactivex.rxjava3.internal.util.AtomicThrowable errors;
    final Function<? super T, ? extends MaybeSource<? extends R>> mapper;
    /**
     * Holds the live inner, or null when there is none or its item has been taken.
     */
    final AtomicReference<InnerObserver<R>> current;
    Disposable upstream;
    
    static final class InnerObserver<R> extends AtomicReference<Disposable> implements MaybeObserver<R> {
      /**
       * Written before drain is called, so the drain loop sees it once this inner is current.
       */
      volatile R item;
      final SwitchMapMaybeObserver<?, R> parent;
      
      InnerObserver(SwitchMapMaybeObserver<?, R> switchMapMaybeObserver) {
        this.parent = switchMapMaybeObserver;
      }
      
      void dispose() {
        DisposableHelper.dispose(this);
      }
      
      @Override
      public void onComplete() {
        this.parent.innerComplete(this);
      }
      
      @Override
      public void onError(Throwable th) {
        this.parent.innerError(this, th);
      }
      
      @Override
      public void onSubscribe(Disposable disposable) {
        DisposableHelper.setOnce(this, disposable);
      }
      
      @Override
      public void onSuccess(R r) {
        this.item = r;
        this.parent.drain();
      }
    }
    
    SwitchMapMaybeObserver(Observer<? super R> observer, Function<? super T, ? extends MaybeSource<? extends R>> function, boolean delayErrors) {
      this.downstream = observer;
      this.mapper = function;
      this.delayErrors = delayErrors;
      this.errors = new io.reactivex.rxjava3.internal.util.AtomicThrowable();
      this.current = new AtomicReference<>();
    }
    
    /**
     * Swapping in the sentinel blocks any later inner. The previous inner is disposed unless it
     * was null or already the sentinel.
     */
    void disposeCurrent() {
      InnerObserver innerObserver = this.current.getAndSet((InnerObserver) INNER_DISPOSED);
      if (innerObserver != null && innerObserver != INNER_DISPOSED) {
        innerObserver.dispose();
      }
    }
    
    /**
     * Only the caller that raises the counter from 0 runs the loop; other callers only add to the
     * count. Example: two calls during a pass raise it to 3. The empty case then does
     * addAndGet(-1) and gets 2, so the loop runs again. It then does addAndGet(-2) and gets 0, and
     * exits.
     */
    @SuppressWarnings("unchecked")
    void drain() {
      
      if (getAndIncrement() == 0) {
        Observer<? super R> observer = this.downstream;
        io.reactivex.rxjava3.internal.util.AtomicThrowable errors = this.errors;
        AtomicReference<InnerObserver<R>> atomicReference = this.current;
        int i = 1;
        while (!this.cancelled) {
          // Unless errors are delayed, a stored error ends the stream even if an item is waiting.
          if (errors.get() == null || this.delayErrors) {
            boolean isDone = this.done;
            InnerObserver<R> innerObserver = atomicReference.get();
            boolean isEmpty = innerObserver == null;
            // Upstream is finished and no inner is pending: tryTerminateConsumer sends the
            // collected error, or completes if there is none.
            if (isDone && isEmpty) {
              errors.tryTerminateConsumer(observer);
              return;
            } else if (isEmpty || innerObserver.item == null) {
              i = addAndGet(-i);
              if (i == 0) {
                return;
              }
            } else {
              // Clears current only if this inner is still current, so an inner installed
              // meanwhile is kept. Once cleared, the item is never read again.
              atomicReference.compareAndSet(innerObserver, null);
              observer.onNext(innerObserver.item);
            }
          } else {
            errors.tryTerminateConsumer(observer);
            return;
          }
        }
      }
    }
    
    /**
     * Only the current inner counts; completion from a replaced inner is ignored.
     */
    void innerComplete(InnerObserver<R> innerObserver) {
      if (this.current.compareAndSet(innerObserver, null)) {
        drain();
      }
    }
    
    void innerError(InnerObserver<R> innerObserver, Throwable th) {
      if (this.current.compareAndSet(innerObserver, null)) {
        // If the error container is already terminated, the call reports the error itself and
        // nothing else happens.
        if (this.errors.tryAddThrowableOrReport(th)) {
          if (!this.delayErrors) {
            this.upstream.dispose();
            disposeCurrent();
          }
          drain();
        }
        return;
      }
      // An error from a replaced inner cannot reach downstream, so it goes to RxJavaPlugins.
      RxJavaPlugins.onError(th);
    }
    
    @Override
    public void dispose() {
      // cancelled is set first so a running drain loop stops. The remaining error is reported
      // rather than kept.
      this.cancelled = true;
      this.upstream.dispose();
      disposeCurrent();
      this.errors.tryTerminateAndReport();
    }
    
    @Override
    public boolean isDisposed() {
      return this.cancelled;
    }
    
    @Override
    public void onComplete() {
      // done lets drain finish once the last inner has been consumed or has gone away.
      this.done = true;
      drain();
    }
    
    @Override
    public void onError(Throwable th) {
      if (this.errors.tryAddThrowableOrReport(th)) {
        if (!this.delayErrors) {
          // Upstream has already ended, so only the inner needs disposing here.
          disposeCurrent();
        }
        this.done = true;
        drain();
      }
    }
    
    @Override
    public void onNext(T t) {
      // Disposing the old inner first stops it signalling. Its stored success is dropped once
      // current is replaced below.
      InnerObserver<R> innerObserver = this.current.get();
      if (innerObserver != null) {
        innerObserver.dispose();
      }
      MaybeSource maybeSource;
      try {
        Object apply = this.mapper.apply(t);
        Objects.requireNonNull(apply, "The mapper returned a null MaybeSource");
        maybeSource = (MaybeSource) apply;
      } catch (Throwable th) {
        // Fatal errors are rethrown. Otherwise upstream is disposed and the sentinel is set before
        // the error goes through onError.
        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th);
        this.upstream.dispose();
        this.current.getAndSet((InnerObserver) INNER_DISPOSED);
        onError(th);
        return;
      }
      InnerObserver innerObserver2 = new InnerObserver(this);
      InnerObserver<R> innerObserver3;
      // Installs the new inner unless the sentinel appears, for example after a dispose on another
      // thread. In that case the source is never subscribed.
      do {
        innerObserver3 = this.current.get();
        if (innerObserver3 == INNER_DISPOSED) {
          return;
        }
      } while (!this.current.compareAndSet(innerObserver3, innerObserver2));
      // Subscribing after installation means a synchronous success already finds its inner current
      // when drain runs.
      maybeSource.subscribe(innerObserver2);
    }
    
    @Override
    public void onSubscribe(Disposable disposable) {
      // validate rejects a second onSubscribe, disposing the new Disposable.
      if (!DisposableHelper.validate(this.upstream, disposable)) {
        return;
      }
      this.upstream = disposable;
      this.downstream.onSubscribe(this);
    }
  }
}
