/*
 * Positive-button handler for the input dialog: reads the text field from the dialog's view and
 * passes the bound dialog plus that text to the supplied two-argument callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.Unit;

final class InputConfirmListener extends Lambda implements Function1 {
	final Function2<MaterialDialog, String, Unit> onPositiveBtnClick;
	final MaterialDialog dialog;

	public final void confirm(MaterialDialog it) {
		Intrinsics.checkNotNullParameter(it, "it");
		TextInputEditText textInputEditText = (TextInputEditText) it.getView().findViewById(R.id.input_dialog_edit_text);
		// If the field is absent or its text is null, String.valueOf yields the literal string
		// "null" instead of failing.
		String str = String.valueOf(textInputEditText == null ? null : textInputEditText.getText());
		// The dialog captured at construction is passed on, not the argument this handler
		// received.
		onPositiveBtnClick.invoke(dialog, str);
	}

	@Override
	public Object invoke(Object obj) {
		confirm((MaterialDialog) obj);
		return Unit.INSTANCE;
	}

	InputConfirmListener(Function2<? super MaterialDialog, ? super String, Unit> on, MaterialDialog dialog) {
		super(1);
		onPositiveBtnClick = (Function2<MaterialDialog, String, Unit>) on;
		this.dialog = dialog;
	}
}
