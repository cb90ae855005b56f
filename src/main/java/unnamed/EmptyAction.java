package unnamed;

import kotlin.Unit;

/**
 * Shared no-op completion action; invoking it only returns Unit.
 */
final class EmptyAction extends LambdaBase implements Function0 {
   public static final EmptyAction INSTANCE = new EmptyAction();

   @Override
   public Object a() {
      doNothing();
      return Unit.INSTANCE;
   }

   EmptyAction() {
      super(0);
   }

   public final void doNothing() {
   }
}
