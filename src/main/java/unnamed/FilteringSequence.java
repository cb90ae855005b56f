/*
 * Lazy sequence filter that yields only the elements whose predicate result equals sendWhen, so
 * true keeps matches and false keeps non-matches. Each iterator pulls from a fresh iterator of the
 * wrapped sequence and looks one element ahead. hasNext or next triggers advance, which scans
 * until it finds a match or reaches the end; next then hands out the buffered item and resets to
 * the uncomputed state. The static accessors expose the three constructor values.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;
import kotlin.jvm.functions.Function1;

public final class FilteringSequence<T> implements Sequence<T> {
    private final Sequence<T> sequence;
    private final boolean sendWhen;
    private final Function1<T, Boolean> predicate;

    public FilteringSequence(Sequence<? extends T> sequence, boolean sendWhen, Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        this.sequence = (Sequence<T>)sequence;
        this.sendWhen = sendWhen;
        this.predicate = (Function1<T, Boolean>)predicate;
    }

    @Override
    public Iterator<T> iterator() {
        final class FilteringIterator implements Iterator<T>, KMappedMarker {
            private T nextItem;
            private final Iterator<T> iterator = sequence.iterator();
            // -1: not computed yet, 0: exhausted, 1: nextItem holds a match
            private int state = -1;

            /**
             * Consumes source elements until one passes, and elements that fail are dropped for
             * good. Reaching the end sets the state to exhausted, so later calls do not rescan.
             */
            private void advance() {
                while(iterator.hasNext()) {
                    T next = iterator.next();
                    // Example with sendWhen false and the predicate "is even" over 1, 2, 3: for 1
                    // the check is false == false, so 1 is buffered.
                    if ((Boolean)predicate.invoke(next) == getSendWhen(FilteringSequence.this)) {
                        this.nextItem = next;
                        state = 1;
                        return;
                    }
                }

                state = 0;
            }

            @Override
            public boolean hasNext() {
                // hasNext can be called repeatedly, and only the first call after a next does any
                // scanning.
                if (this.state == -1) {
                    this.advance();
                }

                return state == 1;
            }

            @Override
            public T next() {
                if (this.state == -1) {
                    this.advance();
                }

                if (this.state == 0) {
                    throw new NoSuchElementException();
                } else {
                    T item = this.nextItem;
                    // Clearing the buffer drops the reference to the returned item, and the -1
                    // state makes the following call look ahead again.
                    this.nextItem = null;
                    this.state = -1;
                    return item;
                }
            }

            @Override
            public void remove() {
                throw (UnsupportedOperationException)(new UnsupportedOperationException("Operation is not supported for read-only collection"));
            }
        }
        return new FilteringIterator();
    }

    public static final Sequence getSequence(FilteringSequence obj) {
        return obj.sequence;
    }

    public static final boolean getSendWhen(FilteringSequence obj) {
        return obj.sendWhen;
    }

    public static final Function1 getPredicate(FilteringSequence obj) {
        return obj.predicate;
    }
}
