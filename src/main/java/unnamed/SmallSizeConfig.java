/*
 * A singleton Iconics configurator that applies its own size resource and the color resource also
 * used by iconWithSize, then returns Unit through invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SmallSizeConfig extends Lambda implements Function1 {
   public static final SmallSizeConfig INSTANCE = new SmallSizeConfig();

   SmallSizeConfig() {
      // Arity 1 matches Function1, whose single argument is the drawable.
      super(1);
   }

   public final void configure(com.mikepenz.iconics.IconicsDrawable $this$iconSmall) {
      Intrinsics.checkNotNullParameter($this$iconSmall, "$this$apply");
      com.mikepenz.iconics.utils.IconicsConvertersKt.setSizeRes($this$iconSmall, 2131165456);
      com.mikepenz.iconics.utils.IconicsConvertersKt.setColorRes($this$iconSmall, 2131100063);
   }

   @Override
   public Object invoke(Object o) {
      configure((com.mikepenz.iconics.IconicsDrawable) o);
      return kotlin.Unit.INSTANCE;
   }
}
