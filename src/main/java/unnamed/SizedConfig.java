/*
 * A singleton Iconics configurator that sets only a size resource on the drawable and leaves its
 * color untouched.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SizedConfig extends Lambda implements Function1 {
   public static final SizedConfig INSTANCE = new SizedConfig();

   SizedConfig() {
      // Arity 1 matches Function1, whose single argument is the drawable.
      super(1);
   }

   public final void configure(com.mikepenz.iconics.IconicsDrawable $this$iconSized) {
      Intrinsics.checkNotNullParameter($this$iconSized, "$this$apply");
      com.mikepenz.iconics.utils.IconicsConvertersKt.setSizeRes($this$iconSized, 2131165337);
   }

   @Override
   public Object invoke(Object o) {
      configure((com.mikepenz.iconics.IconicsDrawable) o);
      return kotlin.Unit.INSTANCE;
   }
}
