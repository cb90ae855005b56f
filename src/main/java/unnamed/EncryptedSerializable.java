/*
 * Bridges the serialize and deserialize names to EncryptedModel through default methods. An
 * implementer writes only serialize and deserialize, and encrypt and decrypt simply delegate to
 * them.
 */
package unnamed;

/**
 * EncryptedModel under the names BillingRemoteConfig uses: serialize is encrypt, deserialize is
 * decrypt. AppSecurePreferences stores either kind through ConfigPreferenceProperty.
 */
public interface EncryptedSerializable<T> extends EncryptedModel<T> {
    String serialize();

    T deserialize(String data);

    @Override
    default String encrypt() {
        return serialize();
    }

    @Override
    default T decrypt(String str) {
        return deserialize(str);
    }
}
