/*
 * Four-argument function type over kotlin.Function; it declares no invoke method.
 */
package unnamed;

public interface Function4<P1, P2, P3, P4, R> extends kotlin.Function<R> {
}
