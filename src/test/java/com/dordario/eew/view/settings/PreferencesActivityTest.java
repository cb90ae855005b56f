/*
 * Drives the settings screen under Robolectric and checks where each choice is stored. setUp
 * initializes the preferences and makes Rx's io and main-thread schedulers run work at once on the
 * calling thread. It then clears AppCompat's list of earlier activities and only after that builds
 * the activity, so a night-mode change recreates only this one. Rows are found by their visible
 * title across the three section containers, then tapped or long-pressed. List dialogs are laid
 * out, their rows tapped by position, then OK pressed. tearDown puts the process state back
 * through TestState so the next test starts fresh.
 */
package com.dordario.eew.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.util.preferences.PreferencesInitializer;
import com.dordario.eew.view.billing.BillingActivity;
import com.dordario.eew.view.settings.objects.AutoPlayOnShowAnswer;
import com.dordario.eew.view.settings.objects.QuestionTypeFlags;
import com.dordario.eew.view.settings.objects.Translators;
import com.dordario.eew.view.settings.statistics.StatisticsActivity;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSections;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseManager;
import unnamed.InfoStore;

/** The settings screen: each setting chosen there is stored where the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {
    private PreferencesActivity activity;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesInitializer.instance.initialize(context);
        // trampoline() runs each task on the thread that schedules it, so work the screen sends to
        // io or the main thread has finished when the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Runs before the activity is built, so the new activity's delegate stays in the list.
        forgetEarlierTestsActivities();
        activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        // Lets posted work run before a test begins, such as the help dialog shown by itself on a
        // first visit.
        idle();
    }

    /** A night-mode change recreates every activity AppCompat still knows, earlier tests' too. */
    private static void forgetEarlierTestsActivities() throws Exception {
        // sActivityDelegates is a private static field of AppCompatDelegate, so it is reached by
        // reflection, and the static get passes null as the instance.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        TestState.reset(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings row with this title, as a person finds it on the screen. */
    private View row(String title) {
        // Searches the general, education and misc containers in that order and returns the first
        // row whose title text matches exactly.
        for (int section : new int[]{R.id.general_container, R.id.education_container, R.id.misc_container}) {
            LinearLayout rows = activity.findViewById(section);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (title.equals(((TextView) row.findViewById(R.id.settings_title)).getText().toString())) return row;
            }
        }
        // A title not on screen fails the test at once instead of returning null.
        throw new AssertionError("no settings row titled " + title);
    }

    private void tap(String title) {
        // The click goes to the row's container, which handles a tap for the whole row.
        row(title).findViewById(R.id.content_item_preference_container).performClick();
        idle();
    }

    /** A finger held on the row until it counts as a long press (a tap first, the rows scroll), then lifted. */
    private void longPress(String title) {
        View row = row(title).findViewById(R.id.content_item_preference_container);
        // The ACTION_DOWN at pixel (1, 1) with the current uptime starts the press; the ACTION_UP
        // below carries the uptime after the clock has moved.
        row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A press counts as a tap only after the tap timeout, and as a long press after the
        // long-press timeout more, so the finger is held for the sum.
        long held = ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout();
        // idleFor moves the looper's clock forward and runs the long-press callback that came due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held));
        row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private boolean checked(String title) {
        return ((CheckBox) row(title).findViewById(R.id.content_item_preference_checkbox)).isChecked();
    }

    private static MaterialDialog dialog() {
        // The dialog most recently shown in the process, which is the one the last tap opened.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(WhichButton button) {
        // Clicks the chosen action button of the latest dialog and runs what the click posts.
        DialogActionExtKt.getActionButton(dialog(), button).performClick();
        idle();
    }

    /** Taps these rows of the open list dialog, then its OK button. */
    private static void choose(int... positions) {
        RecyclerView list = DialogListExtKt.getRecyclerView(dialog());
        // The exact 1000 × 5000 pixel measure and layout give every row room, so any position has
        // a holder.
        for (int position : positions) {
            // each tap redraws the list
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 5000);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // OK is pressed once, after all the taps, so a multi-choice list stores every toggle
        // together.
        press(WhichButton.POSITIVE);
    }

    @Test
    public void theNightModeChosenIsStoredAndApplied() {
        tap("Dark mode");
        // The third entry stores 2, which AppCompat also reads as MODE_NIGHT_YES, the default
        // night mode applied at once.
        choose(2);
        assertEquals(2, AppSettings.INSTANCE.getNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void eachListAndNumberRowStoresTheSettingItsTitleNames() {
        // auto-play: the word, then its box shows it on
        tap("Auto-play sound");
        choose(2);
        assertEquals(AutoPlayOnShowAnswer.WORD, AppSettings.INSTANCE.getAutoPlaySound());
        assertTrue(checked("Auto-play sound"));
        tap("Screen orientation");
        choose(1);
        assertEquals(1, AppSettings.INSTANCE.getScreenOrientationWhileLearning());
        tap("Translator");
        choose(5);
        // Position 5 is the entry stored as Translators.NONE.
        assertEquals(Translators.NONE, AppSettings.INSTANCE.getTranslator());
        // reveal answer: the word's no longer
        tap("Reveal answer");
        choose(0);
        // A tap toggles position 0 in this multi-choice list, so the word was ticked before.
        assertFalse(AppSettings.INSTANCE.getShowTranslates().isWord());
        tap("Read aloud");
        choose(0);
        // Tapping position 0 here must leave the definition section read aloud.
        assertTrue(AppSettings.INSTANCE.getTtsOptions().isSectionVisible(WordSections.DEFINITION));
        // This dialog has a custom view with radio buttons, so the English button is checked
        // directly before OK.
        tap("Rating buttons");
        ((RadioButton) dialog().getView().findViewById(R.id.eval_custom_buttons_language_en_rb)).setChecked(true);
        press(WhichButton.POSITIVE);
        assertTrue(AppSettings.INSTANCE.isEvaluationButtonsEnglish());
        tap("Text size");
        NumberPicker picker = dialog().getView().findViewById(R.id.picker);
        picker.setValue(picker.getMinValue());
        press(WhichButton.POSITIVE);
        assertEquals(picker.getMinValue(), AppSettings.INSTANCE.getFontSize());
        tap("Longest interval");
        ((EditText) dialog().getView().findViewById(R.id.input_dialog_edit_text)).setText("30");
        press(WhichButton.POSITIVE);
        // The typed text is stored as the number 30.
        assertEquals(30, AppSettings.INSTANCE.getMaxReviewInterval());
    }

    @Test
    public void questionTypesFallBackToNoneAndSectionsNotShownAreNotAsked() {
        // picture and sound questions, then none ticked at all
        tap("Question type");
        choose(0, 7, 8);
        // Only the last two flags are on: tapping 0 unticked an entry that was already ticked, and
        // 7 and 8 ticked picture and sound.
        assertEquals(Arrays.asList(false, false, false, false, false, false, false, true, true),
                AppSettings.INSTANCE.getQuestionType().toBooleanList());
        tap("Question type");
        choose(7, 8);
        // Unticking both leaves no type chosen, and the stored flags then report isNone.
        assertTrue(AppSettings.INSTANCE.getQuestionType().isNone());

        // pictures no longer shown: picture questions go
        tap("Question type");
        choose(0, 7, 8);
        tap("Display content");
        // Unticking position 3 of the display list also rewrites the stored question types, not
        // just the display flags.
        choose(3);
        QuestionTypeFlags types = AppSettings.INSTANCE.getQuestionType();
        assertFalse(AppSettings.INSTANCE.getDisplayContent().isPictureEnabled());
        assertFalse(types.isImage());
        assertTrue(types.isAudio());
    }

    @Test
    public void eachCheckBoxRowSwitchesTheSettingItsTitleNamesTheScreenOnOneAfterConfirming() {
        tap("Failed words at the end");
        // A plain check-box row toggles its setting at once on a tap, and its box follows.
        assertTrue(AppSettings.INSTANCE.isReviewFailedWordsAtTheEnd());
        assertTrue(checked("Failed words at the end"));
        tap("Repeat in slow mode");
        assertTrue(AppSettings.INSTANCE.isRepeatInSlowMode());
        tap("Bold unit words");
        // This one starts on, so one tap turns it off.
        assertFalse(AppSettings.INSTANCE.isReadingContentBold());
        tap("Keep in the tray");
        // This setting lives in the non-backup preferences, not in AppSettings.
        assertTrue(AppPreferencesNonBackup.INSTANCE.isBadgeNotificationEnable2());

        tap("Keep the screen on");
        // This row asks first: the tap alone leaves the setting off and opens a dialog titled like
        // the row.
        assertFalse(AppSettings.INSTANCE.isKeepScreenOnWhileReading());
        assertEquals("Keep the screen on", ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
        press(WhichButton.POSITIVE);
        assertTrue(AppSettings.INSTANCE.isKeepScreenOnWhileReading());
        assertTrue(checked("Keep the screen on"));
    }

    @Test
    public void aLongPressOnARowShowsItsHelpAndLeavesTheSettingAsItWas() {
        longPress("Keep in the tray");
        TextView help = dialog().findViewById(R.id.dialog_message);
        assertEquals(activity.getString(R.string.summary_settings_keep_in_tray), help.getText().toString());
        // The long press must not also count as a tap, so the setting and its box stay off.
        assertFalse(AppPreferencesNonBackup.INSTANCE.isBadgeNotificationEnable2());
        assertFalse(checked("Keep in the tray"));
    }

    @Test
    public void theReminderTimeIsStoredAndTheDailyAlarmSetForIt() {
        tap("Review reminder");
        View view = dialog().getView();
        ((NumberPicker) view.findViewById(R.id.layout_save_time_hour_picker)).setValue(7);
        ((NumberPicker) view.findViewById(R.id.layout_save_time_minute_picker)).setValue(30);
        // Tapping the title toggles the reminder box; the test reads the box afterwards instead of
        // assuming which way it went.
        view.findViewById(R.id.layout_save_time_title).performClick();
        boolean reminder = ((CheckBox) view.findViewById(R.id.layout_save_time_check_box)).isChecked();
        press(WhichButton.POSITIVE);

        assertEquals(7, AppSettings.INSTANCE.getNotificationAlarmHour());
        assertEquals(30, AppSettings.INSTANCE.getNotificationAlarmMinute());
        assertEquals(reminder, AppSettings.INSTANCE.isReviewReminderAlarm());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Confirming schedules an alarm with the AlarmManager, which the shadow records.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void theStatisticsRowOpensTheStatistics() {
        tap("Statistics");
        assertEquals(StatisticsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reloadingTheDataSendsOnlyAUserWithAPurchaseCodeToBilling() {
        // Creates and opens the database before the reload is confirmed.
        DatabaseManager.Companion.getOrCreate(activity).getDatabase(activity);
        tap("Reload resources");
        press(WhichButton.POSITIVE);
        // Without a purchase code, confirming the reload starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        InfoStore.INSTANCE.setPurchaseCode(activity, "code");
        // The flag is cleared first, so the test can see the reload set it back to true.
        AppPreferencesNonBackup.INSTANCE.setBillingShouldCheckPremium(false);
        tap("Reload resources");
        press(WhichButton.POSITIVE);
        Intent billing = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals("code", InfoStore.INSTANCE.getPurchaseCode(activity));
        assertTrue(AppPreferencesNonBackup.INSTANCE.getBillingShouldCheckPremium2());
    }

    @Test
    public void theMenuOpensTheHelpAndTheSystemsSettingsOfTheApp() {
        // the help, shown by itself on the first visit, and again from the menu
        MaterialDialog firstVisit = dialog();
        // The help dialog opened by itself during setUp is the latest dialog here, and is
        // dismissed before the menu is used.
        firstVisit.dismiss();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        idle();
        // A new dialog instance must be showing, not the dismissed one.
        assertNotSame(firstVisit, dialog());
        assertTrue(dialog().isShowing());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent addresses this app with a package: URI.
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }
}
