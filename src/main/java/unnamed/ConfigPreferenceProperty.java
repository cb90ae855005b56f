/*
 * Stores a model of type T in SharedPreferences as the text its encrypt method gives, and reads it
 * back through decrypt called on the default value. kotpref calls getFromPreference to read,
 * setToPreference to write and save at once, and setToEditor to add the write to an editor that
 * kotpref saves itself.
 */
package unnamed;

import android.content.SharedPreferences;

import com.chibatching.kotpref.SharedPrefExtensionsKt;
import com.chibatching.kotpref.pref.AbstractPref;

import kotlin.reflect.KProperty;

/**
 * Preference for a model kept as its own encrypted text (EncryptedModel.encrypt). Reading decrypts
 * through the default value; nothing stored, or a text that decrypts to null, gives the default.
 * A null key stands for the property's name, as in kotpref's own preferences.
 */
public final class ConfigPreferenceProperty<T extends EncryptedModel<T>> extends AbstractPref<T> {
    private final T defaultValue;
    private final String key;
    private final boolean commitByDefault;

    public ConfigPreferenceProperty(T defaultValue, String key, boolean commitByDefault) {
        this.defaultValue = defaultValue;
        this.key = key;
        this.commitByDefault = commitByDefault;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public T getFromPreference(KProperty<?> property, SharedPreferences preference) {
        // The key is this.key, or the property's name when key is null; all three methods choose
        // it the same way, so reads find what writes stored.
        String stored = preference.getString(this.key == null ? property.getName() : this.key, null);
        if (stored == null) {
            return this.defaultValue;
        }
        // defaultValue serves as the decoder here, so it must not be null once anything has been
        // stored.
        T value = this.defaultValue.decrypt(stored);
        return value == null ? this.defaultValue : value;
    }

    @Override
    public void setToPreference(KProperty<?> property, T value, SharedPreferences preference) {
        SharedPreferences.Editor editor = preference.edit().putString(this.key == null ? property.getName() : this.key, value.encrypt());
        // kotpref's execute commits or applies the edit according to commitByDefault.
        SharedPrefExtensionsKt.execute(editor, this.commitByDefault);
    }

    @Override
    public void setToEditor(KProperty<?> property, T value, SharedPreferences.Editor editor) {
        editor.putString(this.key == null ? property.getName() : this.key, value.encrypt());
    }
}
