/*
 * A request body mapped by Gson; its four exposed fields are set one by one, then build turns them
 * into encrypted JSON.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The request for a book's database (UpdatePresenter): the account's uid, its session token, its
 * e-mail and the book (1 to 6). build() gives the encrypted payload of the download address
 * (StoragePaths.getDownloadUrls).
 */
public final class DownloadParams {
    /**
     * The string fields start empty rather than null, so a field that is never set is still
     * written as an empty string.
     */
    @Expose
    @SerializedName("uid")
    private String userId = "";

    @Expose
    @SerializedName("token")
    private String token = "";

    @Expose
    @SerializedName("account")
    private String account = "";

    /**
     * Stays 0 when setBookId is never called, which is outside the range of 1 to 6.
     */
    @Expose
    @SerializedName("book_id")
    private int bookId;

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /** The JSON of these fields under Crypto's native key (null when encryption fails). */
    public final String build() {
        return AppUtilsKt.toEncryptedJson(this);
    }
}
