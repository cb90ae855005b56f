package unnamed;

/**
 * An action that performs an operation upon two elements.
 *
 * @param <T1> The first element type.
 * @param <T2> The second element type.
 */
@FunctionalInterface
public interface TwoArgAction<T1, T2> {

    /**
     * Performs this operation upon the two elements.
     *
     * @param t1 The first element.
     * @param t2 The second element.
     */
    void accept(T1 t1, T2 t2);
}
