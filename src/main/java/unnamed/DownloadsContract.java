/*
 * The actions the downloads overview page triggers on its presenter, on top of the attach step
 * from ReadingPresenterBase.
 */
package unnamed;

import android.content.Intent;

/**
 * The downloads overview page's presenter (DownloadsPresenter): the storage folder, and the sound
 * and picture zips the user imports.
 */
public interface DownloadsContract extends ReadingPresenterBase {
    void pickSounds();

    void pickPictures();

    void openDownloadsSite();

    /** Offers the app's own folder (made if missing) as the storage folder. */
    void onFolderRequested();

    /** Lets the user type the storage folder, or browse for it. */
    void showEditFolderDialog();

    /**
     * Returns whether the result belonged to the presenter; the page passes any other result on to
     * the default handling.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
