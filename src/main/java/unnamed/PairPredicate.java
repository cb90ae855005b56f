/*
 * A functional interface that tests a condition on two values of separate types.
 */
package unnamed;

@FunctionalInterface
public interface PairPredicate<T1, T2> {
    public boolean test(T1 first, T2 second);
}
