/*
 * A stateless Iconics configurator used as a singleton: invoke casts its argument to
 * IconicsDrawable, applies a fixed size resource and a fixed color resource, and returns Unit.
 */
package unnamed;

import com.mikepenz.iconics.utils.IconicsConvertersKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class DefaultIconConfig extends Lambda implements Function1 {
   public static final DefaultIconConfig INSTANCE = new DefaultIconConfig();

   DefaultIconConfig() {
      // Arity 1 matches Function1, whose single argument is the drawable to configure.
      super(1);
   }

   public final void configure(com.mikepenz.iconics.IconicsDrawable $this$iconBase) {
      Intrinsics.checkNotNullParameter($this$iconBase, "$this$apply");
      IconicsConvertersKt.setSizeRes($this$iconBase, 2131165787);
      IconicsConvertersKt.setColorRes($this$iconBase, 2131100048);
   }

   @Override
   public Object invoke(Object o) {
      configure((com.mikepenz.iconics.IconicsDrawable) o);
      return kotlin.Unit.INSTANCE;
   }
}
