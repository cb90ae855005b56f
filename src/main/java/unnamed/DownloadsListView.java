/*
 * The calls a per-type presenter makes on its page: it registers itself, installs the list adapter
 * and switches the page's single button between two states.
 */
package unnamed;

/**
 * A downloads page (DownloadsFragment) as its presenter, DownloadsTypeRequest, sees it.
 */
public interface DownloadsListView {
    void setPresenter(DownloadsTypeRequest presenter);

    void setAdapter(DownloadsAdapter adapter);

    /** The page's button offers to download every pack of the type. */
    void showDownloadAllState();

    /** The page's button offers to stop the downloads of the type. */
    void showStopAllState();
}
