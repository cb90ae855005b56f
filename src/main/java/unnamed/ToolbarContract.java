/*
 * Adds toolbar wiring, menu selection and loading-indicator calls to ReadingPresenterBase.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public interface ToolbarContract extends ReadingPresenterBase {
    boolean onMenuItemSelected(MenuItem item);

    void setToolbar(Toolbar toolbar);

    void showLoading();

    void hideLoading();
}
