/*
 * Provides the callback that runOnce invokes through AppPreferences.runOneTimeMigration, marking
 * items as new according to the stored version code.
 */
package com.dordario.eew.util.preferences;

import unnamed.AppUtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppPreferencesMigration extends Lambda implements Function0 {

    public static final AppPreferencesMigration INSTANCE = new AppPreferencesMigration();

    AppPreferencesMigration() {
        super(0);
    }

    @Override
    public Object invoke() {
        return runMigration();
    }

    // Flags the items added since the previously installed version as new
    public final boolean runMigration() {
        try {
            AppPreferences prefs = AppPreferences.INSTANCE;
            // The ranges are cumulative: up to 710 marks all three items, 711 to 720 marks two,
            // 721 to 740 marks one, and anything above 740 marks none.
            if (prefs.getAppVersionCode2() <= 710) {
                prefs.addPreferenceItem(1, 4);
                prefs.addPreferenceItem(2, 2);
                prefs.addPreferenceItem(1, 3);
            } else if (prefs.getAppVersionCode2() <= 720) {
                prefs.addPreferenceItem(2, 2);
                prefs.addPreferenceItem(1, 3);
            } else if (prefs.getAppVersionCode2() <= 740) {
                prefs.addPreferenceItem(1, 3);
            }
        } catch (Exception ex) {
            AppUtilsKt.reportThrowable(ex, true, true);
        }
        // Returns true even after a caught failure, so runOnce records the key and the migration
        // is never retried.
        return true;
    }
}
