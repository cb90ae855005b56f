/*
 * Empties, with synchronous commits, every preferences file the app's singletons own, plus the old
 * secure file that the migration reads. It then empties the lists inside the shared new-items map,
 * so no earlier item flag survives into the next test.
 */
package com.dordario.eew.util.preferences;

import java.util.List;

/**
 * The preferences are process-wide objects that keep their SharedPreferences: each test empties
 * them through those objects, so that every test starts as a new install.
 */
final class PreferencesTestFiles {
    /** The file AppSecurePreferences.migrateOldPreferences reads. */
    static final String OLD_SECURE_FILE = "md15V6oRefla3c";

    private PreferencesTestFiles() {
    }

    static void clearAll() {
        AppPreferences.INSTANCE.getPreferences().edit().clear().commit();
        AppSettings.INSTANCE.getPreferences().edit().clear().commit();
        AppPreferencesNonBackup.INSTANCE.getPreferences().edit().clear().commit();
        AppSecurePreferences.INSTANCE.getPreferences().edit().clear().commit();
        AppSecurePreferences.INSTANCE.getContext().getSharedPreferences(OLD_SECURE_FILE, 0).edit().clear().commit();
        // With nothing stored, the new-items map read is its one default object, which
        // addPreferenceItem fills in place (as in the app); empty it again.
        for (List<Integer> items : AppPreferences.INSTANCE.getPreferencesNewItems2().values()) {
            // clear() changes the shared lists in place, so a caller still holding a list from an
            // earlier read sees it empty too.
            items.clear();
        }
    }
}
