/*
 * Static int, long and float helpers that clamp values to bounds and build Kotlin integer ranges
 * and progressions.
 */
package unnamed;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

class RangesKt {
   /**
    * Clamps into [minimumValue, maximumValue]: coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0,
    * 10) gives 0, while a minimum above the maximum throws.
    */
   public static int coerceIn(int value, int minimumValue, int maximumValue) {
      if (minimumValue <= maximumValue) {
         if (value < minimumValue) {
            value = minimumValue;
         } else if (value > maximumValue) {
            value = maximumValue;
         }

         return value;
      } else {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
      }
   }

   public static IntProgression downTo(int from, int to) {
      // Counts down by one with both ends included: downTo(5, 2) yields 5, 4, 3, 2.
      return IntProgression.Companion.fromClosedRange(from, to, -1);
   }

   public static IntRange until(int from, int to) {
      IntRange range;
      // The end is exclusive, so to - 1 is the last value; at Integer.MIN_VALUE that subtraction
      // would overflow, so an empty range is returned. until(0, 5) covers 0 to 4.
      if (to <= Integer.MIN_VALUE) {
         range = IntRange.Companion.getEMPTY();
      } else {
         range = new IntRange(from, to - 1);
      }

      return range;
   }

   public static int coerceAtLeast(int value, int minimumValue) {
      return value < minimumValue ? minimumValue : value;
   }

   public static long coerceAtLeast(long value, long minimumValue) {
      return value < minimumValue ? minimumValue : value;
   }

   public static float coerceAtMost(float value, float maximumValue) {
      return value > maximumValue ? maximumValue : value;
   }

   public static int coerceAtMost(int value, int maximumValue) {
      return value > maximumValue ? maximumValue : value;
   }

   public static long coerceAtMost(long value, long maximumValue) {
      return value > maximumValue ? maximumValue : value;
   }
}
