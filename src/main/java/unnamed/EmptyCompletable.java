package unnamed;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * Completes each subscriber immediately and does no work.
 */
public final class EmptyCompletable extends io.reactivex.rxjava3.core.e {
   public static final io.reactivex.rxjava3.core.e INSTANCE = new EmptyCompletable();

   private EmptyCompletable() {
   }

   @Override
   public void l(io.reactivex.rxjava3.core.g s) {
      EmptyDisposable.complete(s);
   }
}
