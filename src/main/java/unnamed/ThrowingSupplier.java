/*
 * Supplies a value through get, which may throw any checked Exception.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingSupplier<T> {
    T get() throws Exception;
}
