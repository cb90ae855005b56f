/*
 * Writes a unit's learning-state counts to the private preferences file word_states as one
 * comma-separated string under the key last_unit_states. For example, {3, 5, 0, 1} is stored as
 * "3,5,0,1", and an empty array stores an empty string. Each save overwrites the previous value.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the learning states of the unit whose words were all shown last (the four counts of
 * CardRepository.countStatusByUnit: grades 0-1, 2-3, 4-5 and 6), in the preferences file
 * word_states.
 */
public final class WordStateHelper {
    /**
     * The only instance, since the constructor is private.
     */
    public static final WordStateHelper INSTANCE = new WordStateHelper();

    private WordStateHelper() {
    }

    public final void saveWordStates(Context context, int[] states) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(states, "states");
        StringBuilder value = new StringBuilder();
        for (int index = 0; index < states.length; index++) {
            // A comma goes before every element but the first, so there is no trailing comma.
            if (index > 0) {
                value.append(',');
            }
            value.append(states[index]);
        }
        // apply() updates the preferences in memory at once and writes the file in the background.
        context.getSharedPreferences("word_states", Context.MODE_PRIVATE).edit().putString("last_unit_states", value.toString()).apply();
    }
}
