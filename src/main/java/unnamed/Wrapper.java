/*
 * The value is fixed at construction and may be null; the one getValue satisfies all five
 * interfaces, so any of them reads the same value.
 */
package unnamed;

/**
 * Box of a value that may be null, so that it can travel through an Rx Single. AppUtilsKt's wrap
 * helpers make it; callers read it as a Result, OptionalValue, NullableValue, ValueHolder or
 * ValueWrapper, whichever name they use.
 */
public final class Wrapper<T> implements Result<T>, OptionalValue<T>, NullableValue<T>, ValueHolder<T>, ValueWrapper<T> {
    private final T value;

    public Wrapper(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }
}
