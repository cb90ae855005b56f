package unnamed;

/**
 * Passes arity, receiver, owner, name, signature and flags unchanged to FunctionReferenceBase.
 */
public class ParameterizedFunctionReference extends FunctionReferenceBase {
   public ParameterizedFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }
}
