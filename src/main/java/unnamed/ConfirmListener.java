package unnamed;

/**
 * Runs the stored callback when the dialog reports its positive action.
 */
final class ConfirmListener extends LambdaBase implements kn0 {
    final zm0<kotlin.q> callback;

    @Override
    public Object invoke(Object o) {
        onPositive((com.afollestad.materialdialogs.b) o);
        return kotlin.q.a;
    }

    ConfirmListener(zm0<kotlin.q> function0) {
        super(1);
        this.callback = function0;
    }

    /**
     * The dialog is only null-checked.
     */
    public final void onPositive(com.afollestad.materialdialogs.b dialog) {
        go0.e(dialog, "it");
        this.callback.a();
    }
}
