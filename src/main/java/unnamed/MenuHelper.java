/*
 * Reads the font size setting once and applies that same value to all four text areas of a
 * BackupView; if the activity or the view is null, setup does nothing.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.preferences.AppSettings;

/**
 * Applies the text size setting to the reading's texts.
 */
public final class MenuHelper {
    public final void setup(FragmentActivity activity, BackupView view) {
        if (activity == null || view == null) {
            return;
        }
        float size = AppSettings.instance.getFontSize();
        view.setTitleTextSize(size);
        view.setTitleTransTextSize(size);
        view.setContentTextSize(size);
        view.setTranslateContentTextSize(size);
    }
}
