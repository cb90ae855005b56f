/*
 * Shows a dialog with a NumberPicker for the font size. The picker's range comes from integer
 * resources and its start value from AppSettings. PickerConfirmAction keeps the picker itself and
 * reads its value only when the confirm button is tapped, so scrolling alone saves nothing and
 * cancelling leaves the setting as it was.
 */
package com.dordario.eew.view.settings;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;

import kotlin.Unit;

import unnamed.ContextUtilsKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NumberPickerDialog {
    public static final NumberPickerDialog instance = new NumberPickerDialog();

    private NumberPickerDialog() {
    }

    public final void showPicker(Context context) {
        View contentView = ContextUtilsKt.inflateLayout(context, R.layout.dialog_number_picker, null, false);
        View findViewById = contentView.findViewById(R.id.picker);
        final NumberPicker picker = (NumberPicker) findViewById;
        // The bounds are set before setValue so that the stored size is kept within the
        // resource-defined range rather than the picker's default one.
        picker.setMaxValue(context.getResources().getInteger(R.integer.max_font_size));
        picker.setMinValue(context.getResources().getInteger(R.integer.min_font_size));
        picker.setValue(AppSettings.INSTANCE.getFontSize());
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);
        final MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(dialog, null, contentView, false, false, false, false);
        // The confirm button saves through PickerConfirmAction; the cancel button has no action
        // and only closes the dialog.
        dialog.positiveButton(Integer.valueOf(R.string.confirm), null, new PickerConfirmAction(picker));
        dialog.negativeButton(Integer.valueOf(R.string.cancel), null, null);
        dialog.show();
    }

    private static final class PickerConfirmAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        final NumberPicker picker;

        PickerConfirmAction(NumberPicker numberPicker) {
            super(1);
            this.picker = numberPicker;
        }

        public final void onPickerConfirmed(MaterialDialog dialog) {
            AppSettings.INSTANCE.setFontSize(this.picker.getValue());
        }

        @Override
        public Unit invoke(MaterialDialog dialog) {
            onPickerConfirmed(dialog);
            return Unit.INSTANCE;
        }
    }
}
