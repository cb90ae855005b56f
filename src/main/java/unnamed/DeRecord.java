/*
 * A status record mapped by Gson that adds a list of integer ids to ServerConfigResponse's fields.
 * serialize writes it with the app's shared Gson, and Companion.parse reads it back the same way.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The versions record: the status record with the ids of the installation's support tickets that
 * have an unread answer. serialize and parse give the JSON form kept in the remote config.
 */
public class DeRecord extends ServerConfigResponse {
    /**
     * Static holder, so callers can write DeRecord.Companion.parse(json).
     */
    public static final Companion Companion = new Companion();

    @Expose
    @SerializedName("unread_tickets")
    private List<Integer> items;

    public DeRecord() {
        // The no-argument constructor starts with an empty list; the other constructor keeps
        // whatever list it is given, including null.
        this.items = new ArrayList<>();
    }

    public DeRecord(int status, int helpContentServerVersion, List<Integer> items) {
        super(status, helpContentServerVersion);
        this.items = items;
    }

    public final List<Integer> getItems() {
        return this.items;
    }

    public final String serialize() {
        return AppUtilsKt.getGson().toJson(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public final DeRecord parse(String json) {
            return AppUtilsKt.getGson().fromJson(json, DeRecord.class);
        }
    }
}
