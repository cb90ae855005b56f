/*
 * Positive-button handler for the quiet-time dialog. When called with the dialog, it copies the
 * checkbox state and picker values into AppSettings and then runs the caller's callback, so the
 * callback runs with the new values already stored.
 */
package com.dordario.eew.view.settings;

import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.preferences.AppSettings;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SaveTimeAction extends Lambda implements Function1 {
    final CheckBox checkBox;
    final NumberPicker hourPicker;
    final NumberPicker minutePicker;
    final Function0<Unit> callback;

    public final void saveSettings(final MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        final AppSettings appSettings = AppSettings.INSTANCE;
        appSettings.setReviewReminderAlarm(checkBox.isChecked());
        appSettings.setNotificationAlarmHour(hourPicker.getValue());
        appSettings.setNotificationAlarmMinute(minutePicker.getValue());
        callback.invoke();
    }

    /**
     * Entry point used by the dialog. The argument must be the MaterialDialog or the cast fails,
     * and the result is always Unit.
     */
    @Override
    public Object invoke(Object p1) {
        saveSettings((MaterialDialog) p1);
        return Unit.INSTANCE;
    }

    SaveTimeAction(CheckBox checkBox, NumberPicker hourPicker, NumberPicker minutePicker, Function0<Unit> callback) {
        // Arity 1, matching the single dialog argument.
        super(1);
        this.checkBox = checkBox;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.callback = callback;
    }
}
