/*
 * Builds the settings screen from three SettingsAdapter instances (general, education and misc),
 * whose rows are inflated once each in onCreate and added directly to LinearLayout containers
 * instead of a list view. Every row sends taps and long presses to one shared SectionListener. The
 * listener switches on section and position to open a dialog through the
 * PreferencesDialogController, toggle a checkbox, start another activity or show help text. The
 * adapter itself saves checkbox changes to AppSettings or AppPreferencesNonBackup. A row marked as
 * new shows a badge until it is tapped, and the tap also removes it from the new-item record in
 * AppPreferences.
 */
package com.dordario.eew.view.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.main.AlarmReceiver;
import com.dordario.eew.view.settings.backup.BackupActivity;
import com.dordario.eew.view.settings.objects.PreferenceSections;
import com.dordario.eew.view.settings.statistics.StatisticsActivity;
import com.dordario.eew.view.settings.update.UpdateDatabaseActivity;
import com.dordario.eew.view.widgets.ProgressView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import unnamed.AppUtilsKt;
import unnamed.ContextUtilsKt;
import unnamed.ErrorReporter;
import unnamed.Event;
import unnamed.ImageExtensionsKt;
import unnamed.NotificationHelper;

/**
 * This class represents a screen which provides some app settings for user
 */
public class PreferencesActivity extends BaseActivity {

    private SettingsAdapter generalAdapter, educationAdapter;
    private ProgressView progressView;
    /**
     * Built around this activity, so every dialog the listener opens through it belongs to this
     * screen.
     */
    private final PreferencesDialogController presenter = new PreferencesDialogController(this);
    /**
     * One listener serves all three adapters. The position is the row index within its section,
     * and checkBoxes is that section's adapter list of visible checkboxes, in row order.
     */
    private final SectionListener sectionListener = new SectionListener() {
        @Override
        public void onItemClicked(
                final List<CheckBox> checkBoxes,
                PreferenceSections section,
                final int position
        ) {
            final PreferencesActivity activity = PreferencesActivity.this;
            switch (section) {
                case GENERAL:
                    switch (position) {
                        case 0: { // DarkMode
                            // The mode picked in the dialog is applied to the whole app at once
                            // through AppCompatDelegate.
                            presenter.showNightModeDialog(value -> {
                                AppCompatDelegate.setDefaultNightMode(value);
                                return Unit.INSTANCE;
                            });
                            break;
                        }
                        case 1: { // pronounceWord
                            // Index 0 is position 1's checkbox, because general positions 1, 2, 3
                            // and 7 are the only ones with a state value of 0 or 1. A nonzero
                            // choice ticks it, which also fires the adapter's save listener.
                            presenter.showPronounceTypeDialog(it -> {
                                if (checkBoxes != null) {
                                    checkBoxes.get(0).setChecked(it != 0);
                                }
                                return Unit.INSTANCE;
                            });
                            break;
                        }
                        case 2: { //AutoPlaySound
                            // Index 1 is position 2's checkbox. CompoundButton.performClick
                            // toggles it even though getView made it non-clickable, and the
                            // adapter's listener saves the toggle.
                            if (checkBoxes != null) {
                                checkBoxes.get(1).performClick();
                            }
                            break;
                        }
                        case 3: { //RepeatInSlowMode
                            if (checkBoxes != null) {
                                // Index 2 is position 3's checkbox. Turning it off happens at
                                // once, but turning it on waits for confirmation; setChecked(true)
                                // then fires the same save listener.
                                if (checkBoxes.get(2).isChecked()) {
                                    checkBoxes.get(2).performClick();
                                } else {
                                    presenter.confirmAction(() -> {
                                        checkBoxes.get(2).setChecked(true);
                                        return Unit.INSTANCE;
                                    });
                                }
                            }
                            break;
                        }
                        case 4: { //SpeechRate
                            NumberPickerDialog.instance.showPicker(activity);
                            break;
                        }
                        case 5: { // schedule new words
                            presenter.showScreensDialog();
                            break;
                        }
                        case 6: { // Enable notifications
                            // SaveTimeAction runs this callback only after it has stored the
                            // checkbox, hour and minute, so the daily alarm is rescheduled after
                            // the new values are written.
                            QuietTimeDialog.instance.showDialog(activity, () -> {
                                AlarmReceiver.Companion.scheduleDailyAlarm(activity.getApplicationContext());
                                return Unit.INSTANCE;
                            });
                            break;
                        }
                        case 7: { //keep in the tray
                            if (checkBoxes != null) {
                                // Index 3 is position 7's checkbox. The toggle comes first, so its
                                // listener has already stored the badge flag and isChecked reports
                                // the new state before the notification is shown or cancelled.
                                final CheckBox checkBox = checkBoxes.get(3);
                                checkBox.performClick();
                                if (checkBox.isChecked()) {
                                    NotificationHelper.INSTANCE.showBadgeNotification(activity, -1);
                                } else {
                                    NotificationHelper.INSTANCE.cancelBadgeNotification(activity);
                                }
                            }
                            break;
                        }
                        default: break;
                    }
                    break;
                case EDUCATION:
                    switch (position) {
                        case 0: { // QuestionType
                            presenter.showQuestionTypeDialog();
                            break;
                        }
                        case 1: { // Display Content
                            presenter.showContentDisplayDialog();
                            break;
                        }
                        case 2: { //RevealAnswer
                            presenter.showTranslateOptionsDialog();
                            break;
                        }
                        case 3: {
                            presenter.openAuxiliaryScreen();
                            break;
                        }
                        case 4: {
                            presenter.showTtsOptionsDialog();
                            break;
                        }
                        case 7: {
                            presenter.showCountInputDialog();
                            break;
                        }
                        case 8: { // Translators
                            presenter.showTranslatorsDialog();
                            break;
                        }
                        // Positions 5 and 6 are the only education rows with checkboxes, so
                        // subtracting 5 maps them to indices 0 and 1 (position 6 gives 6 - 5 = 1).
                        // Any other unhandled position gives an index outside the list, and the
                        // exception is reported instead of escaping the tap.
                        default: {
                            if (checkBoxes != null) {
                                try {
                                    final int newPosition = position - 5;
                                    checkBoxes.get(newPosition).performClick();
                                } catch (Exception e) {
                                    ErrorReporter.e(e);
                                }
                            }
                        }
                    }
                    break;
                case MISC:
                    switch (position) {
                        // The three screens open with the same slide-in and fade-out transition,
                        // while position 3 opens only a dialog.
                        case 0: // report
                            activity.startActivity(new Intent(activity, StatisticsActivity.class));
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.fade_out);
                            break;
                        case 1: // update database
                            activity.startActivity(new Intent(activity, UpdateDatabaseActivity.class));
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.fade_out);
                            break;
                        case 2: // backup
                            activity.startActivity(new Intent(activity, BackupActivity.class));
                            activity.overridePendingTransition(R.anim.slide_in, R.anim.fade_out);
                            break;
                        case 3: //reload resources
                            presenter.showReloadDialog();
                            break;
                        default:
                            break;
                    }
                    break;
                default: break;
            }
            // Runs after every tap in every section, including positions with no case. It clears
            // the stored new-item entry keyed by the section's ordinal and the position, while the
            // adapter hides the badge on screen.
            final int sectionOrdinal = section.ordinal();
            AppPreferences.INSTANCE.removePreferenceItem(sectionOrdinal, position);
        }

        @Override
        public void onItemLongClicked(final PreferenceSections section, final int position) {
            String message = "";
            switch (section) {
                case GENERAL:
                    switch (position) {
                        case 0: //DarkMode
                            message = getString(R.string.summary_settings_DarkMode);
                            break;
                        case 1: //pronounceWord
                            message = getString(R.string.title_settings_pronounce_words)
                                    + "\n" + getString(R.string.summary_settings_pronounce_words);
                            break;
                        case 2: //AutoPlaySound
                            message = getString(R.string.summary_settings_auto_play_sound);
                            break;
                        case 3: //RepeatInSlowMode
                            message = getString(R.string.summary_settings_repeat_slow_word);
                            break;
                        case 4: //SpeechRate
                            message = getString(R.string.summary_settings_speech_rate);
                            break;
                        case 5: //schedule new words
                            message = getString(R.string.summary_settings_schedule_new_words);
                            break;
                        case 6: //schedule notification
                            message = getString(R.string.summary_settings_schedule_exam_notification);
                            break;
                        case 7: //keep in the tray
                            message = getString(R.string.summary_settings_keep_in_tray);
                            break;
                        default: break;
                    }
                    break;
                case EDUCATION:
                    switch (position) {
                        case 0: // QuestionType
                            message = getString(R.string.summary_settings_question_type);
                            break;
                        case 1: // Display Content
                            message = getString(R.string.summary_settings_display_content);
                            break;
                        case 2: //RevealAnswer
                            message = getString(R.string.title_settings_reveal_answer)
                                    + "\n" + getString(R.string.summary_settings_reveal_answer);
                            break;
                        case 3: //failed words
                            message = getString(R.string.summary_settings_failed_word);
                            break;
                        case 4: {
                            message = getString(R.string.summary_settings_audio_auxiliary_screen);
                            break;
                        }
                        case 5: //Invert word
                            message = getString(R.string.summary_settings_invert_word);
                            break;
                        case 6: //Condition
                            message = getString(R.string.summary_settings_word_condition_check);
                            break;
                        case 7: //CountWords
                            message = getString(R.string.summary_settings_count_words);
                            break;
                        case 8: // Translators
                            // The translator row has its own help screen, so it returns before the
                            // shared message is shown and before the help event is logged.
                            presenter.showTranslatorHelp();
                            return;
                        default: break;
                    }
                    break;
                case MISC:
                    switch (position) {
                        case 0: // report
                            message = getString(R.string.summary_settings_report);
                            break;
                        case 1: // update database
                            message = getString(R.string.summary_settings_update_words)
                                    + "\n" + getString(R.string.summary_settings_update_words2);
                            break;
                        case 2: // backup
                            message = getString(R.string.summary_settings_backup_restore)
                                    + "\n" + getString(R.string.summary_settings_backup_restore2);
                            break;
                        case 3: //reload
                            message = getString(R.string.summary_settings_reload__resources);
                            break;
                        default:
                            break;
                    }
                    break;
                default: break;
            }


            presenter.showMessage(message);

            final Event.SettingItemHelpEvent settingItemHelpEvent =
                    new Event.SettingItemHelpEvent(section, position);
            ContextUtilsKt.logEvent(getApplicationContext(), settingItemHelpEvent, false, false);
        }
    };

    /**
     * Opens the info dialog and returns true, the result that runOnce receives in onCreate.
     */
    private Boolean refreshAndConfirm() {
        refreshItems();
        return true;
    }

    private void refreshItems() {
        // Also run by the toolbar's help action in onOptionsItemSelected.
        presenter.showInfoDialog();
    }

    /**
     * Shows or hides the loading view. A messageId of -1 keeps the current text. Any exception,
     * including one from progressView not yet being set by onCreate, is reported instead of
     * thrown.
     */
    public void updateProgress(final boolean isVisible, final int messageId) {
        try {
            progressView.setLoadingVisible(isVisible);
            if (messageId != -1) {
                progressView.setProgressText(messageId);
            }
        } catch (Exception e) {
            ErrorReporter.e(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This class never calls setContentView, so findViewById here relies on super.onCreate
        // having put the layout in place.
        progressView = findViewById(R.id.progressView);

        // New-item positions per section, read with keys 0, 1 and 2 for general, education and
        // misc. A missing key gives null, which the adapter treats as nothing highlighted.
        final Map<Integer, List<Integer>> newItems = AppPreferences.INSTANCE.getPreferencesNewItems2();
        final List<Integer> generalNewItems = newItems.get(0);
        // Each value array has one entry per row: 0 or 1 shows a checkbox in that state, and 2
        // hides it. getView indexes the summaries and values by position, so both need at least as
        // many entries as the titles array.
        generalAdapter = new SettingsAdapter(
                PreferencesActivity.this,
                android.R.layout.simple_list_item_1,
                R.id.settings_title,
                getResources().getStringArray(R.array.titles_settings1),
                getResources().getStringArray(R.array.summaries_settings1),
                new Integer[]{
                        2, // Dark Mode
                        AppSettings.INSTANCE.isAutoPlaySound() ? 1 : 0,
                        AppSettings.INSTANCE.isRepeatInSlowMode() ? 1 : 0,
                        AppSettings.INSTANCE.isKeepScreenOnWhileReading() ? 1 : 0,
                        2, // Speech Rate
                        2, // schedule new words
                        2, // Enable notifications
                        AppPreferencesNonBackup.INSTANCE.isBadgeNotificationEnable2() ? 1 : 0, //keep in the tray
                },
                PreferenceSections.GENERAL,
                sectionListener,
                generalNewItems
        );

        final List<Integer> educationNewItems = newItems.get(1);
        educationAdapter = new SettingsAdapter(
                PreferencesActivity.this,
                android.R.layout.simple_list_item_1,
                R.id.settings_title,
                getResources().getStringArray(R.array.titles_settings2),
                getResources().getStringArray(R.array.summaries_settings2),
                new Integer[]{
                        2, // QuestionType
                        2, // Display Content
                        2, // RevealAnswer
                        2,
                        2, // audio task. No state.
                        AppSettings.INSTANCE.isReadingContentBold() ? 1 : 0,
                        AppSettings.INSTANCE.isReviewFailedWordsAtTheEnd() ? 1 : 0,
                        2,
                        2
                },
                PreferenceSections.EDUCATION,
                sectionListener,
                educationNewItems
        );

        final List<Integer> miscNewItems = newItems.get(2);
        // Every misc row has the value 2, so these rows get no checkboxes and the listener's misc
        // branch never reads the list.
        final SettingsAdapter miscAdapter = new SettingsAdapter(
                PreferencesActivity.this,
                android.R.layout.simple_list_item_1,
                R.id.settings_title,
                getResources().getStringArray(R.array.titles_settings3),
                getResources().getStringArray(R.array.summaries_settings3),
                new Integer[]{2, 2, 2, 2},
                PreferenceSections.MISC,
                sectionListener,
                miscNewItems
        );

        // Each row is built once with a null convertView, so getView always takes its inflate
        // branch, attaches the listeners and appends checkboxes in row order. The fixed list
        // indices in the click handlers depend on this.
        LinearLayout listView = findViewById(R.id.general_container);
        for (int i = 0; i < generalAdapter.getCount(); i++) {
            View item = generalAdapter.getView(i, null, listView);
            listView.addView(item);
        }

        listView = findViewById(R.id.education_container);
        for (int i = 0; i < educationAdapter.getCount(); i++) {
            View item = educationAdapter.getView(i, null, listView);
            listView.addView(item);
        }

        listView = findViewById(R.id.misc_container);
        for (int i = 0; i < miscAdapter.getCount(); i++) {
            View item = miscAdapter.getView(i, null, listView);
            listView.addView(item);
        }

        // refreshAndConfirm is passed to runOnce under a fixed key, so AppPreferences decides
        // whether the info dialog opens here.
        AppPreferences.INSTANCE.runOnce("78trh83al9", this::refreshAndConfirm);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_preferences, menu);

        // Both actions get their Material icons at runtime. The refresh action shows a help icon
        // and opens the info dialog.
        final MenuItem refreshItem = menu.findItem(R.id.action_refresh);
        refreshItem.setIcon(ImageExtensionsKt.iconBase(this, GoogleMaterial.Icon.gmd_help));

        final MenuItem settingsItem = menu.findItem(R.id.action_settings);
        settingsItem.setIcon(ImageExtensionsKt.iconBase(this, GoogleMaterial.Icon.gmd_settings));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // Returns true for every item, including ids that match no case.
        switch (id) {
            case R.id.action_refresh: {
                refreshItems();
                break;
            }

            case R.id.action_settings: {
                // Opens the system details screen for this app, addressed by a package-scheme URI
                // built from the package name.
                final Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
            }

            case android.R.id.home: {
                onBackPressed();
                break;
            }
            default: break;
        }
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false means no search is started from this screen.
        return false;
    }

    /**
     * Turns parallel title, summary and value arrays into rows that can have a checkbox and a
     * new-item badge. It forwards row taps and long presses to the SectionListener and saves
     * checkbox changes itself.
     */
    public static class SettingsAdapter extends ArrayAdapter<String> {
        private WeakReference<Context> contextRef;
        private final String[] summaries;
        /**
         * Storage keys for the checkbox rows saved through AppSettings: entry 0 for general
         * position 2, 1 for general position 3, 2 for education position 5 and 3 for education
         * position 6.
         */
        private final String[] preferenceKeys = {"fojfvsfvewnvs", "djk20zxKksS", "atZlsmrs9RqD", "Jv9fLfFCg0VQ"};
        /**
         * Per-row state: 0 or 1 shows a checkbox with that initial state, and any higher value
         * hides it.
         */
        private final Integer[] values;
        private final PreferenceSections section;
        private final SectionListener listener;
        /**
         * Positions that show the new badge; null turns highlighting off.
         */
        private List<Integer> highlightedItems;
        /**
         * Visible checkboxes in the order getView added them, passed to the listener so it can
         * toggle rows by index.
         */
        private final List<CheckBox> checkBoxes;

        public SettingsAdapter(Context context, final int resource, final int textViewResourceId,
                               final String[] titles, final String[] summaries,
                               final Integer[] values, final PreferenceSections section,
                               final SectionListener listener, final List<Integer> highlightedItems
        ) {
            super(context, resource, textViewResourceId, titles);
            this.summaries = summaries;
            this.values = values;
            this.section = section;
            this.listener = listener;
            this.highlightedItems = highlightedItems;
            this.checkBoxes = new ArrayList<>();
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public View getView(
                final int position,
                final View convertViewParam,
                final ViewGroup parent
        ) {
            final String text = getItem(position);
            ViewHolder holder;
            View convertView = convertViewParam;
            // Listeners are attached only when a row is inflated, so a reused view keeps the
            // handlers bound to the position it was first inflated for.
            if (null == convertView) {
                holder = new ViewHolder();
                final LayoutInflater inflater = LayoutInflater.from(getContext());

                convertView = inflater.inflate(R.layout.activity_settings_item, parent, false);

                holder.row = convertView.findViewById(R.id.content_item_preference_container);
                holder.divider = convertView.findViewById(R.id.content_item_preference_divider);
                holder.titleView = convertView.findViewById(R.id.settings_title);
                holder.summaryView = convertView.findViewById(R.id.settings_summary);
                holder.badgeView = convertView.findViewById(R.id.content_item_preference_new);
                holder.checkBox = convertView.findViewById(R.id.content_item_preference_checkbox);

                // The initial state is set before the change listener is attached, so loading it
                // writes nothing back.
                holder.checkBox.setChecked(values[position] == 1);

                // Maps section and position to where the new state is saved. General position 7
                // goes to AppPreferencesNonBackup and returns early. The other mapped positions
                // are saved through AppSettings under their preferenceKeys entry.
                holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    String key = "";
                    switch (section) {
                        case GENERAL:
                            switch (position) {
                                case 3: {
                                    key = preferenceKeys[1];
                                    break;
                                }
                                case 2: {
                                    key = preferenceKeys[0];
                                    break;
                                }
                                case 7: {
                                    AppPreferencesNonBackup.INSTANCE.setBadgeNotificationEnable(isChecked);
                                    return;
                                }
                                default: break;
                            }
                            break;
                        case EDUCATION:
                            switch (position) {
                                case 5: {
                                    key = preferenceKeys[2];
                                    break;
                                }
                                case 6: {
                                    key = preferenceKeys[3];
                                    break;
                                }
                                default: break;
                            }
                            break;
                        default: break;
                    }
                    AppSettings.INSTANCE.putPreferenceBoolean(key, isChecked);
                });

                final ViewHolder lambdaHolder = holder;
                // The badge is hidden on any tap, matching the new-item record removal at the end
                // of onItemClicked.
                holder.row.setOnClickListener(view -> {
                    if (SettingsAdapter.this.listener != null) {
                        listener.onItemClicked(checkBoxes, section, position);
                    }
                    lambdaHolder.badgeView.setVisibility(View.GONE);
                });
                // Returning true consumes the long press, so lifting the finger afterwards does
                // not run the row's click listener.
                holder.row.setOnLongClickListener(view -> {
                    listener.onItemLongClicked(section, position);
                    return true;
                });

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(text);
            holder.summaryView.setText(summaries[position]);
            // General positions 1 to 3 change only through their row handler, so the checkbox
            // itself is made non-clickable. Position 7 is hidden entirely below Android O and
            // otherwise treated the same way.
            if (section == PreferenceSections.GENERAL) {
                switch (position) {
                    case 1:
                    case 2:
                    case 3: {
                        holder.checkBox.setClickable(false);
                        break;
                    }
                    case 7: {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            holder.row.setVisibility(View.GONE);
                        } else {
                            holder.checkBox.setClickable(false);
                        }
                        break;
                    }
                    default: break;
                }
            }

            // Hidden by default and shown only for state values 0 or 1. Each shown checkbox is
            // appended to the shared list on every getView call.
            holder.checkBox.setVisibility(View.GONE);

            if (values[position] <= 1) {
                holder.checkBox.setVisibility(View.VISIBLE);
                this.checkBoxes.add(holder.checkBox);
            }

            // The last row drops its divider.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            }

            final ViewHolder lambdaHolder = holder;
            AppUtilsKt.runSafely(true, () -> updateHighlight(position, lambdaHolder));
            return convertView;
        }

        /**
         * A highlighted row shows the badge in place of its checkbox. The checkbox stays in the
         * shared list, so the listener's indices still line up. A null highlight list changes
         * nothing. Returns Unit for the runSafely lambda.
         */
        private Unit updateHighlight(final int position, final ViewHolder lambdaHolder) {
            if (highlightedItems != null) {
                if (highlightedItems.contains(position)) {
                    lambdaHolder.badgeView.setVisibility(View.VISIBLE);
                    lambdaHolder.checkBox.setVisibility(View.GONE);
                } else {
                    lambdaHolder.badgeView.setVisibility(View.GONE);
                }
            }
            return Unit.INSTANCE;
        }

        /**
         * Caches the row's views in the inflated view's tag, so a reused view skips the
         * findViewById calls.
         */
        private class ViewHolder {
            View row, divider;
            TextView titleView, summaryView, badgeView;
            CheckBox checkBox;
        }
    }

    /**
     * Row events from SettingsAdapter. Positions are row indices within a section, and checkBoxes
     * is the adapter's list of visible checkboxes.
     */
    private interface SectionListener {
        void onItemClicked(List<CheckBox> checkBoxes, PreferenceSections section, int position);

        void onItemLongClicked(PreferenceSections section, int position);
    }
}
