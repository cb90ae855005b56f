/*
 * Adds no methods; it only carries parameter types P1 to P5 and the result type R.
 */
package unnamed;

public interface SixArgFunction<P1, P2, P3, P4, P5, R> extends kotlin.Function<R> {
}
