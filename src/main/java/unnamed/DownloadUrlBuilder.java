/*
 * A request body mapped by Gson; its four exposed fields, including the device id, are set one by
 * one, then build turns them into encrypted JSON.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The request for a purchased book's database (DownloadQueuePresenter): the account's uid, its
 * session token, the device's id and the book (1 to 6). build() gives the encrypted payload of
 * the download address (StoragePaths.getDownloadUrls).
 */
public final class DownloadUrlBuilder {
    /**
     * The string fields start empty rather than null, so a field that is never set is still
     * written as an empty string.
     */
    @Expose
    @SerializedName("uid")
    private String uid = "";

    @Expose
    @SerializedName("token")
    private String token = "";

    @Expose
    @SerializedName("android_id")
    private String androidId = "";

    /**
     * Stays 0 when setBookId is never called, which is outside the range of 1 to 6.
     */
    @Expose
    @SerializedName("book_id")
    private int bookId;

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public final void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /** The JSON of these fields under Crypto's native key (null when encryption fails). */
    public final String build() {
        return AppUtilsKt.toEncryptedJson(this);
    }
}
