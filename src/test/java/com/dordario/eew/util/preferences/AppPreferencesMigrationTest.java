/*
 * Plays out updates from older versions. Each case writes only the stored values an old install
 * would have, runs the start's preference steps and checks where the values end up. The cases
 * cover the one-time new-settings migration keyed on the installed version code, the move of that
 * code to the old version, and the move of the old secure file into AppSecurePreferences. They
 * also cover the stored learning event. Every preferences file is emptied through the live
 * singletons, so each case starts from its own data only.
 */
package com.dordario.eew.util.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountData;
import unnamed.AppUtilsKt;
import unnamed.ContextUtilsKt;
import unnamed.SoundDataHolder;
import com.dordario.eew.util.encryption.Crypto;

/** An update from an older version: the old stored values, and where the start moves them. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesMigrationTest {
    /** Where AppPreferences keeps the installed version code (appVersionCode). */
    private static final String VERSION_CODE_KEY = "sdIdEJPEJ2wUJz";
    /**
     * Where AppPreferences stores the flagged new items; the newer-install cases check that this
     * key is never written.
     */
    private static final String NEW_ITEMS_KEY = "9b8b7uhb4m";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The start's initializer runs once first, and clearAll then empties whatever it and
        // earlier tests wrote.
        PreferencesInitializer.instance.initialize(app);
        PreferencesTestFiles.clearAll();
    }

    /** An install whose preferences file holds only the given version code. */
    private SharedPreferences installedVersion(Integer versionCode) {
        // Cleared again, so each case in a loop starts from an empty file; null leaves the key
        // absent, as on a new install.
        PreferencesTestFiles.clearAll();
        SharedPreferences file = AppPreferences.INSTANCE.getPreferences();
        if (versionCode != null) {
            file.edit().putInt(VERSION_CODE_KEY, versionCode).commit();
        }
        return file;
    }

    @Test
    public void theOneTimeMigrationFlagsTheSettingsAddedSinceTheInstalledVersion() {
        // Each row holds the installed version code, then section 1's expected items, then section
        // 2's. 700 flags 4 and 3, and 2; 715 no longer flags 4; 740 no longer flags section 2's 2,
        // so each item is flagged only for codes below the one that added it.
        Object[][] cases = {
            // installed version, then the items flagged new for settings sections 1 and 2
            {700, Arrays.asList(4, 3), Collections.singletonList(2)},
            {715, Collections.singletonList(3), Collections.singletonList(2)},
            {740, Collections.singletonList(3), Collections.emptyList()},
        };
        for (Object[] c : cases) {
            installedVersion((Integer) c[0]);
            // initializeFromContext runs the migration from the stored code; items maps each
            // settings section to its flagged item numbers.
            AppPreferences.INSTANCE.initializeFromContext(app);
            Map<Integer, List<Integer>> items = AppPreferences.INSTANCE.getPreferencesNewItems2();
            assertEquals("version " + c[0], c[1], items.get(1));
            assertEquals("version " + c[0], c[2], items.get(2));
            // Section 0 gets no item at any of these versions.
            assertTrue(items.get(0).isEmpty());

            // It runs once: items seen since are not flagged again on the next start.
            AppPreferences.INSTANCE.removePreferenceItem(1, 3);
            // removePreferenceItem marked section 1's item 3 as seen, so this second start must
            // not put it back.
            AppPreferences.INSTANCE.initializeFromContext(app);
            assertFalse(AppPreferences.INSTANCE.getPreferencesNewItems2().get(1).contains(3));
        }
        // A newer install (741 and up), and a new install (the default 752), flag nothing.
        for (Integer version : new Integer[] {741, null}) {
            // file.contains checks the raw key, so even an empty map, if written, would fail the
            // case.
            SharedPreferences file = installedVersion(version);
            AppPreferences.INSTANCE.initializeFromContext(app);
            assertFalse(file.contains(NEW_ITEMS_KEY));
            assertFalse(AppPreferences.INSTANCE.hasNewItems());
        }
    }

    @Test
    public void theStartMovesTheInstalledVersionCodeToTheOldVersion() {
        // An update from 740, first setup done long ago.
        SharedPreferences file = installedVersion(740);
        // Marks the first setup as done, as on an updated install, before the start's
        // initPreferences runs.
        AppPreferencesNonBackup.INSTANCE.setFirstPreferencesSetupDone(true);
        AppPreferences.INSTANCE.initPreferences(null);
        assertEquals(740, AppPreferences.INSTANCE.getOldAppVersion2());
        // Traced: the stored 740 moves to the old version and the key now holds the running 752,
        // so isAppVersionOutdated reports the update.
        assertEquals(752, file.getInt(VERSION_CODE_KEY, 0));
        assertTrue(AppPreferences.INSTANCE.isAppVersionOutdated());
        // The change log counts from the old version on.
        assertEquals(740, AppPreferences.INSTANCE.getChangeLogVersion2());

        // Already moved (752 stored): the next start leaves the old version as it is.
        AppPreferences.INSTANCE.initPreferences(null);
        // Had the move run again, the old version would now read 752.
        assertEquals(740, AppPreferences.INSTANCE.getOldAppVersion2());
        assertEquals(752, AppPreferences.INSTANCE.getAppVersionCode2());
    }

    @Test
    public void theFirstSetupMovesTheOldSecureValuesToTheSecureFile() {
        // The account as older versions stored it: Gson JSON under the native key.
        SoundDataHolder.Companion.getOrCreate(app);
        // The account is written as older versions wrote it: JSON from toJson3, encrypted with
        // encryptWithNativeKey, in the old secure file next to the token.
        AccountData account = new AccountData();
        account.setUid("u-7");
        account.setEmail("reader@example.com");
        account.setDevice("device-1");
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences old = app.getSharedPreferences(PreferencesTestFiles.OLD_SECURE_FILE, 0);
        old.edit()
            .putString("6tbS228Sas2w7f", Crypto.encryptWithNativeKey(AppUtilsKt.toJson3(account)))
            .putString("niBbRxgzyd", "fcm-token-1")
            .commit();

        AppSecurePreferences secure = AppSecurePreferences.INSTANCE;
        // One migration call moves both values into the secure file and deletes the old keys.
        secure.migrateOldPreferences();

        assertEquals("fcm-token-1", secure.getFireBaseToken());
        assertTrue(secure.isLoggedIn());
        assertEquals("u-7", secure.getUserInfo().getUid());
        assertEquals("reader@example.com", secure.getUserInfo().getEmail());
        assertEquals("device-1", secure.getUserInfo().getDevice());
        // The old keys are gone, and the account is stored encrypted, not as plain JSON.
        assertFalse(old.contains("6tbS228Sas2w7f"));
        assertFalse(old.contains("niBbRxgzyd"));
        // Every stored value of the new secure file is scanned as text; the e-mail showing up
        // anywhere would mean the account was written readable.
        for (Object stored : secure.getPreferences().getAll().values()) {
            assertFalse(String.valueOf(stored).contains("reader@example.com"));
        }

        // An old file with the token only: the token moves, nobody is signed in.
        PreferencesTestFiles.clearAll();
        // clearAll emptied the old file as well, so only the token is present for this second
        // migration.
        old.edit().putString("niBbRxgzyd", "fcm-token-2").commit();
        secure.migrateOldPreferences();
        assertEquals("fcm-token-2", secure.getFireBaseToken());
        assertFalse(secure.isLoggedIn());
        assertFalse(old.contains("niBbRxgzyd"));
    }

    @Test
    public void aUnitLearnedAgainIsNotCountedAgainInTheStoredLearningEvent() {
        // Units 0 and 1 of book 1 (keys 100 and 101), then unit 0 again.
        ContextUtilsKt.logBookLearning(app, 1, 0);
        ContextUtilsKt.logBookLearning(app, 1, 1);
        ContextUtilsKt.logBookLearning(app, 1, 0);
        // Book 1, unit 0 gives key 100 and unit 1 gives 101; logging unit 0 again leaves the list
        // at [100,101] and the count at 2, so the count follows distinct units.
        assertEquals("{\"UnitsLearned\":[100,101],\"count\":2}",
                AppPreferences.INSTANCE.getUserAnalyticsMap().get("Book_Learning"));
    }
}
