/*
 * Closed integer range with step 1, built on IntProgression. Any range whose first value exceeds
 * its last counts as empty. All empty ranges compare equal and share one hash. A single empty
 * instance, 1..0, is exposed through both the static getter and the companion.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntRange
		extends kotlin.ranges.IntProgression {

	public static final Companion Companion = new Companion(null);
	private final static IntRange EMPTY = new IntRange(1, 0);

	public IntRange(int start, int endInclusive) {
		super(start, endInclusive, 1);
	}

	public final static class Companion {
		private Companion() {
		}

		public final IntRange getEmpty() {
			return IntRange.getEmpty();
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	public static final IntRange getEmpty() {
		return IntRange.EMPTY;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof IntRange) {
			// The bounds comparison is skipped only when both ranges are empty, so 1..0 equals
			// 5..2, while 1..0 and 2..5 differ.
			if (!this.isEmpty() || !((IntRange) obj).isEmpty()) {
				if (this.getFirst() != ((IntRange) obj).getFirst() || this.getLast() != ((IntRange) obj).getLast()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Empty ranges all hash to -1 to stay consistent with equals. Otherwise 2..5 hashes to
		// 31*2+5 = 67.
		return this.isEmpty() ? -1 : 31 * this.getFirst() + this.getLast();
	}

	@Override
	public boolean isEmpty() {
		return this.getFirst() > this.getLast();
	}

	public Integer getStartInteger() {
		return this.getFirst();
	}

	public Integer getEndInclusive() {
		return this.getLast();
	}

	@Override
	public String toString() {
		return this.getFirst() + ".." + this.getLast();
	}
}
