/*
 * Represents an arithmetic sequence of ints that starts at first and moves by a nonzero step
 * toward a bound, and is iterable as Integers. The constructor rejects a zero step and
 * Int.MIN_VALUE, then uses the Kotlin progression utility to store as last the final value
 * actually reached from first. Emptiness, equality and hashing all depend on that adjusted last
 * value, so every empty progression is equal to every other one and hashes to -1.
 * Companion.fromRange only forwards to the constructor.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class IntProgression implements Iterable<Integer>, KMappedMarker {
    public static final Companion Companion = new Companion(null);
    private final int first;
    private final int last;
    private final int step;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final IntProgression fromRange(int i, int i2, int i3) {
            return new IntProgression(i, i2, i3);
        }
    }

    /**
     * Int.MIN_VALUE is rejected because toString negates a negative step. For example, first 1,
     * bound 10 and step 4 store last as 9, the last value reached by 1, 5, 9.
     */
    public IntProgression(int i, int i2, int i3) {
        if (i3 == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (i3 == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.first = i;
            this.last = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(i, i2, i3);
            this.step = i3;
        }
    }

    public final int getFirst() {
        return this.first;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntProgression) {
            // Two empty progressions are equal whatever their fields hold, which matches the
            // single hash value -1 that hashCode gives them.
            if (isEmpty() && ((IntProgression) other).isEmpty()) {
                return true;
            }
            if (this.first != ((IntProgression) other).first || this.last != ((IntProgression) other).last || this.step != ((IntProgression) other).step) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int getLast() {
        return this.last;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // The fields are combined with multiplier 31. For example, 1..9 step 4 hashes to
        // ((1*31)+9)*31+4 = 1244.
        return (((this.first * 31) + this.last) * 31) + this.step;
    }

    public boolean isEmpty() {
        // The progression is empty when first lies past last in the step's direction. For example,
        // first 5 and last 3 are empty with step 1 but not with step -1.
        if (this.step > 0) {
            if (this.first > this.last) {
                return true;
            }
        } else if (this.first < this.last) {
            return true;
        }
        return false;
    }

    public final int getStep() {
        return this.step;
    }

    @Override
    public kotlin.collections.IntIterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    @Override
    public String toString() {
        int i;
        StringBuilder sb;
        if (this.step > 0) {
            sb = new StringBuilder();
            sb.append(this.first);
            sb.append("..");
            sb.append(this.last);
            sb.append(" step ");
            i = this.step;
        } else {
            sb = new StringBuilder();
            sb.append(this.first);
            sb.append(" downTo ");
            sb.append(this.last);
            sb.append(" step ");
            // A downward progression prints with the step's absolute value, for example "10 downTo
            // 2 step 2" for step -2.
            i = -this.step;
        }
        sb.append(i);
        return sb.toString();
    }
}
