package unnamed;

import java.io.Serializable;

/**
 * Stateless singleton: get finds nothing, fold returns initial unchanged, and minusKey returns
 * this.
 */
public final class EmptyContext implements hm0, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();
    private EmptyContext() {
    }

    /**
     * Keeps a single instance after deserialization, so identity comparisons with INSTANCE still
     * hold.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public <E extends hm0.b> E get(hm0.c<E> key) {
        go0.e(key, "key");
        return null;
    }

    @Override
    public <R> R fold(R initial, on0<? super R, ? super hm0.b, ? extends R> operation) {
        go0.e(operation, "operation");
        return initial;
    }

    @Override
    public hm0 minusKey(hm0.c<?> key) {
        go0.e(key, "key");
        return this;
    }

    @Override
    public hm0 plus(hm0 context) {
        go0.e(context, "context");
        // Adding any context to the empty one yields that context itself.
        return context;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
