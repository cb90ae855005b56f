package unnamed;

/**
 * Error defaults to an empty string and status to 0 when absent.
 */
public final class ErrorResponse {
   @EncryptedField
   @AlternateName(
      value = "error"
   )
   private String error = "";
   @EncryptedField
   @AlternateName(
      value = "status"
   )
   private int status;

   public final String getError() {
      return this.error;
   }

   public final int getStatus() {
      return this.status;
   }
}
