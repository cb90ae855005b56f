/*
 * The page interface of the overview page; it extends DialogHelper with the path, progress and
 * activity-start calls that its presenter needs.
 */
package unnamed;

import android.content.Intent;

/**
 * The downloads overview page (DownloadsOverviewFragment) as its presenter, DownloadsPresenter,
 * sees it: the storage folder, the progress of an import, the zip picker.
 */
public interface DownloadsView extends DialogHelper {
    void showSavePath(String path);

    void showProgressMessage(int messageRes);

    void setProgressVisible(boolean visible);

    void startActivityForResult(Intent intent, int requestCode);

    /**
     * A static helper for calls to setProgressVisible that leave out visible.
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Bit 1 of the mask leaves visible at its default, true. */
        public static void setProgressVisible$default(DownloadsView view, boolean visible, int mask, Object marker) {
            // A non-null marker stands for a super call with default arguments, which is refused.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setProgressVisible");
            }
            // Bit 1 of mask forces true: mask 1 with visible false still shows the progress, while
            // mask 0 passes visible on unchanged.
            view.setProgressVisible((mask & 1) != 0 || visible);
        }
    }
}
