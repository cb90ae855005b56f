/*
 * Declares a one-argument Kotlin function type whose invoke returns R.
 */
package unnamed;

public interface Function1<P1, R> extends kotlin.Function<R> {
    R invoke(P1 p1);
}
