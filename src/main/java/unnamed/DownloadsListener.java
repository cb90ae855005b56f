/*
 * A one-method listener through which a page receives each updated download item of its type.
 */
package unnamed;

import com.dordario.eew.view.downloads.objects.DownloadItem;

/**
 * A downloads page as DownloadsPresenterImpl reaches it: every item the service posts for the
 * page's type (the sounds page, or the other one: pictures).
 */
public interface DownloadsListener {
    void onItemUpdated(DownloadItem item);
}
