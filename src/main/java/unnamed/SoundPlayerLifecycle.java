/*
 * Callbacks that a sound player holder receives as an activity is created, started and resumed and
 * as a context attaches or detaches, plus access to its SoundPlayerService.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;

public interface SoundPlayerLifecycle {
   void onActivityCreated(FragmentActivity activity);

   void onActivityStarted(FragmentActivity activity);

   void onActivityResumed(FragmentActivity activity);

   void onContextAttached(Context context);

   SoundPlayerService getSoundPlayer();

   void onContextDetached(Context context);
}
