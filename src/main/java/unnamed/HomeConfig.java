/*
 * Gson-mapped holder of the help content. version, message and items are read only through
 * getters, and getItems returns the held list itself. items starts as an empty list, so a response
 * without items yields no entries, as long as Gson uses the no-argument constructor.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Decrypted answer of ghc: the help content (FAQ entries and a message) with its version, the
 * number that helpContentServerVersion is compared with.
 */
public final class HomeConfig {
    @Expose
    @SerializedName("version")
    private int version;
    @Expose
    @SerializedName("message")
    private String message = "";
    @Expose
    @SerializedName("items")
    private List<FaqItem> items = new ArrayList<>();

    public final int getVersion() {
        return this.version;
    }

    public final String getMessage() {
        return this.message;
    }

    public final List<FaqItem> getItems() {
        return this.items;
    }
}
