/*
 * Presenter for editing one stored reading. bind loads any saved edit for a pair of ids into
 * pendingBackup and fills the view. dismiss starts edit mode, either directly or after a dialog
 * whose buttons call back through resumeBackup. scrollTo copies the view's fields into
 * pendingBackup and writes them to the repository, and setOffset deletes the stored edit and falls
 * back to initialBackup. Repository work goes through runWithContext, which needs the context
 * given to bind, and the view is fetched afresh on each use and may be null.
 */
package unnamed;

import android.content.Context;

import com.dordario.eew.util.preferences.AppPreferences;

import java.lang.ref.WeakReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Edits a unit reading's title and text (the user's version, kept in cards_db). pendingBackup
 * holds unsaved edits and takes priority over initialBackup whenever the fields are shown.
 */
public final class BackupPresenterImpl implements ActionBarHost {
    /**
     * Supplies the view reference and is told through onBackupChanged whenever pendingBackup is
     * replaced or cleared.
     */
    private final BackupPresenter presenter;

    /**
     * Held weakly so this object does not keep the context alive; the constructor starts it empty,
     * so repository calls before bind only show the info message from runWithContext.
     */
    private WeakReference<Context> contextRef;
    /**
     * Unsaved edit, built from the view or loaded from the repository; null means initialBackup is
     * shown as is.
     */
    private BackupInfo pendingBackup;
    private BackupInfo initialBackup;
    /**
     * Ids set by bind that loadBackup uses for its lookup; scrollTo and setOffset take their own
     * pair instead.
     */
    private int itemCount;
    private int offset;
    /**
     * True while edit mode is shown; set by showProgress and cleared by hideProgress.
     */
    private boolean inProgress;

    public BackupPresenterImpl(BackupPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
        this.contextRef = new WeakReference<>(null);
    }

    @Override
    public void onReset() {
        refreshFields();
        finishAction();
    }

    @Override
    public boolean isActive() {
        if (isEnabled()) {
            hideProgress();
            return true;
        }
        return false;
    }

    @Override
    public BackupInfo getState() {
        return this.pendingBackup;
    }

    @Override
    public boolean isEnabled() {
        return this.inProgress;
    }

    @Override
    public void scrollTo(int itemCount, int offset) {
        saveBackup(getCurrentEmail(), getLocalUsername());
        persistBackup(itemCount, offset);
        finishAction();
    }

    @Override
    public void setOffset(int itemCount, int offset) {
        rewriteSettings(itemCount, offset);
        this.pendingBackup = null;
        presenter.onBackupChanged();
        refreshFields();
        finishAction();
    }

    @Override
    public void bind(Context context, BackupInfo backupInfo, int currentAyat, int currentPageId) {
        this.contextRef = new WeakReference<>(context);
        this.initialBackup = backupInfo;
        this.itemCount = currentAyat;
        this.offset = currentPageId;
        this.pendingBackup = context == null ? null : loadBackup(context);
        refreshFields();
    }

    @Override
    public void dismiss() {
        if (!showConfirmDialog()) {
            showProgress();
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the ids written are the caller's.
     * Nothing is written when pendingBackup is null.
     */
    private void persistBackup(int itemCount, int offset) {
        runWithContext(it -> {
            BackupInfo backup = pendingBackup;
            if (backup != null) {
                backup.setBookId(itemCount);
                backup.setUnitId(offset);
                DatabaseHelper.getRepository(it).saveEditedReading(backup);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    private BackupInfo loadBackup(Context context) {
        BackupInfo base = DatabaseHelper.getRepository(context).getEditedReading(itemCount, offset);
        if (base == null) {
            return null;
        }
        // The stored record takes the title and reading translations from initialBackup, using ""
        // when either is missing.
        String currentEmail = initialBackup != null ? initialBackup.getTitleTranslation() : null;
        if (currentEmail == null) {
            currentEmail = "";
        }
        base.setTitleTranslation(currentEmail);
        String username = initialBackup != null ? initialBackup.getReadingTranslation() : null;
        if (username == null) {
            username = "";
        }
        base.setReadingTranslation(username);
        return base;
    }

    /**
     * Replaces pendingBackup with a new BackupInfo holding only the title and reading, with null
     * turned into "".
     */
    private void storeBackupLocal(String email, String username) {
        BackupInfo updated = new BackupInfo();
        updated.setTitle(email != null ? email : "");
        updated.setReading(username != null ? username : "");
        pendingBackup = updated;
    }

    /**
     * Always leaves pendingBackup non-null, and the presenter is notified only after the reading
     * may have been blanked.
     */
    private void saveBackup(String email, String username) {
        storeBackupLocal(email, username);
        // A reading left unchanged is blanked in the pending copy, and refreshFields then shows
        // the initial reading again.
        clearPendingIfMatches(username);
        presenter.onBackupChanged();
    }

    /**
     * Text in the title field wins; otherwise initialBackup's title is used, and null comes back
     * only when both are missing.
     */
    private String getCurrentEmail() {
        BackupView view = getView();
        String emailFromView = view != null ? view.getTitleEditText() : null;
        if (emailFromView != null) {
            return emailFromView;
        }
        return initialBackup != null ? initialBackup.getTitle() : null;
    }

    /**
     * Same fallback as getCurrentEmail, for the reading field and initialBackup's reading.
     */
    private String getLocalUsername() {
        BackupView view = getView();
        String usernameFromView = view != null ? view.getEditText() : null;
        if (usernameFromView != null) {
            return usernameFromView;
        }
        return initialBackup != null ? initialBackup.getReading() : null;
    }

    /**
     * The title comes from pendingBackup whenever it is set, even if empty, while a blank reading
     * is replaced by the initial one. Example: a pending title "T" with reading "" shows "T" and
     * initialBackup's reading.
     */
    private void refreshFields() {
        BackupInfo info = pendingBackup;
        if (info == null) {
            info = initialBackup;
        }
        String username = null;
        String nameSource = info != null ? info.getReading() : null;
        // A null or blank reading shows the initial reading instead.
        if (nameSource == null || kotlin.text.StringsKt.isBlank(nameSource)) {
            username = initialBackup != null ? initialBackup.getReading() : null;
        } else if (info != null) {
            username = info.getReading();
        }
        BackupView view = getView();
        if (view != null) {
            view.setEditText(username);
        }
        BackupView emailView = getView();
        if (emailView != null) {
            String email = info != null ? info.getTitle() : null;
            emailView.setTitleEditText(email);
        }
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal, so a null username matches when initialBackup
     * has no reading.
     */
    private void clearPendingIfMatches(String username) {
        String initialName = initialBackup == null ? null : initialBackup.getReading();
        if (Intrinsics.areEqual(username, initialName) && pendingBackup != null) {
            pendingBackup.setReading("");
        }
    }

    private BackupView getView() {
        return (BackupView) presenter.getViewRef().get();
    }

    private void finishAction() {
        BackupView viewRef = getView();
        if (viewRef != null) {
            viewRef.hideKeyboard();
        }
        hideProgress();
    }

    private void rewriteSettings(int itemCount, int offset) {
        runWithContext(new RewriteSettingsAction(itemCount, offset));
    }

    /**
     * Without a context the action is skipped and, if a view exists, an info message is shown;
     * nothing is kept to run later.
     */
    private void runWithContext(Function1<? super Context, kotlin.Unit> action) {
        Context context = contextRef.get();
        if (context != null) {
            action.invoke(context);
            return;
        }
        BackupView view = getView();
        if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886291, null, 2, null);
        }
    }

    /**
     * Returns true whenever the preference is set, so dismiss does not start edit mode itself; the
     * dialog is built only when a view is present.
     */
    private boolean showConfirmDialog() {
        if (AppPreferences.instance.getShouldShowReadingEditDialog2()) {
            BackupView view = getView();
            if (view != null) {
                // Both buttons start edit mode, and the negative one also writes the preference.
                final class ConfirmDialogConfig extends Lambda implements Function1 {
                    public final void configure(com.afollestad.materialdialogs.MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "$this$showDialog");
                        dialog.positiveButton(2131886841, null, new ConfirmDialogPositive(BackupPresenterImpl.this));
                        dialog.negativeButton(2131886835, null, new ConfirmDialogNegative(BackupPresenterImpl.this));
                    }

                    @Override
                    public Object invoke(Object value) {
                        configure((com.afollestad.materialdialogs.MaterialDialog) value);
                        return kotlin.Unit.INSTANCE;
                    }

                    ConfirmDialogConfig() {
                        super(1);
                    }
                }
                view.showDialog(2131886877, 2131886876, new ConfirmDialogConfig());
            }
            return true;
        }
        return false;
    }

    /**
     * The view changes run only when edit mode is off, so a second call just keeps inProgress
     * true.
     */
    private void showProgress() {
        if (!isEnabled()) {
            BackupView view = getView();
            if (view != null) {
                view.showNextSwitcher();
            }
            BackupView backupView2 = getView();
            if (backupView2 != null) {
                backupView2.setEditToolbarVisible(true);
            }
            BackupView backupView3 = getView();
            if (backupView3 != null) {
                backupView3.setButtonsVisible(false);
            }
        }
        inProgress = true;
    }

    /**
     * Unlike showProgress this runs unconditionally, restoring the normal controls even when edit
     * mode was already off.
     */
    private void hideProgress() {
        BackupView backupView = getView();
        if (backupView != null) {
            backupView.showPreviousSwitcher();
        }
        BackupView backupView2 = getView();
        if (backupView2 != null) {
            backupView2.setEditToolbarVisible(false);
        }
        BackupView backupView3 = getView();
        if (backupView3 != null) {
            backupView3.setButtonsVisible(true);
        }
        inProgress = false;
    }

    /**
     * Gives code outside this class the same pendingBackup object that the presenter holds.
     */
    public static final BackupInfo getPendingBackup(BackupPresenterImpl instance) {
        return instance.pendingBackup;
    }

    /**
     * Lets the dialog button handlers reach the private showProgress.
     */
    public static final void resumeBackup(BackupPresenterImpl instance) {
        instance.showProgress();
    }
}
