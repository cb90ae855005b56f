/*
 * A functional interface that takes three typed arguments and returns one result.
 */
package unnamed;

@FunctionalInterface
public interface Function3<T1, T2, T3, R> {
    R invoke(T1 v1, T2 v2, T3 v3);
}
