/*
 * Pairs the base presenter with a SoundServiceBinder that takes this presenter as its playback
 * listener, and forwards each lifecycle hook to it. onAttach first stores the activity, then hands
 * it on. onStart and onStop pass the application context, and onDestroy passes the activity. The
 * binder is created once per presenter and lives as long as the presenter does.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.unit.soundPlayer.SoundPlaybackListener;

/**
 * Base of the presenters of activities that play sounds (unit and review). Besides the base
 * presenter it drives the sound player's binding through the activity lifecycle
 * (PresenterLifecycle): attach initialises the player, start registers its receiver, stop
 * unregisters it and destroy releases the player and stops a service still playing.
 */
public abstract class BaseActivityPresenter<V> extends BasePresenter<V>
        implements PresenterLifecycle, SoundPlaybackListener {
    private final SoundPlayerLifecycle soundPlayerLifecycle = new SoundServiceBinder(this);

    public final SoundPlayerLifecycle getSoundPlayerLifecycle() {
        return soundPlayerLifecycle;
    }

    @Override
    public void onAttach(FragmentActivity activity) {
        // super runs first, so the activity and context references are set before the binder acts.
        super.onAttach(activity);
        // A null activity still updates the base references but skips the binder.
        if (activity != null) {
            soundPlayerLifecycle.onActivityResumed(activity);
        }
    }

    @Override
    public void onStart(Context applicationContext) {
        soundPlayerLifecycle.onContextAttached(applicationContext);
    }

    @Override
    public void onStop(Context applicationContext) {
        soundPlayerLifecycle.onContextDetached(applicationContext);
    }

    @Override
    public void onDestroy(FragmentActivity activity) {
        soundPlayerLifecycle.onActivityCreated(activity);
    }
}
