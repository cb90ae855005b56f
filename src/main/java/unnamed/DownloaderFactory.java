/*
 * Singleton that wraps a non-null listener in either a DownloadTaskDelegate or a FileDownloader,
 * both typed DownloadLibrary<DownloadResult2>, and forwards a context to DownloadTaskDelegate's
 * companion.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class DownloaderFactory {
   public static final DownloaderFactory INSTANCE = new DownloaderFactory();

   private DownloaderFactory() {
   }

   public final DownloadLibrary<DownloadResult2> createDownloader(AnimatorEventListener downloadsListener) {
      Intrinsics.checkNotNullParameter(downloadsListener, "downloadsListener");
      return new DownloadTaskDelegate(downloadsListener);
   }

   public final DownloadLibrary<DownloadResult2> createPooledDownloader(AnimatorEventListener downloadsListener) {
      Intrinsics.checkNotNullParameter(downloadsListener, "downloadsListener");
      return new FileDownloader(downloadsListener);
   }

   public final void initialize(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // FileDownloader gets no context from this factory; only the delegate's companion is
      // initialized here.
      DownloadTaskDelegate.Companion.initialize(context);
   }
}
