/*
 * Configures a settings screen through BaseActivity hooks: it supplies the backup layout, enables
 * the nav controller, and returns the field values for the toolbar flag and the start destination
 * id.
 */
package com.dordario.eew.view.settings.backup;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;

public final class BackupActivity extends BaseActivity {

    private boolean backupEnabled;

    private final int titleResId = 2131755009;

    private final boolean homeEnabled = true;

    @Override
    public boolean hasNavController() {
        return homeEnabled;
    }

    @Override
    public boolean hasToolbar() {
        return backupEnabled;
    }

    @Override
    public int getStartDestinationId() {
        return titleResId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_backup;
    }
}
