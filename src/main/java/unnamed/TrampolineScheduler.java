/*
 * Runs work on the calling thread. Direct schedules run at once, or after a blocking sleep. Each
 * worker keeps a priority queue ordered by due time and then submission order, and the thread
 * whose enqueue finds the worker idle drains it. A schedule made from inside a running task is
 * only queued and runs after the current task returns, so nesting does not grow the stack. Delayed
 * worker tasks block the draining thread until they are due.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrampolineScheduler extends Scheduler {

	private final static TrampolineScheduler INSTANCE = new TrampolineScheduler();

	TrampolineScheduler() {
	}
	public static TrampolineScheduler getInstance() {
		return INSTANCE;
	}

	@Override
	public Scheduler.Worker createWorker() {
		return new TrampolineWorker();
	}

	@Override
	public Disposable scheduleDirect(Runnable run) {
		// The task finishes before this returns, so the returned disposable has nothing left to
		// cancel.
		RxJavaPlugins.onSchedule(run).run();
		return EmptyDisposable.INSTANCE;
	}

	@Override
	public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
		try {
			// The caller's thread blocks for the delay. On interrupt the flag is restored, the
			// error is reported and the task is skipped.
			unit.sleep(delay);
			RxJavaPlugins.onSchedule(run).run();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			RxJavaPlugins.onError(e);
		}

		return EmptyDisposable.INSTANCE;
	}

	static final class TrampolineWorker extends Scheduler.Worker implements Disposable {

		/**
		 * Ordered by TimedRunnable.compareTo and shared by the draining thread and any enqueuing
		 * caller.
		 */
		final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

		/**
		 * Counts enqueues not yet accounted for by a drain. A non-zero value means some thread is
		 * already draining.
		 */
		private final AtomicInteger wip = new AtomicInteger();

		/**
		 * Gives each task a rising sequence number that breaks ties between equal due times.
		 */
		final AtomicInteger counter = new AtomicInteger();

		volatile boolean disposed;

		@Override
		public Disposable schedule(Runnable run) {
			return enqueue(run, now(TimeUnit.MILLISECONDS));
		}

		@Override
		public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
			// For example, now = 1000 ms and a 2-second delay give execTime = 3000.
			long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

			// Wrapped so the draining thread sleeps until the task is due before running it.
			return enqueue(new SleepingRunnable(run, this, execTime), execTime);
		}

		@Override
		public void dispose() {
			disposed = true;
		}

		@Override
		public boolean isDisposed() {
			return disposed;
		}

		Disposable enqueue(Runnable run, long execTime) {
			// A disposed worker neither queues nor runs the task.
			if (disposed) {
				return EmptyDisposable.INSTANCE;
			}

			TimedRunnable timedRunnable = new TimedRunnable(run, execTime, counter.incrementAndGet());

			queue.add(timedRunnable);

			// Only the first caller drains the queue; nested calls just enqueue
			if (wip.getAndIncrement() == 0) {
				// missed holds the enqueues this drain has accounted for. When the queue looks
				// empty, subtracting it from wip ends the loop only if no new enqueue arrived
				// meanwhile. For example, with wip at 2, addAndGet(-1) leaves 1 and the loop polls
				// again.
				int missed = 1;

				for (; ; ) {

					if (disposed) {
						// Disposal seen mid-drain drops every remaining queued task.
						queue.clear();
						return EmptyDisposable.INSTANCE;
					}

					TimedRunnable polled = queue.poll();
					if (polled == null) {
						missed = wip.addAndGet(-missed);
						if (missed == 0) {
							return (EmptyDisposable.INSTANCE);
						}
						continue;
					}

					// A task cancelled through its disposable after queuing is skipped, even if it
					// was already polled.
					if (!polled.disposed) {
						polled.run.run();
					}
				}
			}

			// Reached only by calls that did not drain, such as nested ones. Disposing the result
			// marks the task and removes it from the queue.
			return Disposable.fromRunnable(new AppendToQueueTask(timedRunnable));
		}

		final class AppendToQueueTask implements Runnable {
			final TimedRunnable timedRunnable;

			AppendToQueueTask(TimedRunnable timedRunnable) {
				this.timedRunnable = timedRunnable;
			}

			@Override
			public void run() {
				timedRunnable.disposed = true;
				queue.remove(timedRunnable);
			}
		}
	}

	static final class SleepingRunnable implements Runnable {
		private final Runnable task;
		private final TrampolineWorker worker;
		private final long execTimeMillis;

		SleepingRunnable(Runnable task, TrampolineWorker worker, long execTimeMillis) {
			this.task = task;
			this.worker = worker;
			this.execTimeMillis = execTimeMillis;
		}

		@Override
		public void run() {
			// Disposal is checked before sleeping and again after, so a worker disposed during the
			// wait does not run the task.
			if (worker.disposed) {
				return;
			}

			long timeNowMillis = worker.now(TimeUnit.MILLISECONDS);

			// Tasks already past due run immediately without sleeping.
			if (execTimeMillis > timeNowMillis) {
				try {
					Thread.sleep(execTimeMillis - timeNowMillis);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					RxJavaPlugins.onError(e);
					return;
				}
			}

			if (!worker.disposed) {
				task.run();
			}
		}
	}

	static final class TimedRunnable implements Comparable<TimedRunnable> {
		final Runnable run;
		final long execTimeMillis;
		final int counter;
		volatile boolean disposed;

		TimedRunnable(Runnable run, Long execTimeMillis, int counter) {
			this.run = run;
			this.execTimeMillis = execTimeMillis;
			this.counter = counter;
		}

		@Override
		public int compareTo(TimedRunnable that) {
			// Earlier due time sorts first, and equal times fall back to the counter, giving
			// first-in-first-out order. For example, tasks 5 and 6 both due at 3000 run as 5 then
			// 6.
			int result = execTimeMillis < that.execTimeMillis ? -1
					: execTimeMillis == that.execTimeMillis ? 0 : 1;

			return result == 0 ? Integer.compare(counter,
					that.counter) :
					result;
		}
	}
}
