package unnamed;

final class ConfirmDialogPositive extends ho0 implements kn0 {
    final BackupPresenterImpl outer;

    /**
     * Positive button: enters edit mode and leaves the confirm preference as it is.
     */
    public final void onClick(com.afollestad.materialdialogs.b it) {
        go0.e(it, "it");
        BackupPresenterImpl.resumeBackup(outer);
    }

    @Override
    public Object invoke(Object value) {
        onClick((com.afollestad.materialdialogs.b) value);
        return kotlin.Unit.INSTANCE;
    }

    ConfirmDialogPositive(BackupPresenterImpl outer) {
        super(1);
        this.outer = outer;
    }
}
