package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public abstract class KPropertyBase extends CallableReference implements KProperty {
   public KPropertyBase() {
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof KPropertyBase) {
         CallableReference reference = (KPropertyBase)other;
         // Equal only when the owner, the name, the signature and the bound receiver all match.
         return !getOwner().equals(reference.getOwner()) || !getName().equals(reference.getName()) || !getSignature().equals(reference.getSignature()) || !Intrinsics.areEqual(getBoundReceiver(), reference.getBoundReceiver()) ? false : true;
      } else {
         // A different reflection object is compared against this reference's compute() result.
         return other instanceof KProperty ? other.equals(compute()) : false;
      }
   }

   @Override
   public int hashCode() {
      // The bound receiver is left out of the hash, which still gives equal objects equal hashes.
      return (getOwner().hashCode() * 31 + getName().hashCode()) * 31 + getSignature().hashCode();
   }

   protected KProperty getReflected2() {
      return (KProperty)super.getReflected();
   }

   @Override
   public String toString() {
      KCallable reflected = this.compute();
      String text;
      if (reflected != this) {
         text = reflected.toString();
      } else {
         // Used when compute() returns this reference itself.
         text = "property " + this.getName() + " (Kotlin reflection is not available)";
      }

      return text;
   }

   public KPropertyBase(Object receiver, Class owner, String name, String signature, int flags) {
      // Only bit 0 of flags is passed on. For example, 3 gives true and 2 gives false.
      super(receiver, owner, name, signature, (flags & 1) == 1);
   }
}
