package unnamed;

import kotlin.Unit;

/**
 * Shared default error handler; the throwable is otherwise ignored.
 */
final class EmptyErrorHandler extends LambdaBase implements Function1 {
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
      Intrinsics.e(it, "it");
   }
}
