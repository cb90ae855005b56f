/*
 * Declares no method of its own; extends Kotlin's Function with result type R.
 */
package unnamed;

public interface TriFunction<P1, P2, P3, R> extends kotlin.Function<R> {
}
