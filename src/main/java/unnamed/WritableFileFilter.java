/*
 * Stateless filter passed to the folder chooser in chooseFolder, so only entries whose canWrite
 * returns true are listed; the single shared INSTANCE serves every chooser.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.io.File;

final class WritableFileFilter extends Lambda implements Function1 {
   public static final WritableFileFilter INSTANCE = new WritableFileFilter();

   public final boolean isWritable(File it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it.canWrite();
   }

   @Override
   public Object invoke(Object it) {
      return this.isWritable((File) it);
   }

   WritableFileFilter() {
      super(1);
   }
}
