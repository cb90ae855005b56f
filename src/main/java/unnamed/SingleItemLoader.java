/*
 * Callable that loads the current reading for ContentEditor on a background thread. It queries
 * BookDatabase with the editor's font size and line spacing, read at call time, and wraps the
 * outcome in a Result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class SingleItemLoader<V> implements Callable<Result<? extends BackupInfo>> {
   public SingleItemLoader(Context context, ContentEditor editor) {
      super();
      this.context = context;
      this.editor = editor;
   }

   @Override
   public final Result<BackupInfo> call() {
      return AppUtilsKt.wrap(BookDatabase.Companion.getReading(this.context, ContentEditor.getFontSize(this.editor), ContentEditor.getLineSpacing(this.editor)));
   }
   final Context context;
   final ContentEditor editor;
}
