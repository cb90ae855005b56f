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
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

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

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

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
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        forgetEarlierTestsActivities();
        activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        idle();
    }

    /** A night-mode change recreates every activity AppCompat still knows, earlier tests' too. */
    private static void forgetEarlierTestsActivities() throws Exception {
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

    private View row(int section, int position) {
        return ((LinearLayout) activity.findViewById(section)).getChildAt(position);
    }

    private void tap(int section, int position) {
        row(section, position).findViewById(R.id.content_item_preference_container).performClick();
        idle();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(WhichButton button) {
        DialogActionExtKt.getActionButton(dialog(), button).performClick();
        idle();
    }

    /** Taps these rows of the open list dialog, then its OK button. */
    private static void choose(int... positions) {
        RecyclerView list = DialogListExtKt.getRecyclerView(dialog());
        for (int position : positions) {
            // each tap redraws the list
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 5000);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        press(WhichButton.POSITIVE);
    }

    @Test
    public void theNightModeChosenIsStoredAndApplied() {
        tap(R.id.general_container, 0);
        choose(2);
        assertEquals(2, AppSettings.INSTANCE.getNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theOtherListAndNumberSettingsAreStored() {
        // pronunciation: the word, then its box shows it on
        tap(R.id.general_container, 1);
        choose(2);
        assertEquals(AutoPlayOnShowAnswer.WORD, AppSettings.INSTANCE.getAutoPlaySound());
        assertTrue(((CheckBox) row(R.id.general_container, 1).findViewById(R.id.content_item_preference_checkbox)).isChecked());
        // translator: none
        tap(R.id.education_container, 8);
        choose(5);
        assertEquals(Translators.NONE, AppSettings.INSTANCE.getTranslator());
        // reveal answer: the word's no longer
        tap(R.id.education_container, 2);
        choose(0);
        assertFalse(AppSettings.INSTANCE.getShowTranslates().isWord());
        // speech rate (the text size of the reading), and the longest review interval
        tap(R.id.general_container, 4);
        NumberPicker picker = dialog().getView().findViewById(R.id.picker);
        picker.setValue(picker.getMinValue());
        press(WhichButton.POSITIVE);
        assertEquals(picker.getMinValue(), AppSettings.INSTANCE.getFontSize());
        tap(R.id.education_container, 7);
        ((EditText) dialog().getView().findViewById(R.id.input_dialog_edit_text)).setText("30");
        press(WhichButton.POSITIVE);
        assertEquals(30, AppSettings.INSTANCE.getMaxReviewInterval());
    }

    @Test
    public void questionTypesFallBackToNoneAndSectionsNotShownAreNotAsked() {
        // picture and sound questions, then none ticked at all
        tap(R.id.education_container, 0);
        choose(0, 7, 8);
        assertEquals(Arrays.asList(false, false, false, false, false, false, false, true, true),
                AppSettings.INSTANCE.getQuestionType().toBooleanList());
        tap(R.id.education_container, 0);
        choose(7, 8);
        assertTrue(AppSettings.INSTANCE.getQuestionType().isNone());

        // pictures no longer shown: picture questions go
        tap(R.id.education_container, 0);
        choose(0, 7, 8);
        tap(R.id.education_container, 1);
        choose(3);
        QuestionTypeFlags types = AppSettings.INSTANCE.getQuestionType();
        assertFalse(AppSettings.INSTANCE.getDisplayContent().isPictureEnabled());
        assertFalse(types.isImage());
        assertTrue(types.isAudio());
    }

    @Test
    public void checkBoxRowsStoreTheirSettingTheScreenOnOneOnlyAfterConfirming() {
        tap(R.id.education_container, 6);
        assertTrue(AppSettings.INSTANCE.isReviewFailedWordsAtTheEnd());
        assertTrue(((CheckBox) row(R.id.education_container, 6).findViewById(R.id.content_item_preference_checkbox)).isChecked());

        tap(R.id.general_container, 3);
        assertFalse(AppSettings.INSTANCE.isKeepScreenOnWhileReading());
        press(WhichButton.POSITIVE);
        assertTrue(AppSettings.INSTANCE.isKeepScreenOnWhileReading());
    }

    @Test
    public void theReminderTimeIsStoredAndTheDailyAlarmSetForIt() {
        tap(R.id.general_container, 6);
        View view = dialog().getView();
        ((NumberPicker) view.findViewById(R.id.layout_save_time_hour_picker)).setValue(7);
        ((NumberPicker) view.findViewById(R.id.layout_save_time_minute_picker)).setValue(30);
        view.findViewById(R.id.layout_save_time_title).performClick();
        boolean reminder = ((CheckBox) view.findViewById(R.id.layout_save_time_check_box)).isChecked();
        press(WhichButton.POSITIVE);

        assertEquals(7, AppSettings.INSTANCE.getNotificationAlarmHour());
        assertEquals(30, AppSettings.INSTANCE.getNotificationAlarmMinute());
        assertEquals(reminder, AppSettings.INSTANCE.isReviewReminderAlarm());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void reloadingTheDataSendsOnlyAUserWithAPurchaseCodeToBilling() {
        DatabaseManager.Companion.getOrCreate(activity).getDatabase(activity);
        tap(R.id.misc_container, 3);
        press(WhichButton.POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        InfoStore.INSTANCE.setPurchaseCode(activity, "code");
        AppPreferencesNonBackup.INSTANCE.setBillingShouldCheckPremium(false);
        tap(R.id.misc_container, 3);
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
        firstVisit.dismiss();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        idle();
        assertNotSame(firstVisit, dialog());
        assertTrue(dialog().isShowing());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }
}
