/*
 * Gson-mapped holder of the single status key; a reply without that key leaves status at 0.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain (not encrypted) answer of ru and sud: a status code only. For ru, -2 means the stored
 * session is no longer valid (the app logs out) and 1 that the device was recorded.
 */
public class StatusResponse {
    @Expose
    @SerializedName("status")
    private int status;

    public final int getStatus() {
        return this.status;
    }
}
