package unnamed;

import java.util.Iterator;

class IteratorSequencesKt extends up0 {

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
        // A pp0 is returned as it is, so repeated calls never nest wrappers.
        return sequence instanceof pp0 ? (Sequence<T>) sequence : new pp0<>(sequence);
    }
}
