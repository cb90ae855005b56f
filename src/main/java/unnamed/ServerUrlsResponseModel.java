/*
 * Gson-mapped holder of two server-list strings and a version number, exposed only through final
 * getters; subclasses such as ServerListResponse reuse the same fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server lists as stored: each list is the encrypted text (Crypto.encryptWithNativeKey of a
 * JSON array of base URLs) that AppPreferencesNonBackup keeps and decrypts itself. Primary is the
 * API list, secondary the download list; a null list leaves the stored one as it is.
 */
public class ServerUrlsResponseModel {
    /**
     * Held and returned exactly as received.
     */
    @Expose
    @SerializedName("api_servers")
    private String primaryServerUrl;
    @Expose
    @SerializedName("download_servers")
    private String secondaryServerUrl;
    /**
     * A reply without servers_version leaves this at 0, the Java default for an int field.
     */
    @Expose
    @SerializedName("servers_version")
    private int serverAddressVersion;

    public final String getPrimaryServerUrl() {
        return this.primaryServerUrl;
    }

    public final String getSecondaryServerUrl() {
        return this.secondaryServerUrl;
    }

    public final int getServerAddressVersion() {
        return this.serverAddressVersion;
    }
}
