/*
 * Everything the reading presenter and its editors touch on the page: the text and translation
 * fields, text sizes, the edit switchers, the sound bar and button, screen flags, and the
 * underlying TextViews and image. getLifecycleOwner returns null once the page has no view, so
 * callers must cope with that.
 */
package unnamed;

import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

/**
 * The unit's reading page (ReadingFragment) as its presenter, content editor and reading editor
 * see it. Not the backup settings' view.
 */
public interface BackupView extends BaseView {
    /**
     * Runs the task on the page after delay milliseconds, for example to scroll once layout has
     * happened.
     */
    void postScrollDelayed(Runnable runnable, long delay);

    /**
     * Null while the page has no view.
     */
    LifecycleOwner getLifecycleOwner();

    /**
     * Opens another unit's reading.
     */
    void navigateTo(int bookId, int unitId, boolean showContent);

    /**
     * The switchers between the reading and its edit fields.
     */
    void showNextSwitcher();

    void showPreviousSwitcher();

    void setTitleEditText(String text);

    String getTitleEditText();

    void setEditText(String text);

    String getEditText();

    void setContentText(String text);

    void setContentSpannable(Spannable content);

    void setTranslateText(String text);

    void setTranslateVisible(boolean visible);

    void setTitleTransText(String text);

    void setTitleTransVisible(boolean visible);

    void setTitleTextSize(float size);

    void setContentTextSize(float size);

    void setTranslateContentTextSize(float size);

    void setTitleTransTextSize(float size);

    /**
     * true hides the sound bar (back into the sound button), false shows it.
     */
    void toggleSoundBar(boolean visible);

    void hideKeyboard();

    void setButtonsVisible(boolean visible);

    void setSoundButtonVisible(boolean visible);

    void setEditToolbarVisible(boolean visible);

    SoundBarView getSoundBarView();

    void setOrientation(int orientation);

    void setKeepScreenOn(boolean keepScreenOn);

    TextView getTitleView();

    TextView getContentView();

    ImageView getImageView();

    View getSoundButton();

    /**
     * Starts the intent from the page, so the presenter needs no context of its own.
     */
    void startActivity(Intent intent);
}
