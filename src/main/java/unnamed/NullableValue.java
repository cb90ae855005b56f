/*
 * Callers must check getValue for null before using the carried value.
 */
package unnamed;

/**
 * A value, possibly null, carried where null can't go (an Rx Single can't emit null). The one
 * implementation is Wrapper, made by AppUtilsKt's wrap helpers.
 */
public interface NullableValue<T> {
    T getValue();
}
