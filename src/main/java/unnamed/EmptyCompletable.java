/*
 * Shared Completable that completes at once for each subscriber: the observer gets an empty
 * disposable, then onComplete, and never an error.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class EmptyCompletable extends Completable {
   public static final Completable INSTANCE = new EmptyCompletable();

   private EmptyCompletable() {
   }

   @Override
   public void subscribeActual(CompletableObserver s) {
      EmptyDisposable.complete(s);
   }
}
