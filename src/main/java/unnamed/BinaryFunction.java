/*
 * A two-argument function from P1 and P2 to R that is also a Kotlin Function.
 */
package unnamed;

public interface BinaryFunction<P1, P2, R> extends kotlin.Function<R> {
   R apply(P1 first, P2 second);
}
