/*
 * Multicasts each value, error or completion to the observers registered at that moment, with no
 * replay of earlier values. Observers live in a copy-on-write array that add and remove swap by
 * compare-and-set. The TERMINATED sentinel marks the end: add then fails, and subscribeActual
 * delivers only the stored error or the completion. Each observer's PublishDisposable is an atomic
 * flag that suppresses further emissions once set and unregisters the observer from the parent.
 */
package unnamed;

import io.reactivex.rxjava3.subjects.Subject;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject<T> extends Subject<T> {
    /**
     * Both sentinels are zero-length but distinct objects, and they are compared by identity, so
     * TERMINATED is never mistaken for EMPTY.
     */
    static final PublishDisposable[] EMPTY = new PublishDisposable[0];
    static final PublishDisposable[] TERMINATED = new PublishDisposable[0];
    /**
     * Written in onError before the swap to TERMINATED; null after termination means the subject
     * completed.
     */
    Throwable error;
    final AtomicReference<PublishDisposable<T>[]> subscribers;

    PublishSubject() {
        subscribers = new AtomicReference<>(EMPTY);
    }

    public static <T extends Object> PublishSubject<T> create() {
        return new PublishSubject<>();
    }

    /**
     * Appends to a copy and retries until the compare-and-set wins; it returns false only once the
     * subject has terminated.
     */
    boolean add(PublishDisposable<T> publishDisposable) {
        boolean result;
        PublishDisposable[] oldArray;
        do {
            oldArray = subscribers.get();
            if (oldArray == TERMINATED) {
                return false;
            }

            int length = oldArray.length;
            PublishDisposable[] newArray = new PublishDisposable[length + 1];
            System.arraycopy(oldArray, 0, newArray, 0, length);
            newArray[length] = publishDisposable;
            result = subscribers.compareAndSet(oldArray, newArray);
        } while (!result);

        return true;
    }

    /**
     * Builds a copy without the first matching entry, using EMPTY when the last observer leaves,
     * and retries if another add or remove changed the array. It does nothing when the observer is
     * absent or the subject has terminated.
     */
    void remove(PublishDisposable<T> publishDisposable) {
        boolean result;
        do {
            PublishDisposable[] oldArray = subscribers.get();
            if (oldArray == TERMINATED || oldArray == EMPTY) {
                return;
            }

            int length = oldArray.length;
            int foundIndex = -1;
            for (int i = 0; i < length; i++) {
                if (oldArray[i] == publishDisposable) {
                    foundIndex = i;
                    break;
                }
            }

            if (foundIndex < 0) {
                return;
            }

            PublishDisposable[] newArray;
            if (length == 1) {
                newArray = EMPTY;
            } else {
                newArray = new PublishDisposable[length - 1];
                // With length 4 and foundIndex 1, element 0 is copied, then the 2 elements from
                // index 2 move to index 1.
                System.arraycopy(oldArray, 0, newArray, 0, foundIndex);
                System.arraycopy(oldArray, foundIndex + 1, newArray, foundIndex,
                        (length - foundIndex) - 1);
            }
            result = subscribers.compareAndSet(oldArray, newArray);
        } while (!result);
    }

    @Override
    public void onComplete() {
        PublishDisposable<T>[] terminated;
        if (subscribers.get() == TERMINATED) {
            return;
        }

        // getAndSet hands the live array to only one caller; a racing second call gets TERMINATED
        // and notifies no one.
        terminated = subscribers.getAndSet(TERMINATED);
        for (PublishDisposable<T> subscriber : terminated) {
            subscriber.emitComplete();
        }
    }

    @Override
    public void onError(Throwable error) {
        PublishDisposable<T>[] terminated;
        io.reactivex.rxjava3.internal.util.ExceptionHelper.nullCheck(error, "onError called with a null Throwable.");
        if (subscribers.get() == TERMINATED) {
            // A terminal event that arrives after termination goes to the global RxJavaPlugins
            // handler instead of being dropped.
            RxJavaPlugins.onError(error);
            return;
        }

        this.error = error;
        terminated = subscribers.getAndSet(TERMINATED);
        for (PublishDisposable<T> subscriber : terminated) {
            subscriber.emitError(error);
        }
    }

    @Override
    public void onNext(T value) {
        io.reactivex.rxjava3.internal.util.ExceptionHelper.nullCheck(value, "onNext called with a null value.");
        // Iterates a snapshot, so observers added meanwhile miss this value; after termination the
        // snapshot is empty.
        PublishDisposable<T>[] current = subscribers.get();
        for (PublishDisposable<T> subscriber : current) {
            subscriber.emitNext(value);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // An upstream attached after termination is disposed at once; before termination nothing
        // is kept.
        if (subscribers.get() == TERMINATED) {
            disposable.dispose();
        }
    }

    @Override
    public boolean hasObservers() {
        return subscribers.get().length != 0;
    }

    @Override
    public Throwable getThrowable() {
        if (subscribers.get() == TERMINATED) {
            return error;
        }
        return null;
    }

    @Override
    public boolean hasThrowable() {
        return subscribers.get() == TERMINATED && error != null;
    }

    @Override
    public boolean hasComplete() {
        return subscribers.get() == TERMINATED && error == null;
    }

    @Override
    protected void subscribeActual(Observer<? super T> downstream) {

        PublishDisposable<T> ps = new PublishDisposable<T>(downstream, this);
        // onSubscribe comes before registration so the observer can dispose synchronously; if it
        // does, the entry is removed right after add.
        downstream.onSubscribe(ps);
        if (add(ps)) {
            if (ps.isDisposed()) {
                remove(ps);
            }
        } else {
            // Already terminated: the stored error is delivered if there is one, otherwise
            // completion.
            Throwable ex = error;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }

    /**
     * The inherited boolean is true once disposed.
     */
    static final class PublishDisposable<T> extends AtomicBoolean implements Disposable {
        final Observer<? super T> downstream;
        final PublishSubject<T> parent;

        PublishDisposable(Observer<? super T> actual, PublishSubject<T> parent) {
            downstream = actual;
            this.parent = parent;
        }

        public void emitComplete() {
            if (!get()) {
                downstream.onComplete();
            }
        }

        public void emitError(Throwable ex) {
            // A disposed observer's error goes to RxJavaPlugins instead of vanishing.
            if (get()) {
                RxJavaPlugins.onError(ex);
                return;
            }
            downstream.onError(ex);
        }

        public void emitNext(T value) {
            if (!get()) {
                downstream.onNext(value);
            }
        }

        @Override
        public void dispose() {
            // Only the first dispose call unregisters from the parent.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
