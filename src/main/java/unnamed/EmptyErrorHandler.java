/*
 * Provides one shared error callback that rejects a null throwable and otherwise ignores it;
 * LifecycleCallbacks uses it as its default error handler, so callers need no null checks.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class EmptyErrorHandler extends Lambda implements Function1 {
   public static final EmptyErrorHandler INSTANCE = new EmptyErrorHandler();

   @Override
   public Object invoke(Object error) {
      invoke((Throwable) error);
      return Unit.INSTANCE;
   }

   EmptyErrorHandler() {
      super(1);
   }

   public final void invoke(Throwable it) {
      Intrinsics.checkNotNullParameter(it, "it");
   }
}
