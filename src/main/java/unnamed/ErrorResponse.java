/*
 * Gson model of an error body with a message and a numeric status; until parsing fills them, error
 * is an empty string and status is zero.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public final class ErrorResponse {
   @Expose
   @SerializedName(
      value = "error"
   )
   private String error = "";
   @Expose
   @SerializedName(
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
