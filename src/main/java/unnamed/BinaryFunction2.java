package unnamed;

// Simple functional interface for two-argument callbacks
@FunctionalInterface
public interface BinaryFunction2<T1, T2, R> {
    /**
     * Nothing here checks the arguments; implementations decide how to treat null.
     */
    R apply(T1 t1, T2 t2);
}
