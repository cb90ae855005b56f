/*
 * Holds an error callback and a completion callback, both set at construction to the shared no-op
 * instances. Callers can therefore invoke either getter's result without checking for null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LifecycleCallbacks {
   private Function1<? super Throwable, Unit> onError;
   private Function0<Unit> onComplete;

   public LifecycleCallbacks() {
      this.onError = EmptyErrorHandler.INSTANCE;
      this.onComplete = EmptyAction.INSTANCE;
   }

   public final Function1<Throwable, Unit> getOnError() {
      return (Function1<Throwable, Unit>) this.onError;
   }

   public final Function0<Unit> getOnComplete() {
      return this.onComplete;
   }
}
