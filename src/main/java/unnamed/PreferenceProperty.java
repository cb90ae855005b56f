package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

public final class PreferenceProperty<T>
extends PreferenceDelegate<T> {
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
    public T getValue(kotlin.reflect.KProperty<?> property, SharedPreferences sharedPreferences) {
        Object object;
        Object string = this.getKey();
        // A null key falls back to the property name, the same rule putToEditor and setValue use,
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
    public void putToEditor(kotlin.reflect.KProperty<?> property, T value, SharedPreferences.Editor editor) {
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
    public void setValue(kotlin.reflect.KProperty<?> property, T value, SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String string = this.getKey();
        String string2 = string;
        if (string == null) {
            string2 = property.getName();
        }
        SharedPreferences.Editor editedEditor = editor.putString(string2, JsonExtensions.toJson(value));
        // commitMode decides how PreferenceEditors.save writes this single edit.
        PreferenceEditors.save(editedEditor, this.commitMode);
    }
}
