/*
 * Iterates an arithmetic int progression from first to last inclusive by step, in either
 * direction. The end is found by equality with last, and a flag stops iteration after last is
 * returned, so last must be reachable from first in whole steps: 1 to 7 by step 3 yields 1, 4, 7.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int step;
    private boolean more;
    private int next;
    private final int last;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean inRange = true;
        // An empty range, such as 5 to 1 with step 1, starts with more false, so nextInt throws at
        // once.
        if(step > 0 ? first > last : first < last) {
            inRange = false;
        }
        more = inRange;
        next = !inRange ? this.last : first;
    }

    @Override
    public int nextInt() {
        int value = next;
        if(value == last) {
            if(!more) {
                throw new NoSuchElementException();
            }
            more = false;
        } else {
            next = step + next;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return more;
    }
}
