/*
 * Checks a SHA1withRSA signature over a string. verify first turns a Base64 X.509 public key into
 * an RSA PublicKey, then verifies the Base64 signature against the string's bytes. Decoding or key
 * errors are thrown to the caller, not turned into false.
 */
package unnamed

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

internal class SignatureVerifier {
    private fun verifySignature(publicKey: PublicKey, signedData: String, signature: String): Boolean {

        val sig = Signature.getInstance("SHA1withRSA").apply {
            initVerify(publicKey)
            // Kotlin's toByteArray encodes as UTF-8, so the signer must have signed the UTF-8
            // bytes of the same string.
            update(signedData.toByteArray())
        }

        return sig.verify(Base64.decode(signature, Base64.DEFAULT))
    }

    private fun decodePublicKey(base64PublicKey: String): PublicKey {
        val decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT)
        // The decoded bytes must be a DER SubjectPublicKeyInfo structure, or generatePublic throws
        // InvalidKeySpecException.
        return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
    }

    internal fun verify(
        base64PublicKey: String,
        signedData: String,
        signature: String
    ): Boolean = verifySignature(decodePublicKey(base64PublicKey), signedData, signature)

    companion object
}
