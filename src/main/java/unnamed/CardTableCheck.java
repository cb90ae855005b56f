/*
 * Restores the user database from a backup file as a Callable meant for a background thread, and
 * wraps one of three integer status codes as its result. If the file has a card_table, the
 * repository restores from it; otherwise no restore is tried.
 */
package unnamed;

import android.content.Context;

import com.dordario.eew.util.preferences.AppPreferences;

import java.util.concurrent.Callable;

public final class CardTableCheck<V> implements Callable {
    final String path;
    final Context context;

    public CardTableCheck(String path, Context context) {
        this.path = path;
        this.context = context;
    }

    @Override
    public final Result<Integer> call() {
        // The default status is kept when the file has no card_table, so nothing is touched.
        int status = 2131886181;
        if (CardMapper.INSTANCE.hasTable(path, "card_table")) {
            CardTableRecord creator = CardTableRecord.Companion.create();
            CardRepository database = DatabaseHelper.getRepository(context);
            // On success the backup file is deleted and remaining-word counts are rebuilt. On
            // failure the file stays in place for the caller to read.
            if (database.restoreFromBackup(path, creator)) {
                AppUtilsKt.toFile(path).delete();
                AppPreferences.instance.initializeBookRemainingWords();

                status = 2131886203;
            } else {
                status = 2131886200;
            }
        }
        
        return AppUtilsKt.wrap(Integer.valueOf(status));
    }
}
