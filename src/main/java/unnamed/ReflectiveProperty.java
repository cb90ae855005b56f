package unnamed;

public abstract class ReflectiveProperty extends ko0 implements kotlin.reflect.e {
    public ReflectiveProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public kotlin.reflect.f.a b() {
        return ((kotlin.reflect.e) k()).b();
    }

    /**
     * Calling the property as a one-argument function simply reads its value for p1.
     */
    @Override
    public Object invoke(Object p1) {
        return get(p1);
    }

    @Override
    protected kotlin.reflect.a f() {
        return so0.e(this);
    }
}
