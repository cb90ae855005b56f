package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.chibatching.kotpref.SharedPrefExtensionsKt;
import com.chibatching.kotpref.pref.AbstractPref;

public final class PreferenceProperty<T>
extends AbstractPref<T> {
    private final T defaultValue;
    private final String key;
    private final boolean commitMode;

    public PreferenceProperty(T defaultValue, String key, boolean commitMode) {
        super();
        this.defaultValue = defaultValue;
        this.key = key;
        this.commitMode = commitMode;
    }

    /*
     * Values are stored as JSON; the default is returned when nothing is stored or parsing yields null.
     */
    @Override
    public T getFromPreference(kotlin.reflect.KProperty<?> property, SharedPreferences sharedPreferences) {
        Object object;
        Object string = this.getKey();
        // A null key falls back to the property name, the same rule setToEditor and setToPreference use,
        // so reads and writes hit the same entry. When nothing is stored, the default's own JSON
        // is read back.
        string = sharedPreferences.getString((String)(string == null ? property.getName() : string), JsonExtensions.toJson(this.defaultValue));
        if (string == null) {
            string = null;
        } else {
            // The default value is passed alongside the stored JSON for parsing.
            object = JsonExtensions.fromJson((String)string, this.defaultValue);
            string = object;
            if (object == null) {
                string = null;
            }
        }
        if (string == null) {
            string = this.defaultValue;
        }
        return (T)string;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public void setToEditor(kotlin.reflect.KProperty<?> property, T value, SharedPreferences.Editor editor) {
        String storedKey = this.getKey();
        String string = storedKey;
        if (storedKey == null) {
            string = property.getName();
        }
        // Only stages the change on the caller's editor; saving it is left to the caller.
        editor.putString(string, JsonExtensions.toJson(value));
    }

    @Override
    @SuppressLint(value={"CommitPrefEdits"})
    public void setToPreference(kotlin.reflect.KProperty<?> property, T value, SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String string = this.getKey();
        String string2 = string;
        if (string == null) {
            string2 = property.getName();
        }
        SharedPreferences.Editor editedEditor = editor.putString(string2, JsonExtensions.toJson(value));
        // commitMode decides whether this single edit is committed or applied.
        SharedPrefExtensionsKt.execute(editedEditor, this.commitMode);
    }
}
