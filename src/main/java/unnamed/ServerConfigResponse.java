/*
 * Gson fills it from the server or remote config JSON, and the getters answer the app's update and
 * feature questions. applyServerConfig writes the two popup messages into the non-backup
 * preferences. The help URL and SKU price getters fall back to stored values when the record left
 * them null, and the seven apply methods before applyServerConfig have empty bodies.
 */
package unnamed;

import android.content.Context;

import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.settings.objects.PopupConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fields left out of a record keep the preferences' defaults (servers version 3, five website
 * button failures, the catalog prices, the stored help URL).
 *
 * The app's status and versions record, as the server (cv) and the remote config
 * (app_versions_v3) send it. AppPreferences.applyServerResponse stores it.
 */
public class ServerConfigResponse {
    /** True when the server could not answer the request; nothing is applied then. */
    @Expose
    @SerializedName("error")
    private boolean error;
    /** 1 when a newer app version is available. */
    @Expose
    @SerializedName("status")
    private int status;
    /** True when the installed version can no longer be used. */
    @Expose
    @SerializedName("force_update")
    private boolean forceUpdate;
    /** True when the server reports a problem with this installation (help dialog). */
    @Expose
    @SerializedName("state_error")
    private boolean stateError;
    /**
     * Version of the help content on the server; the two-argument constructor sets it together
     * with status.
     */
    @Expose
    @SerializedName("help_version")
    private int helpContentServerVersion;
    /** JSON text of the list of the six book databases' versions. */
    @Expose
    @SerializedName("db_versions")
    private String databaseServerVersionsJson;
    /**
     * Null when the record has no help URL; getHelpUrl then returns the stored one instead.
     */
    @Expose
    @SerializedName("help_url")
    private String helpUrl;
    /**
     * These initial values hold when the field is absent, because the class has a no-argument
     * constructor for Gson to use; an explicit value, even 0, replaces them.
     */
    @Expose
    @SerializedName("servers_version")
    private int serverAddressVersion = 3;
    @Expose
    @SerializedName("site_btn_fail_count")
    private int websiteButtonFailCount = 5;
    /**
     * Null when absent, in which case getBillingSkuPrices returns the catalog's prices.
     */
    @Expose
    @SerializedName("sku_prices")
    private List<Integer> billingSkuPrices;
    @Expose
    @SerializedName("social_login")
    private boolean socialLoginEnabled;
    @Expose
    @SerializedName("purchase_without_verify")
    private boolean purchaseWithoutVerifyEnabled;
    @Expose
    @SerializedName("server_message")
    private PopupConfig serverMessage;
    @Expose
    @SerializedName("update_message")
    private PopupConfig updateMessage;

    public ServerConfigResponse() {
    }

    /**
     * Builds a record with only status and help version; every other field keeps its initial
     * value, for example servers version 3, a fail count of 5 and error false.
     */
    public ServerConfigResponse(int status, int helpContentServerVersion) {
        this.status = status;
        this.helpContentServerVersion = helpContentServerVersion;
    }

    public final boolean isError() {
        return this.error;
    }

    /**
     * Returns state_error, not error; isError is the failed-request flag.
     */
    public final boolean hasError() {
        return this.stateError;
    }

    public final int getStatus() {
        return this.status;
    }

    public final boolean shouldUpdateAppToContinue() {
        return this.forceUpdate;
    }

    public final int getHelpContentServerVersion() {
        return this.helpContentServerVersion;
    }

    public final String getDatabaseServerVersionsJson() {
        return this.databaseServerVersionsJson;
    }

    public final String getHelpUrl() {
        // Any non-null value, even an empty string, overrides the stored URL.
        return this.helpUrl == null ? AppPreferencesNonBackup.INSTANCE.getHelpUrl2() : this.helpUrl;
    }

    public final int getServerAddressVersion() {
        return this.serverAddressVersion;
    }

    public final int getWebsiteButtonFailCount() {
        return this.websiteButtonFailCount;
    }

    public final List<Integer> getBillingSkuPrices() {
        // An empty list from the record is likewise returned as is; only null falls back.
        return this.billingSkuPrices == null ? SkuCatalog.INSTANCE.getPrices() : this.billingSkuPrices;
    }

    public final boolean isSocialLoginEnabled() {
        return this.socialLoginEnabled;
    }

    public final boolean isPurchaseWithoutVerifyEnabled() {
        return this.purchaseWithoutVerifyEnabled;
    }

    // The record as the code reads it carries no user-settings, flashcard, book, device,
    // statistics, event or exercise part, so these seven find nothing to apply.
    public final void applyUserSettings() {
    }

    public final void applyFlashcardData() {
    }

    public final void applyBookData() {
    }

    public final void applyDeviceData() {
    }

    public final void applyStatistics() {
    }

    public final void applyEventData() {
    }

    public final void applyExerciseData() {
    }

    /**
     * Stores the server's popup message and its update message when the record has them.
     */
    public final void applyServerConfig(Context context) {
        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        // Each message is written only when present, so a record without one leaves the previously
        // stored message in place.
        if (this.serverMessage != null) {
            nonBackupPrefs.setServerMessageDetails(this.serverMessage);
        }
        if (this.updateMessage != null) {
            nonBackupPrefs.setAppUpdateMessage(this.updateMessage);
        }
    }
}
