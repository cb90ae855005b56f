/*
 * Immutable value pairing a SecurityCheck with a subscription-support flag; equals, hashCode and
 * toString all use both fields, so two instances built from equal arguments are equal.
 */
package unnamed;

import ir.cafebazaar.poolakey.config.SecurityCheck;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentConfiguration {
   private final SecurityCheck localSecurityCheck;
   private final boolean shouldSupportSubscription;

   /**
    * The security check must be non-null; the null check throws otherwise.
    */
   public PaymentConfiguration(SecurityCheck localSecurityCheck, boolean shouldSupportSubscription) {
      Intrinsics.checkNotNullParameter(localSecurityCheck, "localSecurityCheck");
      this.localSecurityCheck = localSecurityCheck;
      this.shouldSupportSubscription = shouldSupportSubscription;
   }

   public final SecurityCheck getLocalSecurityCheck() {
      return this.localSecurityCheck;
   }

   public final boolean getShouldSupportSubscription() {
      return this.shouldSupportSubscription;
   }

   @Override
   public boolean equals(Object other) {
      boolean same = true;
      if (this == other) {
         return true;
      } else if (!(other instanceof PaymentConfiguration)) {
         return false;
      } else {
         PaymentConfiguration configuration = (PaymentConfiguration)other;
         if (!Intrinsics.areEqual(this.localSecurityCheck, configuration.localSecurityCheck)) {
            same = false;
         } else if (this.shouldSupportSubscription != configuration.shouldSupportSubscription) {
            same = false;
         }

         return same;
      }
   }

   @Override
   public int hashCode() {
      int result = this.localSecurityCheck.hashCode() * 31;
      int flag = this.shouldSupportSubscription ? 1 : 0;
      // The flag adds 0 or 1 to the check's hash times 31, so a check hashing to 5 gives 155
      // without subscription support and 156 with it.
      return result + (flag != 0 ? 1 : flag);
   }

   @Override
   public String toString() {
      return "PaymentConfiguration(localSecurityCheck=" + this.localSecurityCheck + ", shouldSupportSubscription=" + this.shouldSupportSubscription + ')';
   }
}
