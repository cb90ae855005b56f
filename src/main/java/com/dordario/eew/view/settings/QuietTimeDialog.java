/*
 * Shows the review reminder dialog: a checkbox for whether the reminder is on, and hour and minute
 * pickers for its time, all filled from AppSettings. Saving passes the three views and the
 * caller's callback to SaveTimeAction, which stores the values and then runs the callback.
 * Cancelling stores nothing.
 */
package com.dordario.eew.view.settings;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;

import kotlin.Unit;

import unnamed.ContextUtilsKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class QuietTimeDialog {
    /**
     * The single shared instance; the private constructor prevents any other.
     */
    public static final QuietTimeDialog instance;

    private QuietTimeDialog() {
    }

    static {
        instance = new QuietTimeDialog();
    }

    public final void showDialog(final Context context, final Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        final View dialogView = ContextUtilsKt.inflateLayout(context, R.layout.layout_save_time, null, false);
        final CheckBox checkBox = dialogView.findViewById(R.id.layout_save_time_check_box);
        // Tapping the title also toggles the checkbox, so the title acts as part of it.
        dialogView.findViewById(R.id.layout_save_time_title)
                .setOnClickListener(view -> QuietTimeDialog.clickCheckBox(checkBox, view));

        final AppSettings appSettings = AppSettings.INSTANCE;
        checkBox.setChecked(appSettings.isReviewReminderAlarm());

        final NumberPicker hourPicker = dialogView.findViewById(R.id.layout_save_time_hour_picker);
        // The 0 to 23 range is set before the value, so the stored hour is applied within that
        // range; the minute picker does the same with 0 to 59.
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setValue(appSettings.getNotificationAlarmHour());
        hourPicker.setFocusable(true);
        hourPicker.setFocusableInTouchMode(true);

        final NumberPicker minutePicker = dialogView.findViewById(R.id.layout_save_time_minute_picker);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setValue(appSettings.getNotificationAlarmMinute());
        minutePicker.setFocusable(true);
        minutePicker.setFocusableInTouchMode(true);

        final MaterialDialog saveDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());

        DialogCustomViewExtKt.customView(saveDialog, null, dialogView, false, false, true, false);

        // The save handler reads the checkbox and pickers when the button is pressed, not when the
        // dialog is built.
        saveDialog.positiveButton(R.string.action_save, null, new SaveTimeAction(checkBox, hourPicker, minutePicker, callback));

        saveDialog.negativeButton(R.string.action_cancel, null, null);
        saveDialog.show();
    }

    private static void clickCheckBox(final CheckBox checkBox, final View view) {
        checkBox.performClick();
    }
}
