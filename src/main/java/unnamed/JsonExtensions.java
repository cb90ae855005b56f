/*
 * Serializes and parses JSON with the Gson instance registered on Kotpref, throwing
 * IllegalStateException when none has been set.
 */
package unnamed;

import com.chibatching.kotpref.Kotpref;
import com.chibatching.kotpref.gsonpref.KotprefGsonExtentionsKt;
import com.google.gson.Gson;

/**
 * JSON helpers of PreferenceProperty, on the Gson that PreferencesInitializer gives kotpref.
 */
public final class JsonExtensions {
    private JsonExtensions() {
    }

    private static Gson gson() {
        Gson gson = KotprefGsonExtentionsKt.getGson(Kotpref.INSTANCE);
        if (gson == null) {
            throw new IllegalStateException("Gson has not been set to Kotpref");
        }
        return gson;
    }

    public static String toJson(Object value) {
        return gson().toJson(value);
    }

    /**
     * Reads json as a value of defaultValue's class (an enum constant's class is fine: Gson reads
     * it as its enum).
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, T defaultValue) {
        // The target type is defaultValue's runtime class, so defaultValue must not be null and a
        // generic default loses its type arguments; a null or empty json gives null, not the
        // default.
        return (T) gson().fromJson(json, defaultValue.getClass());
    }
}
