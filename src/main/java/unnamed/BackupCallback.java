/*
 * Two steps: attach supplies the context and an optional progress view, then startBackup runs the
 * fetch and the import.
 */
package unnamed;

import android.content.Context;

/**
 * Restores the signed-in account's backup from the server (SilentBackupController). attach gives
 * it the context and the view that shows its progress (null for none); startBackup fetches the
 * backup and imports it.
 */
public interface BackupCallback {
    void attach(Context context, ProgressView3 view);

    void startBackup();
}
