/*
 * Immutable pairing of a non-null value with a timestamp and its TimeUnit; equality needs all
 * three to match, so 1000 milliseconds and 1 second holding the same value are unequal.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class TimedValue<T> {
    final T value;
    final long time;
    final TimeUnit unit;

    public TimedValue(T value, long time, TimeUnit unit) {
        this.value = Objects.requireNonNull(value, "value is null");
        this.time = time;
        this.unit = (TimeUnit)Objects.requireNonNull(unit, "unit is null");
    }

    public long getTime() {
        return this.time;
    }

    public T getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof TimedValue) {
            TimedValue<?> that = (TimedValue)other;
            return Objects.equals(this.value, that.value) && this.time == that.time && Objects.equals(this.unit, that.unit);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h = this.value.hashCode();
        long v = this.time;
        // Folds the time into the hash with the 31 multiplier after xoring it with itself shifted
        // right by 31 bits.
        h = h * 31 + (int)(v ^ v >>> 31);
        h = h * 31 + unit.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
