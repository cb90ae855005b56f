/*
 * onStart and onStop get only the application context, so they receive no activity; onDestroy
 * alone gets the FragmentActivity itself.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Activity lifecycle as the unit and review screens forward it: onAttach and onPause (from
 * ReadingPresenterBase), onStart, onStop and onDestroy. BaseActivityPresenter implements it.
 */
public interface PresenterLifecycle extends ReadingPresenterBase {
    void onStart(Context applicationContext);

    void onStop(Context applicationContext);

    void onDestroy(FragmentActivity activity);
}
