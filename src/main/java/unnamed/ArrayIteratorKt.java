/*
 * Returns a new ArrayIterator over the given array.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIteratorKt {
    public static final <T> Iterator<T> iterator(final T[] array) {
        return new ArrayIterator<>(array);
    }
}
