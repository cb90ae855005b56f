/*
 * Implements an RxJava Scheduler that runs all work on one ScheduledExecutorService, built at
 * construction from a thread factory and held in an AtomicReference. Direct one-shot and periodic
 * tasks go straight to that executor. Each Worker shares the same executor but tracks its own
 * tasks in a CompositeDisposable, so disposing a worker cancels everything it scheduled. A
 * rejected submission is passed to RxJavaPlugins.onError and answered with EmptyDisposable rather
 * than thrown.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory;
import io.reactivex.rxjava3.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.rxjava3.internal.schedulers.ScheduledDirectTask;
import io.reactivex.rxjava3.internal.schedulers.ScheduledRunnable;
import io.reactivex.rxjava3.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleThreadScheduler extends io.reactivex.rxjava3.core.Scheduler {
   static final RxThreadFactory SINGLE_THREAD_FACTORY;
   static final ScheduledExecutorService SHUTDOWN_EXECUTOR;
   final ThreadFactory threadFactory;
   final AtomicReference executor;

   static {
      SHUTDOWN_EXECUTOR = Executors.newScheduledThreadPool(0);
      SHUTDOWN_EXECUTOR.shutdown();
      // Priority comes from the rx3.single-priority system property, default 5, clamped to 1..10;
      // for example 15 becomes 10 and 0 becomes 1.
      int priority = Math.max(1, Math.min(10, Integer.getInteger("rx3.single-priority", 5).intValue()));
      SINGLE_THREAD_FACTORY =new RxThreadFactory("RxSingleScheduler", priority, true);
   }

   public SingleThreadScheduler() {
      this((java.util.concurrent.ThreadFactory)SINGLE_THREAD_FACTORY);
   }

   public SingleThreadScheduler(ThreadFactory threadFactory) {
      this.executor = new AtomicReference();
      this.threadFactory = threadFactory;
      // The executor is created eagerly, so every worker and direct task made later shares it.
      this.executor.lazySet(createExecutor(threadFactory));
   }

   static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
      return SchedulerPoolFactory.create(threadFactory);
   }

   @Override
   public io.reactivex.rxjava3.core.Scheduler.Worker createWorker() {
      // All workers wrap the same executor, so their tasks run on one thread; only disposal
      // tracking is kept per worker.
      ScheduledExecutorService current = (ScheduledExecutorService)this.executor.get();
      return new SingleThreadScheduler.Worker(current);
   }

   @Override
   public Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
      runnable = RxJavaPlugins.onSchedule(runnable);
      ScheduledDirectTask task = new ScheduledDirectTask(runnable, true);
      try {
         java.util.concurrent.Future f;
         if(delay <= 0L) {
            f = ((ScheduledExecutorService)this.executor.get()).submit(task);
         } else {
            f = ((ScheduledExecutorService)this.executor.get()).schedule(task, delay, unit);
         }

         task.setFuture(f);
         return task;
      } catch (java.util.concurrent.RejectedExecutionException e) {
         RxJavaPlugins.onError(e);
         return EmptyDisposable.INSTANCE;
      }
   }

   @Override
   public Disposable schedulePeriodicallyDirect(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
      Runnable decoratedRun = RxJavaPlugins.onSchedule(runnable);
      Disposable result;
      Throwable error;
      java.util.concurrent.Future future;
      if(period <= 0L) {
         ScheduledExecutorService exec = (ScheduledExecutorService)this.executor.get();
         DelayedTask task = new DelayedTask(decoratedRun, exec);

         try {
            if(initialDelay <= 0L) {
               future = exec.submit((Callable)task);
            } else {
               future = exec.schedule((Callable)task, initialDelay, unit);
            }

            task.setFuture(future);
            result = (Disposable)task;
         } catch (java.util.concurrent.RejectedExecutionException e) {
            error = e;
            RxJavaPlugins.onError(error);
            result = (Disposable)EmptyDisposable.INSTANCE;
         }

         return result;
      } else {
         ScheduledDirectPeriodicTask task = new ScheduledDirectPeriodicTask(decoratedRun, true);

         try {
            future = (java.util.concurrent.Future)(Object)((ScheduledExecutorService)this.executor.get()).scheduleAtFixedRate((Runnable)task, initialDelay, period, unit);
            task.setFuture(future);
            result = (Disposable)task;
         } catch (java.util.concurrent.RejectedExecutionException e) {
            error = e;
            RxJavaPlugins.onError(error);
            result = (Disposable)EmptyDisposable.INSTANCE;
         }

         return result;
      }
   }

   /**
    * Schedules onto the shared executor while tracking each task, so dispose can cancel all
    * pending work together.
    */
   static final class Worker extends io.reactivex.rxjava3.core.Scheduler.Worker {
      final CompositeDisposable tasks;
      final ScheduledExecutorService executor;
      volatile boolean disposed;

      Worker(ScheduledExecutorService executor) {
         this.executor = executor;
         this.tasks = new CompositeDisposable();
      }

      @Override
      public void dispose() {
         // Only the first call disposes the tasks; later calls do nothing. disposed is volatile,
         // so schedule calls on other threads see it.
         if(!this.disposed) {
            this.disposed = true;
            this.tasks.dispose();
         }

      }

      @Override
      public boolean isDisposed() {
         return this.disposed;
      }

      @Override
      public Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
         if(this.disposed) {
            return EmptyDisposable.INSTANCE;
         } else {
            runnable = RxJavaPlugins.onSchedule(runnable);
            // The runnable gets the composite as its parent and is added before submission, so
            // disposing the worker cancels it even before it starts.
            ScheduledRunnable pr = new ScheduledRunnable(runnable, this.tasks);
            this.tasks.add(pr);

            try {
               Future future;
               if(delay <= 0L) {
                  future = this.executor.submit((Callable)pr);
               } else {
                  future = this.executor.schedule((Callable)pr, delay, unit);
               }

               pr.setFuture(future);
               return pr;
            } catch (java.util.concurrent.RejectedExecutionException e) {
               // A rejection disposes the whole worker, cancelling its other pending tasks, before
               // the error is reported.
               this.dispose();
               RxJavaPlugins.onError(e);
               return EmptyDisposable.INSTANCE;
            }
         }
      }
   }
}
