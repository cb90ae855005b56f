/*
 * Callable that importArchive runs on an IO thread; it extracts the archive at path and wraps the
 * outcome in a Result.
 */
package unnamed;

import java.util.concurrent.Callable;

import com.dordario.eew.util.StoragePaths;

public final class ImportTask<V> implements Callable {
   final String path;

   @Override
   public final Result<Integer> call() {
      return AppUtilsKt.wrap(StoragePaths.INSTANCE.extractArchive(this.path));
   }

   public ImportTask(String path) {
      this.path = path;
   }
}
