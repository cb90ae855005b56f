/*
 * Models one row of the purchased-books list as a closed set of states. The private constructor
 * lets only the four nested classes extend it. Each subclass fixes the row's icon, its colour
 * resource and whether a tap is taken, while the base keeps the book slot and the image and title
 * that the screen sets. A row changes state by being replaced with an instance of another
 * subclass, since the slot is final and the state lives in the type.
 */
package unnamed;

import com.dordario.eew.R;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

/**
 * A row of the purchased-books screen: one of the six books (bookIndex 0 to 5) in one state.
 * Locked: not owned; Downloading: owned and queued or downloading; NotDownloaded: the download
 * failed or was cancelled, a tap tries again; Downloaded: imported.
 */
public abstract class BookDownloadItem {
    private final int bookIndex;
    private int imageRes;
    /**
     * Starts empty rather than null, so a row shown before setTitle still has text.
     */
    private String title = "";

    private BookDownloadItem(int bookIndex) {
        this.bookIndex = bookIndex;
    }

    public final int getBookIndex() {
        return this.bookIndex;
    }

    public final int getImageRes() {
        return this.imageRes;
    }

    public final void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * A Google Material icon from the Iconics library, tinted with getIconColorRes.
     */
    public abstract IIcon getIcon();

    public abstract int getIconColorRes();

    /**
     * Locked and NotDownloaded take taps; the two states with a download running or done do not.
     */
    public abstract boolean isClickable();

    public static final class Locked extends BookDownloadItem {
        public Locked(int bookIndex) {
            super(bookIndex);
        }

        @Override
        public IIcon getIcon() {
            return GoogleMaterial.Icon.gmd_lock;
        }

        @Override
        public int getIconColorRes() {
            // The error colour marks a book not yet owned.
            return R.color.error;
        }

        @Override
        public boolean isClickable() {
            return true;
        }
    }

    public static final class Downloading extends BookDownloadItem {
        public Downloading(int bookIndex) {
            super(bookIndex);
        }

        @Override
        public IIcon getIcon() {
            return GoogleMaterial.Icon.gmd_autorenew;
        }

        @Override
        public int getIconColorRes() {
            return R.color.text_primary;
        }

        @Override
        public boolean isClickable() {
            return false;
        }
    }

    public static final class NotDownloaded extends BookDownloadItem {
        public NotDownloaded(int bookIndex) {
            super(bookIndex);
        }

        @Override
        public IIcon getIcon() {
            return GoogleMaterial.Icon.gmd_file_download;
        }

        @Override
        public int getIconColorRes() {
            return R.color.text_primary;
        }

        @Override
        public boolean isClickable() {
            return true;
        }
    }

    public static final class Downloaded extends BookDownloadItem {
        public Downloaded(int bookIndex) {
            super(bookIndex);
        }

        @Override
        public IIcon getIcon() {
            return GoogleMaterial.Icon.gmd_check_circle;
        }

        @Override
        public int getIconColorRes() {
            return R.color.green;
        }

        @Override
        public boolean isClickable() {
            return false;
        }
    }
}
