/*
 * A singleton Iconics configurator that applies the same size and color resource ids as
 * DefaultIconConfig, then returns Unit through invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MediumSizeConfig extends Lambda implements Function1 {
   public static final MediumSizeConfig INSTANCE = new MediumSizeConfig();

   MediumSizeConfig() {
      // Arity 1 matches Function1, whose single argument is the drawable.
      super(1);
   }

   public final void configure(com.mikepenz.iconics.IconicsDrawable $this$iconMedium) {
      Intrinsics.checkNotNullParameter($this$iconMedium, "$this$apply");
      com.mikepenz.iconics.utils.IconicsConvertersKt.setSizeRes($this$iconMedium, 2131165787);
      com.mikepenz.iconics.utils.IconicsConvertersKt.setColorRes($this$iconMedium, 2131100048);
   }

   @Override
   public Object invoke(Object o) {
      configure((com.mikepenz.iconics.IconicsDrawable) o);
      return kotlin.Unit.INSTANCE;
   }
}
