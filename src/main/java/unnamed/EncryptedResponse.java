/*
 * Gson model whose "response" field holds an encrypted payload; decryptResponse turns it into
 * plain text with Crypto.decryptWithNativeKey.
 */
package unnamed;

import com.dordario.eew.util.encryption.Crypto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Encrypted server response. */
public final class EncryptedResponse {
    /**
     * Encrypted response.
     */
    @Expose
    @SerializedName("response")
    private String encryptedResponse;

    /** @return decrypted response */
    public final String decryptResponse() {
        String content = null;
        try {
            content = Crypto.decryptWithNativeKey(encryptedResponse);
            return content;
        } catch (Exception e) {
            // On any decryption exception, the throwable is reported and null is returned.
            AppUtilsKt.reportThrowable(e, false, true);
        }
        return content;
    }
}
