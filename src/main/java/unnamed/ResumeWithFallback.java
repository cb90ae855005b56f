/*
 * Completable operator that presents two sources to the downstream as one subscription. A single
 * ResumeMainObserver is handed to the downstream as its Disposable and holds whichever upstream is
 * active, so disposing it cancels either the first source or the fallback.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

// Runs the second source once the first one completes; errors go straight downstream.
public final class ResumeWithFallback extends Completable {
  final CompletableSource source;
  final CompletableSource fallback;

  public ResumeWithFallback(CompletableSource source, CompletableSource fallback) {
    this.source = source;
    this.fallback = fallback;
  }

  @Override
  protected void subscribeActual(CompletableObserver observer) {
    source.subscribe(new ResumeMainObserver(observer, fallback));
  }

  static final class ReplaceObserver implements CompletableObserver {
    final AtomicReference<Disposable> upstream;
    final CompletableObserver downstream;

    ReplaceObserver(AtomicReference<Disposable> upstream, CompletableObserver downstream) {
      this.upstream = upstream;
      this.downstream = downstream;
    }

    public void onError(Throwable error) {
      downstream.onError(error);
    }

    public void onSubscribe(Disposable disposable) {
      // replace, unlike set, does not dispose the first upstream that has already finished.
      DisposableHelper.replace(upstream, disposable);
    }

    public void onComplete() {
      downstream.onComplete();
    }
  }

  /**
   * Extends AtomicReference so the same object stores the upstream Disposable and also serves as
   * the downstream's Disposable.
   */
  static final class ResumeMainObserver extends AtomicReference<Disposable> implements CompletableObserver,
      Disposable {
    final CompletableObserver downstream;
    final CompletableSource fallback;

    ResumeMainObserver(CompletableObserver downstream, CompletableSource fallback) {
      this.downstream = downstream;
      this.fallback = fallback;
    }

    public void dispose() {
      DisposableHelper.dispose(this);
    }

    public boolean isDisposed() {
      return DisposableHelper.isDisposed(get());
    }

    public void onError(Throwable error) {
      downstream.onError(error);
    }

    public void onSubscribe(Disposable disposable) {
      // setOnce accepts only the first upstream, so downstream.onSubscribe is called at most once.
      if (DisposableHelper.setOnce(this, disposable)) {
        downstream.onSubscribe(this);
      }
    }

    public void onComplete() {
      // The fallback observer shares this reference and swaps in its own Disposable, so the
      // downstream never sees a second onSubscribe.
      fallback.subscribe(new ReplaceObserver(this, downstream));
    }
  }
}
