package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

final class DialogShowAction extends LambdaBase implements SingleArgFunction {
    /**
     * A single shared instance. It holds no state and is reused for every dialog.
     */
    public static final DialogShowAction instance = new DialogShowAction();

    public final void showDialogBody(MaterialDialog dialog) {
        MaterialDialog.v(dialog, 2131886841, null, null, 6, null);
    }

    @Override
    public Object invoke(Object value) {
        showDialogBody((MaterialDialog) value);
        return kotlin.Unit.INSTANCE;
    }

    DialogShowAction() {
        super(1);
    }

}
