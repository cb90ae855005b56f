package unnamed;

import android.os.Bundle;

public interface DelayedPlayerView extends DialogHelper {
   void restoreState(Bundle state);

   /**
    * delayMillis is in milliseconds. restoreState takes a Bundle of previously saved state.
    */
   void postDelayed(Runnable action, long delayMillis);

   void cancelPending();

   void setMuted(boolean muted);

   void setListener(ExerciseStartAdapter listener);
}
