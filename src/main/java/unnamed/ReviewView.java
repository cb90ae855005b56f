/*
 * Extends DialogHelper, so one implementing fragment serves both the dialog calls and these screen
 * calls; every call here only sets state, and only provideNavController returns a value.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;

import com.mikepenz.iconics.typeface.IIcon;

/**
 * A review screen's fragment (ReviewBaseFragment) as its presenter sees it: the repeat and
 * remaining counts, the toolbar icons, the nested navigation the reviewed items are shown in, and
 * the screen's orientation and keep-awake state.
 */
public interface ReviewView extends DialogHelper {
    void setScreenOrientation(int mode);

    /** A null toolbar means the fragment's own. */
    void setToolbarIcon(Toolbar toolbar, int menuItemId, IIcon icon);

    void finishActivity();

    NavController provideNavController();

    void setScreenAwake(boolean isActive);

    void setRepeatCount(int count);

    void setRemainCount(int count);
}
