package unnamed;

import android.os.Bundle;

public interface DelayedPlayerView extends DialogHelper {
   /**
    * Opens an exercise run with these extras (book_id, unit_id, exercise_type, exercise_show_type).
    */
   void showExercise(Bundle state);

   /**
    * delayMillis is in milliseconds.
    */
   void postDelayed(Runnable action, long delayMillis);

   void cancelPending();

   void setMuted(boolean muted);

   void setListener(ExerciseStartAdapter listener);
}
