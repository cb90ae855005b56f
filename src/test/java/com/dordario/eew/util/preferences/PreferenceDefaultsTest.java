package com.dordario.eew.util.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dordario.eew.R;
import com.dordario.eew.view.settings.objects.EvalMenuType;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a new install reads before anything is stored, and the start-up checks that rest on it. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceDefaultsTest {
    private Application app;

    @Before
    public void newInstall() {
        app = RuntimeEnvironment.getApplication();
        PreferencesInitializer.instance.initialize(app);
        PreferencesTestFiles.clearAll();
    }

    @Test
    public void aNewInstallStartsWithItsFirstRunFlagsSet() {
        AppPreferences prefs = AppPreferences.INSTANCE;
        assertTrue(prefs.getShouldShowAppIntro());
        assertTrue(prefs.getShouldShowMainShowCase());
        assertTrue(prefs.getShouldShowTutorials());
        assertFalse(prefs.isTutorialActive());
        assertEquals(-1, prefs.getTutorialsStage());
        assertFalse(prefs.getUserAcceptedTerms());
        assertEquals(0L, prefs.getAppInstallDate2());
        assertEquals(0, prefs.getAppLaunchTimes2());
        // Nothing to show on the first start: no version before this one, nothing new in settings.
        assertEquals(752, prefs.getOldAppVersion2());
        assertFalse(prefs.isAppVersionOutdated());
        assertFalse(prefs.hasNewItems());

        AppPreferencesNonBackup nonBackup = AppPreferencesNonBackup.INSTANCE;
        assertFalse(nonBackup.isFirstPreferencesSetupDone2());
        assertTrue(nonBackup.getAppStorageLocation2().isEmpty());
        assertFalse(AppSecurePreferences.INSTANCE.isLoggedIn());
    }

    @Test
    public void aNewInstallHasNoBookUpdateAndItsTimedChecksAreDue() {
        AppPreferences prefs = AppPreferences.INSTANCE;
        AppPreferencesNonBackup nonBackup = AppPreferencesNonBackup.INSTANCE;
        // Installed and server database versions start equal, so no book asks for an update.
        assertEquals(Arrays.asList(13, 10, 11, 9, 9, 9), nonBackup.getDatabaseInstalledVersions2());
        assertEquals(nonBackup.getDatabaseInstalledVersions2(), nonBackup.getDatabaseServerVersions2());
        assertFalse(prefs.hasRemainingExercises());
        // The help content is behind the server's (0 < 1), so it is fetched.
        assertTrue(prefs.isPendingNonBackupSync());
        // The server list is version 3: a newer one is taken, the same one is not.
        assertTrue(prefs.exceedsNonBackupCount(4));
        assertFalse(prefs.exceedsNonBackupCount(3));
        // No time stamp yet: the backup, the ticket and the e-mail checks may all run at once.
        assertTrue(nonBackup.isUserDatabaseChanged());
        assertTrue(nonBackup.isUserDataStoreTimeStampExpired());
        assertTrue(prefs.isMessageCheckDue());
        assertTrue(prefs.isNonBackupSyncExpired());
        assertTrue(prefs.isRetryDue());
        assertTrue(prefs.isNonBackupSyncDue());
        assertFalse(prefs.hasReachedNonBackupLimit());
        assertTrue(nonBackup.getBillingShouldCheckPremium2());
    }

    @Test
    public void aNewInstallRemindsAndBacksUpOnTheDefaultSchedule() {
        AppSettings settings = AppSettings.INSTANCE;
        assertTrue(settings.isReviewReminderAlarm());
        assertEquals(10, settings.getNotificationAlarmHour());
        assertEquals(30, settings.getNotificationAlarmMinute());
        assertTrue(settings.isAutoBackupOnline());
        assertTrue(settings.isAutoBackupOffline());
        // The offline backup runs on Fridays only (AlarmReceiver indexes by DAY_OF_WEEK - 1).
        assertEquals(Arrays.asList(false, false, false, false, false, true, false), settings.getBackUpDays());
        assertTrue(settings.getBackUpDays().get(Calendar.FRIDAY - 1));
        assertEquals(80, settings.getMaxReviewInterval());
        assertEquals(EvalMenuType.ARC_MENU, settings.getEvalMenuType());
        assertEquals(6, settings.getEvalMenuButtonsCount());
        assertEquals(app.getResources().getInteger(R.integer.font_size_default), settings.getFontSize());
    }
}
