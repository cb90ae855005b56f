/*
 * Callable that fetches the unit's word strings for ContentEditor's bold formatting. It passes the
 * editor's current font size and line spacing to BookDatabase and wraps the list in a Result.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

public final class WordListLoader<V> implements Callable<Result<? extends List<? extends String>>> {
   public WordListLoader(Context context, ContentEditor editor) {
      super();
      this.context = context;
      this.editor = editor;
   }

   @Override
   public final Result<List<String>> call() {
      return AppUtilsKt.wrap(BookDatabase.Companion.getUnitWordStrings(this.context, ContentEditor.getFontSize(this.editor), ContentEditor.getLineSpacing(this.editor)));
   }
   final Context context;
   final ContentEditor editor;
}
