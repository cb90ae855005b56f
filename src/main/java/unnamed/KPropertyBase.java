package unnamed;

public abstract class KPropertyBase extends CallableReference implements kotlin.reflect.g {
   public KPropertyBase() {
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof KPropertyBase) {
         CallableReference reference = (KPropertyBase)other;
         // Equal only when h(), the name, j() and g() all match.
         return !h().equals(reference.h()) || !getName().equals(reference.getName()) || !j().equals(reference.j()) || !Intrinsics.a(g(), reference.g()) ? false : true;
      } else {
         // A different reflection object is compared against this reference's e() result.
         return other instanceof kotlin.reflect.g ? other.equals(e()) : false;
      }
   }

   @Override
   public int hashCode() {
      // g() is left out of the hash, which still gives equal objects equal hashes.
      return (h().hashCode() * 31 + getName().hashCode()) * 31 + j().hashCode();
   }

   protected kotlin.reflect.g getReflected2() {
      return (kotlin.reflect.g)super.i();
   }

   @Override
   public String toString() {
      kotlin.reflect.a reflected = this.e();
      String text;
      if (reflected != this) {
         text = reflected.toString();
      } else {
         // Used when e() returns this reference itself.
         text = "property " + this.getName() + " (Kotlin reflection is not available)";
      }

      return text;
   }

   public KPropertyBase(Object receiver, Class owner, String name, String signature, int flags) {
      // Only bit 0 of flags is passed on. For example, 3 gives true and 2 gives false.
      super(receiver, owner, name, signature, (flags & 1) == 1);
   }
}
