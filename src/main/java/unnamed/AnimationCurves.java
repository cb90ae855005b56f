/*
 * Singleton lookup of three parallel six-entry float tables that share one index; index 2, for
 * example, gives x offset 1.0, y offset -0.16 and weight 1.0.
 */
package unnamed;

public final class AnimationCurves {
   public static final AnimationCurves INSTANCE = new AnimationCurves();
   private static final float[] xOffsets = new float[]{0.0F, 0.0F, 1.0F, 3.0F, 4.0F, 5.0F};
   private static final float[] weights = new float[]{0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F};
   private static final float[] yOffsets = new float[]{0.0F, 0.0F, -0.16F, -0.14F, 0.0F, 0.1F};

   private AnimationCurves() {
   }

   /**
    * An index outside 0 to 5 throws ArrayIndexOutOfBoundsException, as do the other two getters.
    */
   public final float getXOffset(int index) {
      return xOffsets[index];
   }

   public final float getYOffset(int index) {
      return yOffsets[index];
   }

   public final float getWeight(int index) {
      return weights[index];
   }
}
