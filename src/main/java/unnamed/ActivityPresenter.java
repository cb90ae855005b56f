package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Activity lifecycle as UnitActivity forwards it: attachActivity (from ReadingPresenterBase) in
 * onCreate, then onActivityStart, onActivityPause, persistBookId in onStop and detachActivity in
 * onDestroy.
 */
public interface ActivityPresenter extends ReadingPresenterBase {
    void onActivityStart(Context applicationContext);

    void onActivityPause();

    void persistBookId(Context applicationContext);

    void detachActivity(FragmentActivity activity);
}
