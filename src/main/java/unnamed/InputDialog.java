/*
 * Shows a modal text prompt built with the Material Dialogs library and passes the entered text to
 * a Kotlin callback; the singleton holds no state.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A dialog with one text field, prefilled; OK hands the text (possibly empty) to the callback,
 * Cancel closes it.
 */
public final class InputDialog {
    public static final InputDialog INSTANCE = new InputDialog();

    private InputDialog() {
    }

    public final void showInput(Context context, String prefill, Function1<? super String, Unit> callback) {
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        // After the dialog come the hint, hint resource, prefill, prefill resource, input type,
        // max length, waitForPositiveButton and allowEmpty; the two trues make the callback wait
        // for OK and accept an empty field.
        DialogInputExtKt.input(dialog, null, null, prefill, null, InputType.TYPE_CLASS_TEXT, null, true, true,
                (d, text) -> callback.invoke(text.toString()));
        dialog.positiveButton(android.R.string.ok, null, null);
        dialog.negativeButton(android.R.string.cancel, null, null);
        dialog.show();
    }
}
