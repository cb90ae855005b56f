package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for a new name, prefilled with the current one; the callback gets the text entered.
 */
public final class RenameDialog {
    public static final RenameDialog INSTANCE = new RenameDialog();

    private RenameDialog() {
    }

    public final void show(Context context, String currentName, Function1<? super String, Unit> callback) {
        InputDialog.INSTANCE.showInput(context, currentName, callback);
    }
}
