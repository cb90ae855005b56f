/*
 * The editor reaches the page through getViewRef and calls onBackupChanged after storing or
 * removing the edited text.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * The reading presenter as the reading's editor (BackupPresenterImpl) sees it. Not the backup
 * settings' presenter.
 */
public interface BackupPresenter {
    WeakReference<BackupView> getViewRef();

    /**
     * The user's version of the reading was saved or deleted: the reading is drawn again.
     */
    void onBackupChanged();
}
