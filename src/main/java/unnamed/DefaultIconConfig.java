package unnamed;

/**
 * Shared config for iconBase. Sets a fixed size and color, the same two values MediumSizeConfig
 * uses.
 */
final class DefaultIconConfig extends Lambda implements Function1 {
   public static final DefaultIconConfig INSTANCE = new DefaultIconConfig();

   DefaultIconConfig() {
      super(1);
   }

   public final void configure(com.mikepenz.iconics.IconicsDrawable $this$iconBase) {
      Intrinsics.e($this$iconBase, "$this$apply");
      com.mikepenz.iconics.utils.b.b($this$iconBase, 2131165787);
      com.mikepenz.iconics.utils.b.a($this$iconBase, 2131100048);
   }

   @Override
   public Object invoke(Object o) {
      configure((com.mikepenz.iconics.IconicsDrawable) o);
      return kotlin.Unit.INSTANCE;
   }
}
