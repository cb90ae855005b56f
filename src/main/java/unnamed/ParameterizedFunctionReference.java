/*
 * Kotlin FunctionReference subclass whose constructor only forwards arity, receiver, owner, name,
 * signature and flags unchanged.
 */
package unnamed;

public class ParameterizedFunctionReference extends kotlin.jvm.internal.FunctionReference {
   public ParameterizedFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }
}
