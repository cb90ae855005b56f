package unnamed;

/**
 * Adds no methods; it only fixes eight parameter types and a result type.
 */
public interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> extends kotlin.c<R> {
}
