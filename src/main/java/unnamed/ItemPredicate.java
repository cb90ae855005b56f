/*
 * A single-method test on an item, usable as a lambda target.
 */
package unnamed;

@FunctionalInterface
public interface ItemPredicate<T> {
    boolean test(T t);
}
