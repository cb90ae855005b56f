/*
 * Maps each upstream item to a CompletableSource and runs these inner sources one at a time, in
 * order, completing once upstream has ended and the last inner source has finished. The
 * per-subscriber observer buffers items in a queue (fused from upstream or its own), and its drain
 * loop takes the next item only when no inner source is active. A counter inherited from
 * AtomicInteger lets only one thread run drain at a time, while the active, done and disposed
 * flags and the shared AtomicThrowable carry state between upstream signals, inner signals and
 * disposal. The error mode decides whether an error ends things at once, at the next inner
 * boundary, or after all items.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.operators.QueueDisposable;
import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.operators.SimpleQueue;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;
import io.reactivex.rxjava3.internal.util.ErrorMode;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;

public final class ConcatMapCompletable<T> extends Completable {
   final Observable<T> source;
   final Function<? super T, ? extends CompletableSource> mapper;
   /**
    * IMMEDIATE stops at the first error, BOUNDARY lets the running inner source finish first, and
    * any other mode keeps processing every item and emits the stored error at the end.
    */
   final ErrorMode errorMode;
   /**
    * Chunk size of the fallback queue built in onSubscribe.
    */
   final int prefetch;

   public ConcatMapCompletable(Observable<T> source, Function<? super T, ? extends CompletableSource> mapper, ErrorMode errorMode, int prefetch) {
      this.source = source;
      this.mapper = mapper;
      this.errorMode = errorMode;
      this.prefetch = prefetch;
   }

   @Override
   protected void subscribeActual(CompletableObserver observer) {
      if (!MaybeToObservableHelper.tryAsCompletable(this.source, this.mapper, observer)) {
         this.source.subscribe(new ConcatMapCompletable.ConcatMapCompletableObserver(observer, this.mapper, this.errorMode, this.prefetch));
      }

   }

   /**
    * One instance per subscriber; it is the Disposable handed downstream, and its counter
    * serializes drain.
    */
   static final class ConcatMapCompletableObserver<T> extends AtomicInteger implements Observer<T>, Disposable {
      final CompletableObserver downstream;
      final Function<? super T, ? extends CompletableSource> mapper;
      final ConcatMapCompletable.ConcatMapCompletableObserver.InnerObserver inner;
      final int prefetch;
      final AtomicThrowable errors;
      final ErrorMode errorMode;
      /**
       * Set in onSubscribe, either to the fused upstream queue or to a new SpscLinkedArrayQueue;
       * drain and the clear calls expect it to be set.
       */
      SimpleQueue<T> queue;
      Disposable upstream;
      /**
       * True while an inner source runs; cleared by innerComplete or a non-immediate innerError so
       * drain can take the next item.
       */
      volatile boolean active;
      volatile boolean done;
      volatile boolean disposed;

      ConcatMapCompletableObserver(CompletableObserver downstream, Function<? super T, ? extends CompletableSource> mapper, ErrorMode errorMode, int prefetch) {
         this.downstream = downstream;
         this.mapper = mapper;
         this.errorMode = errorMode;
         this.prefetch = prefetch;
         this.errors = new AtomicThrowable();
         this.inner = new ConcatMapCompletable.ConcatMapCompletableObserver.InnerObserver(this);
      }

      // subscribes to one inner source at a time, in upstream order
      void drain() {
         // A concurrent call only raises the counter, so the thread already in the loop goes round
         // again for it.
         if (this.getAndIncrement() == 0) {
            AtomicThrowable errors = this.errors;
            ErrorMode errorMode = this.errorMode;

            while(true) {
               if (!this.disposed) {
                  if (!this.active) {
                     // A stored error is checked only between inner sources, so in BOUNDARY mode
                     // the running one finishes before the downstream sees the error.
                     if (errorMode == ErrorMode.BOUNDARY && errors.get() != null) {
                        this.disposed = true;
                        this.queue.clear();
                        errors.tryTerminateConsumer(this.downstream);
                        return;
                     }

                     // done is read before polling: if it was already true and poll then finds
                     // nothing, no more items can arrive, so ending is safe.
                     boolean isDone = this.done;
                     CompletableSource completableSource = null;
                     boolean empty;

                     try {
                        T item = this.queue.poll();
                        if (item != null) {
                           Object mapped = this.mapper.apply(item);
                           Objects.requireNonNull(mapped, "The mapper returned a null CompletableSource");
                           completableSource = (CompletableSource)mapped;
                           empty = false;
                        } else {
                           empty = true;
                        }
                     } catch (Throwable ex) {
                        // A mapper failure or a null result ends everything at once, whatever the
                        // error mode.
                        Exceptions.throwIfFatal(ex);
                        this.disposed = true;
                        this.queue.clear();
                        this.upstream.dispose();
                        errors.tryAddThrowableOrReport(ex);
                        errors.tryTerminateConsumer(this.downstream);
                        return;
                     }

                     if (isDone && empty) {
                        this.disposed = true;
                        // Ends with onComplete when no error is stored, otherwise with the stored
                        // error; in END mode this is where inner errors finally surface.
                        errors.tryTerminateConsumer(this.downstream);
                        return;
                     }

                     if (!empty) {
                        // active is set before subscribing because an inner source may finish
                        // synchronously and re-enter drain through innerComplete; that call only
                        // raises the counter and this loop repeats.
                        this.active = true;
                        completableSource.subscribe(this.inner);
                     }
                  }

                  // Signals that arrived during this pass left the counter above one, so the loop
                  // runs again to handle them.
                  if (this.decrementAndGet() != 0) {
                     continue;
                  }
               } else {
                  // After disposal the queue is cleared and the counter is left raised, so later
                  // drain calls do no work.
                  this.queue.clear();
               }

               return;
            }
         }
      }

      void innerComplete() {
         this.active = false;
         this.drain();
      }

      void innerError(Throwable error) {
         // Once errors is terminated this returns false, the error goes to the global handler, and
         // nothing else happens.
         if (this.errors.tryAddThrowableOrReport(error)) {
            if (this.errorMode == ErrorMode.IMMEDIATE) {
               this.disposed = true;
               // The inner source already failed, so only the upstream is disposed.
               this.upstream.dispose();
               this.errors.tryTerminateConsumer(this.downstream);
               // The queue is cleared here only if no drain is running; a running drain sees
               // disposed and clears it itself.
               if (this.getAndIncrement() == 0) {
                  this.queue.clear();
               }
            } else {
               this.active = false;
               this.drain();
            }
         }

      }

      @Override
      public void dispose() {
         this.disposed = true;
         this.upstream.dispose();
         this.inner.dispose2();
         // Marks errors terminated and reports any stored error globally, so nothing reaches the
         // downstream afterwards.
         this.errors.tryTerminateAndReport();
         if (this.getAndIncrement() == 0) {
            this.queue.clear();
         }

      }

      @Override
      public boolean isDisposed() {
         return this.disposed;
      }

      @Override
      public void onComplete() {
         this.done = true;
         this.drain();
      }

      @Override
      public void onError(Throwable e) {
         if (this.errors.tryAddThrowableOrReport(e)) {
            if (this.errorMode == ErrorMode.IMMEDIATE) {
               this.disposed = true;
               // Upstream has already failed, so only the running inner source is disposed.
               this.inner.dispose2();
               this.errors.tryTerminateConsumer(this.downstream);
               if (this.getAndIncrement() == 0) {
                  this.queue.clear();
               }
            } else {
               // The error stays stored; drain emits it at the next boundary in BOUNDARY mode or
               // after the queue empties otherwise.
               this.done = true;
               this.drain();
            }
         }

      }

      @Override
      public void onNext(T t) {
         // A null item only triggers a drain; items then come from polling the fused queue.
         if (t != null) {
            this.queue.offer(t);
         }

         this.drain();
      }

      @Override
      public void onSubscribe(Disposable d) {
         if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof QueueDisposable) {
               QueueFuseable fuseable = (QueueDisposable)d;
               // When the answer is 1, the upstream queue is used as is, done is set at once and
               // draining starts right away; when it is 2, that queue is used and draining waits
               // for onNext calls.
               int mode = fuseable.requestFusion(3);
               if (mode == 1) {
                  this.queue = fuseable;
                  this.done = true;
                  this.downstream.onSubscribe(this);
                  this.drain();
                  return;
               }

               if (mode == 2) {
                  this.queue = fuseable;
                  this.downstream.onSubscribe(this);
                  return;
               }
            }

            // Without fusion, items from onNext are buffered in this queue.
            this.queue = new SpscLinkedArrayQueue<>(this.prefetch);
            this.downstream.onSubscribe(this);
         }

      }

      /**
       * One instance is reused for every inner source and holds the current one's Disposable so
       * dispose can cancel it.
       */
      static final class InnerObserver extends AtomicReference<Disposable> implements CompletableObserver {
         final ConcatMapCompletable.ConcatMapCompletableObserver<?> parent;

         InnerObserver(ConcatMapCompletable.ConcatMapCompletableObserver<?> parent) {
            this.parent = parent;
         }

         void dispose2() {
            DisposableHelper.dispose(this);
         }

         @Override
         public void onComplete() {
            this.parent.innerComplete();
         }

         @Override
         public void onError(Throwable e) {
            this.parent.innerError(e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            // replace swaps in the new Disposable without disposing the finished previous one;
            // after dispose2, a newly arriving one is disposed at once.
            DisposableHelper.replace(this, d);
         }
      }
   }
}
