/*
 * Kotlin property reference with no bound receiver, built from the owner's Java class, a name and
 * a signature. get reads the value by calling the getter with the given object.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public class ReflectivePropertyAccessor extends ReflectiveProperty {
    public ReflectivePropertyAccessor(kotlin.reflect.KDeclarationContainer owner, String name, String signature) {
        // The last argument is 1 when the owner is not a KClass and 0 when it is.
        super(CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer) owner).getJClass(), name, signature, !(owner instanceof kotlin.reflect.KClass) ? 1 : 0);
    }

    @Override
    public Object get(Object obj) {
        return getGetter().call(obj);
    }
}
