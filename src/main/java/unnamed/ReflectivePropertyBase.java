/*
 * Forwards every constructor argument unchanged to KPropertyBase and adds the KProperty type.
 */
package unnamed;

public abstract class ReflectivePropertyBase extends KPropertyBase implements kotlin.reflect.KProperty {
    public ReflectivePropertyBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
