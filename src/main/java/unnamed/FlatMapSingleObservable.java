/*
 * Maps each upstream item to a SingleSource and emits only the success of the latest one: a new
 * item disposes the running inner Single before the next is subscribed. FlatMapSingleObserver
 * holds the one current InnerObserver in an AtomicReference, and inners put their success value
 * there and call drain(). drain() is a serialized loop guarded by the AtomicInteger counter; it
 * forwards values, errors and completion downstream. With delayErrors false the first error
 * cancels upstream and the inner; with true, errors are collected in the AtomicThrowable and
 * reported once upstream is done and no inner remains.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class FlatMapSingleObservable<T, R> extends Observable<R> {
  final Observable<T> source;
  final Function<? super T, ? extends SingleSource<? extends R>> mapper;
  final boolean delayErrors;

  public FlatMapSingleObservable(Observable<T> source,
      Function<? super T, ? extends SingleSource<? extends R>> mapper, boolean delayErrors) {
    this.source = source;
    this.mapper = mapper;
    this.delayErrors = delayErrors;
  }

  @Override
  protected void subscribeActual(Observer<? super R> observer) {
    // When the helper reports that it handled the subscription, the regular observer is never
    // created.
    if (!MaybeToObservableHelper.trySubscribeScalar(source, mapper, observer)) {
      source.subscribe(new FlatMapSingleObserver<>(observer, mapper, delayErrors));
    }
  }

  static final class FlatMapSingleObserver<T, R> extends AtomicInteger
      implements Observer<T>, Disposable {

    /**
     * Shared sentinel: once it sits in inner, the CAS loop in onNext stops subscribing new inners.
     */
    static final FlatMapSingleObserver.InnerObserver<Object> emptyInner =
        new FlatMapSingleObserver.InnerObserver<>(null);

    final Observer<? super R> downstream;

    final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    final boolean delayErrors;

    final AtomicThrowable errors;

    final AtomicReference<FlatMapSingleObserver.InnerObserver<R>> inner;

    Disposable upstream;

    volatile boolean done;

    volatile boolean cancelled;

    FlatMapSingleObserver(Observer<? super R> downstream,
        Function<? super T, ? extends SingleSource<? extends R>> mapper, boolean delayErrors) {
      this.downstream = downstream;
      this.mapper = mapper;
      this.delayErrors = delayErrors;
      this.errors = new AtomicThrowable();
      this.inner = new AtomicReference<>();
    }

    /**
     * Swaps in the sentinel first and then disposes the previous inner, so no later onNext can
     * install a replacement.
     */
    void disposeInner() {
      FlatMapSingleObserver.InnerObserver<R> current =
          inner.getAndSet((FlatMapSingleObserver.InnerObserver<R>) emptyInner);
      if (current != null && current != emptyInner) {
        current.disposeSelf();
      }
    }

    void drain() {
      // Only the caller that moves the counter from 0 runs the loop; others just bump it, and the
      // owner loops again for each bump.
      if (getAndIncrement() != 0) {
        return;
      }

      int missed = 1;
      final Observer<? super R> a = downstream;
      final AtomicThrowable errors = this.errors;
      final AtomicReference<FlatMapSingleObserver.InnerObserver<R>> inner = this.inner;

      for (;;) {

        if (cancelled) {
          return;
        }

        // In immediate-error mode the first stored error ends the stream at once, whatever value
        // an inner still holds.
        if (errors.get() != null && !delayErrors) {
          errors.tryTerminateConsumer(a);
          return;
        }

        boolean d = done;
        FlatMapSingleObserver.InnerObserver<R> current = inner.get();

        boolean empty = current == null;

        // Completion is signalled only when upstream is done and inner is null;
        // tryTerminateConsumer emits onError if errors were stored, otherwise onComplete.
        if (d && empty) {
          errors.tryTerminateConsumer(a);
          return;
        }

        if (!empty) {
          if (current.item != null) {
            // Clears the slot before emitting, so each value goes downstream once; the CAS does
            // nothing if a newer inner has already replaced current.
            inner.compareAndSet(current, null);

            a.onNext(current.item);
            continue;
          }
        }

        // Subtracts the bumps already seen; a bump that raced in meanwhile leaves a non-zero count
        // and forces another pass.
        missed = addAndGet(-missed);
        if (missed == 0) {
          break;
        }
      }
    }

    void innerError(FlatMapSingleObserver.InnerObserver<R> current, Throwable ex) {
      // The error counts only if the failing inner is still current; a superseded inner's error
      // goes to RxJavaPlugins.onError.
      if (inner.compareAndSet(current, null)) {
        if (errors.tryAddThrowableOrReport(ex)) {
          if (!delayErrors) {
            upstream.dispose();

            disposeInner();
          }
          drain();
        }
      } else {
        RxJavaPlugins.onError(ex);
      }
    }

    @Override
    public void dispose() {
      // cancelled is set first so a drain already in progress stops on its next check.
      cancelled = true;
      upstream.dispose();
      disposeInner();
      errors.tryTerminateAndReport();
    }

    @Override
    public boolean isDisposed() {
      return cancelled;
    }

    @Override
    public void onComplete() {
      done = true;
      drain();
    }

    @Override
    public void onError(Throwable e) {
      // Without delayErrors the inner is dropped immediately; with it, done is set and drain waits
      // for the inner to finish.
      if (errors.tryAddThrowableOrReport(e)) {
        if (!delayErrors) {
          disposeInner();
        }
        done = true;
        drain();
      }
    }

    @Override
    public void onNext(T t) {
      // Disposes the running inner before mapping, so its result can no longer reach downstream.
      FlatMapSingleObserver.InnerObserver<R> current = inner.get();
      if (current != null) {
        current.disposeSelf();
      }

      SingleSource<? extends R> ms;

      try {
        Object v =
            Objects.requireNonNull(mapper.apply(t), "The mapper returned a null SingleSource");
        ms = (SingleSource<? extends R>) v;
      } catch (Throwable ex) {
        Exceptions.throwIfFatal(ex);
        upstream.dispose();
        // Installs the sentinel so no inner is subscribed after the mapper failed.
        inner.getAndSet((FlatMapSingleObserver.InnerObserver<R>) emptyInner);
        onError(ex);
        return;
      }

      FlatMapSingleObserver.InnerObserver<R> new_inner =
          new FlatMapSingleObserver.InnerObserver<>(this);
      // Retries the CAS until the new inner is installed, then subscribes it; the loop stops
      // without subscribing if the sentinel appears.
      for (; ; ) {
        current = inner.get();
        if (current == emptyInner) {
          break;
        }
        if (inner.compareAndSet(current, new_inner)) {
          ms.subscribe(new_inner);
          break;
        }
      }
    }

    @Override
    public void onSubscribe(Disposable d) {
      // validate rejects a second onSubscribe, which leaves the first upstream in place.
      if (DisposableHelper.validate(upstream, d)) {
        upstream = d;

        downstream.onSubscribe(this);
      }
    }

    static final class InnerObserver<R> extends AtomicReference<Disposable>
        implements SingleObserver<R> {

      final FlatMapSingleObserver<?, R> parent;

      /**
       * volatile so the success value written here is visible to whichever thread runs drain().
       */
      volatile R item;

      InnerObserver(FlatMapSingleObserver<?, R> parent) {
        this.parent = parent;
      }

      void disposeSelf() {
        DisposableHelper.dispose(this);
      }

      @Override
      public void onError(Throwable e) {
        parent.innerError(this, e);
      }

      @Override
      public void onSubscribe(Disposable d) {
        // setOnce stores the Disposable only once; disposeSelf acts on this same reference.
        DisposableHelper.setOnce(this, d);
      }

      @Override
      public void onSuccess(R t) {
        // The value is stored before drain() is called, so drain finds it on its next pass.
        item = t;

        parent.drain();
      }
    }
  }
}
