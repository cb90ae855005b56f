package unnamed;

/**
 * Dismisses the dialog captured at construction. The argument is only null-checked.
 */
final class DismissDialogAction extends LambdaBase implements Function1 {
    final com.afollestad.materialdialogs.b dialog;

    public final void dismissDialog(com.afollestad.materialdialogs.b it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.dialog.dismiss();
    }

    DismissDialogAction(com.afollestad.materialdialogs.b dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object p1) {
        this.dismissDialog((com.afollestad.materialdialogs.b) p1);
        return kotlin.q.a;
    }
}
