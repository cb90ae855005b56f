/*
 * Base for a one-receiver property reference whose reflection object is built lazily:
 * computeReflected asks Reflection for the KProperty1, and getGetter forwards to that object.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty1;

public abstract class ReflectiveProperty extends PropertyReference1 implements KProperty1 {
    public ReflectiveProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public KProperty1.Getter getGetter() {
        return ((KProperty1) getReflected()).getGetter();
    }

    @Override
    public Object invoke(Object p1) {
        // Calling the reference as a function reads the property of p1 through get.
        return get(p1);
    }

    @Override
    protected KCallable computeReflected() {
        return Reflection.property1(this);
    }
}
