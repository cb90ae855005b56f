/*
 * Stores two string values in a private SharedPreferences file, each under its own key; the
 * singleton INSTANCE keeps no state, so every call looks the file up again from the given context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the two values DatabaseManager.migrateInfo moves out of the old info database, in a
 * preferences file of their own.
 */
public final class InfoPreferences {
    public static final InfoPreferences INSTANCE = new InfoPreferences();

    private static final String FILE_NAME = "info_preferences";
    private static final String KEY_SECURE_VALUE = "secure_value";
    private static final String KEY_EXTRA_VALUE = "extra_value";

    private InfoPreferences() {
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void saveSecureValue(Context context, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, here
        // and in saveExtraValue; a null value removes the key.
        preferences(context).edit().putString(KEY_SECURE_VALUE, value).apply();
    }

    public void saveExtraValue(Context context, String value) {
        preferences(context).edit().putString(KEY_EXTRA_VALUE, value).apply();
    }
}
