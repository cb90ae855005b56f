/*
 * Re-declares get with no throws clause, as a single-method lambda target.
 */
package unnamed;

@FunctionalInterface
public interface FunctionalSupplier<T> extends ThrowingSupplier<T> {
    @Override
    T get();
}
