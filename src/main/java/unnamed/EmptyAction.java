/*
 * Provides one shared no-argument callback that does nothing and returns Unit; LifecycleCallbacks
 * uses it as its default completion handler.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class EmptyAction extends Lambda implements Function0 {
   public static final EmptyAction INSTANCE = new EmptyAction();

   @Override
   public Object invoke() {
      doNothing();
      return Unit.INSTANCE;
   }

   EmptyAction() {
      super(0);
   }

   public final void doNothing() {
   }
}
