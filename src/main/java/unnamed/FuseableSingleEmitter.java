/*
 * Emits at most one value to an Observer and then completes, or emits one error, and can instead
 * hand the value over by poll() after async fusion. The int state it extends holds single values:
 * 2 after a normal terminal signal, 4 after dispose(), 8 once fusion is granted, 16 while a fused
 * value waits, 32 once it has been taken or cleared.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.observers.BasicIntQueueDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class FuseableSingleEmitter<T> extends BasicIntQueueDisposable<T> {
  protected final Observer<? super T> downstream;
  protected T value;

  public FuseableSingleEmitter(Observer<? super T> downstream) {
    this.downstream = downstream;
  }

  public final void emitComplete() {
    // 0x36 is 2|4|16|32, so any terminal, disposed or fused-handed-off state blocks further
    // signals.
    if ((get() & 0x36) != 0) {
      return;
    }
    lazySet(2);
    downstream.onComplete();
  }

  public final void emitNext(T value) {
    int state = get();
    if ((state & 0x36) != 0) {
      return;
    }

    Observer<? super T> a = this.downstream;
    // In fused mode onNext(null) only signals readiness; the consumer reads the value through
    // poll().
    if (state == 8) {
      this.value = value;
      lazySet(16);
      a.onNext(null);
    } else {
      lazySet(2);
      a.onNext(value);
    }
    // Skips onComplete if the consumer disposed during onNext.
    if (get() != 4) {
      a.onComplete();
    }
  }

  public final void emitError(Throwable value) {
    if ((get() & 0x36) != 0) {
      RxJavaPlugins.onError(value);
      return;
    }
    lazySet(2);
    downstream.onError(value);
  }

  @Override
  public final void clear() {
    lazySet(32);
    value = null;
  }

  @Override
  public void dispose() {
    set(4);
    value = null;
  }

  @Override
  public final boolean isDisposed() {
    return get() == 4;
  }

  @Override
  public final boolean isEmpty() {
    // Only state 16 means a value is waiting; every other state reads as empty.
    return get() != 16;
  }

  @Override
  public final T poll() {
    if (get() == 16) {
      T v = value;
      value = null;
      lazySet(32);
      return v;
    }
    return null;
  }

  @Override
  public final int requestFusion(int mode) {
    // Grants fusion mode 2 only when the requested mode includes that bit; otherwise returns 0.
    if ((mode & 2) != 0) {
      lazySet(8);
      return 2;
    }
    return 0;
  }
}
