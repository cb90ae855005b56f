/*
 * Wraps a primitive boolean in a Boolean object through Boolean.valueOf.
 */
package unnamed;

public final class BoxingKt {
    public static final Boolean box(boolean z) {
        return Boolean.valueOf(z);
    }
}
