/*
 * Wraps an iterator as a Kotlin Sequence that can be iterated only once. asSequence builds a
 * sequence whose iterator() returns the same iterator every time. It then passes that sequence
 * through constrainOnce, so a second iteration is refused instead of silently yielding nothing.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

class IteratorSequencesKt {

    @SuppressWarnings("unchecked")
    public static <T> Sequence<T> asSequence(final Iterator<? extends T> iterator) {
        return constrainOnce(new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) iterator;
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static final <T> Sequence<T> constrainOnce(Sequence<? extends T> sequence) {
        // A ConstrainedOnceSequence is returned as it is, so repeated calls never nest wrappers.
        return sequence instanceof ConstrainedOnceSequence ? (Sequence<T>) sequence : new ConstrainedOnceSequence<>(sequence);
    }
}
