package unnamed;

/**
 * Maps a value of type T to a value of type R.
 *
 * @param <T>
 *            the argument type
 * @param <R>
 *            the return value
 */
@FunctionalInterface
public interface Mapper<T, R> {
    /**
     * The single abstract method, so a lambda can implement Mapper.
     */
    R apply(T t);
}
