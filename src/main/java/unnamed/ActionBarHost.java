/*
 * Declares a host that is bound to a context, a BackupInfo and an x/y offset, and can then be
 * scrolled, reset or dismissed.
 */
package unnamed;

import android.content.Context;

public interface ActionBarHost {
    void bind(Context context, BackupInfo backupInfo, int offsetX, int offsetY);

    void dismiss();

    BackupInfo getState();

    boolean isActive();

    boolean isEnabled();

    void onReset();

    void scrollTo(int x, int y);

    void setOffset(int offsetX, int offsetY);
}
