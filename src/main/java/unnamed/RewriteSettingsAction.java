/*
 * Function run by BackupPresenterImpl.runWithContext: given a Context, it deletes the stored
 * edited reading for the two ids captured at construction, and invoke adapts the untyped call to
 * execute.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Context;

final class RewriteSettingsAction extends Lambda implements Function1 {
    final int itemCount;
    final int offset;

    public final void execute(Context it) {
        Intrinsics.checkNotNullParameter(it, "it");
        DatabaseHelper.getRepository(it).deleteEditedReading(itemCount, offset);
    }

    @Override
    public Object invoke(Object value) {
        execute((Context) value);
        return kotlin.Unit.INSTANCE;
    }

    RewriteSettingsAction(int itemCount, int offset) {
        super(1);
        this.itemCount = itemCount;
        this.offset = offset;
    }
}
