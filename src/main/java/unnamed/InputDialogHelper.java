/*
 * Builds and shows an input dialog. A fixed layout is inflated, and its title, message, edit field
 * and counter are filled from a PagingState. The view is then wrapped in a MaterialDialog that
 * stays open until the caller closes it. init may adjust the dialog before it is shown, and the
 * positive button hands the dialog and the entered text to onPositiveBtnClick through
 * InputConfirmListener.
 */
package unnamed;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;

public final class InputDialogHelper {
    public static final InputDialogHelper INSTANCE = new InputDialogHelper();

    private InputDialogHelper() {
    }

    /**
     * Default-argument entry point: when bit 4 of the mask i is set, init becomes NoOpDialogInit,
     * e.g. mask 4 uses the no-op while mask 0 keeps function1.
     */
    public static void showInputDialogDefault(InputDialogHelper inputDialogHelper, Context context, PagingState inputModel, Function1 function1, Function2 binaryFunction, int i, Object obj) {
        if ((i & 4) != 0) {
            function1 = NoOpDialogInit.INSTANCE;
        }
        inputDialogHelper.showInputDialog(context, inputModel, function1, binaryFunction);
    }

    public final void showInputDialog(Context context, PagingState inputModel, Function1<? super MaterialDialog, Unit> init, Function2<? super MaterialDialog, ? super String, Unit> onPositiveBtnClick) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(inputModel, "inputModel");
        Intrinsics.checkNotNullParameter(init, "init");
        Intrinsics.checkNotNullParameter(onPositiveBtnClick, "onPositiveBtnClick");
        // Inflated with no parent; the MaterialDialog supplies the container later.
        View view = ContextUtilsKt.inflateLayout(context, 2131558470, null, false);
        // -1 means "not set" for start, end, size, limit and offset. Fields left at -1 keep the
        // layout's own values.
        if (inputModel.getStart() != -1) {
            TextView textView = (TextView) view.findViewById(R.id.input_dialog_title);
            if (textView != null) {
                // start is an int passed to TextView.setText(int), so it is read as a string
                // resource id; end is used the same way below.
                textView.setText(inputModel.getStart());
            }
        }
        if (inputModel.getEnd() != -1) {
            TextView textView2 = (TextView) view.findViewById(R.id.input_dialog_text);
            if (textView2 != null) {
                textView2.setText(inputModel.getEnd());
            }
        }
        TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.input_dialog_edit_text);
        if (textInputEditText != null) {
            // label is always applied as the field's starting text, with no -1 check.
            textInputEditText.setText(inputModel.getLabel());
        }
        if (inputModel.getSize() != -1) {
            TextInputEditText textInputEditText2 = (TextInputEditText) view.findViewById(R.id.input_dialog_edit_text);
            if (textInputEditText2 != null) {
                // size becomes the edit field's input type flags.
                textInputEditText2.setInputType(inputModel.getSize());
            }
        }
        TextInputEditText textInputEditText3 = (TextInputEditText) view.findViewById(R.id.input_dialog_edit_text);
        if (textInputEditText3 != null) {
            // Max lines always come from step, with no -1 check.
            textInputEditText3.setMaxLines(inputModel.getStep());
        }
        if (inputModel.getLimit() != -1) {
            TextInputEditText textInputEditText4 = (TextInputEditText) view.findViewById(R.id.input_dialog_edit_text);
            if (textInputEditText4 != null) {
                // limit is used as the hint's string resource id.
                textInputEditText4.setHint(inputModel.getLimit());
            }
        }
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.input_dialog_text_input_layout);
        if (textInputLayout != null) {
            // The counter is shown according to isFlagged(). Its max length is set only when offset
            // is not -1.
            textInputLayout.setCounterEnabled(inputModel.isFlagged());
        }
        if (inputModel.getOffset() != -1) {
            TextInputLayout textInputLayout2 = (TextInputLayout) view.findViewById(R.id.input_dialog_text_input_layout);
            if (textInputLayout2 != null) {
                textInputLayout2.setCounterMaxLength(inputModel.getOffset());
            }
        }
        final MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(dialog, null, view, true, false, true, false);
        // The dialog stays open after the positive button is pressed unless onPositiveBtnClick
        // dismisses it.
        dialog.noAutoDismiss();
        // init runs on the built dialog before the positive button is attached and before show().
        init.invoke(dialog);
        // slot supplies the positive button's string resource.
        dialog.positiveButton(inputModel.getSlot(), null, new InputConfirmListener(onPositiveBtnClick, dialog));
        dialog.show();
    }
}
