/*
 * Gathers device, app, account and diagnostic details into one Gson-serializable record sent along
 * with a support request. Callers get a filled record from FACTORY.create. It reads the
 * installation id, device and OS strings, push token, a market string resource and the signed-in
 * account from shared singletons. It then adds error and purchase data only for some ticket types.
 * Every field starts as an empty string, so anything create does not set is sent as an empty value
 * rather than left out.
 */
package com.dordario.eew.view.support.fragments.objects;

import android.content.Context;
import android.os.Build;

import com.dordario.eew.util.InstallationIdProvider;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;

import unnamed.AccountData;
import unnamed.AppUtilsKt;
import unnamed.InfoStore;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SupportRequestInfo {
    /**
     * Shared factory instance, reached as SupportRequestInfo.FACTORY.create(...).
     */
    public static final Factory FACTORY = new Factory(null);
    @Expose
    @SerializedName("stackTrace")
    private String stackTrace = "";
    @Expose
    @SerializedName("installation_id")
    private String installationId = "";
    @Expose
    @SerializedName("device_model")
    private String deviceModel = "";
    @Expose
    @SerializedName("os_version")
    private String osVersion = "";
    @Expose
    @SerializedName("app_version")
    private String appVersion = "";
    @Expose
    @SerializedName("fcmId")
    private String fcmId = "";
    @Expose
    @SerializedName("market")
    private String market = "";
    @Expose
    @SerializedName("name")
    private String name = "";
    @Expose
    @SerializedName("email")
    private String email = "";
    @Expose
    @SerializedName("user_profile_pic")
    private String userProfilePic = "";
    /**
     * marketInventory and purchasedItemsJson hold JSON text inside a string field. The serialized
     * record therefore carries them as encoded strings, not as nested objects.
     */
    @Expose
    @SerializedName("market_inventory")
    private String marketInventory = "";
    @Expose
    @SerializedName("purchased_items_json")
    private String purchasedItemsJson = "";

    public final String getInstallationId() {
        return this.installationId;
    }

    public final String getName() {
        return this.name;
    }

    public final void setAppVersion(String appVersion) {
        Intrinsics.checkNotNullParameter(appVersion, "<set-?>");
        this.appVersion = appVersion;
    }

    public final void setDeviceModel(String deviceModel) {
        Intrinsics.checkNotNullParameter(deviceModel, "<set-?>");
        this.deviceModel = deviceModel;
    }

    public final void setEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    public final void setFcmId(String fcmId) {
        Intrinsics.checkNotNullParameter(fcmId, "<set-?>");
        this.fcmId = fcmId;
    }

    public final void setInstallationId(String installationId) {
        Intrinsics.checkNotNullParameter(installationId, "<set-?>");
        this.installationId = installationId;
    }

    public final void setMarket(String market) {
        Intrinsics.checkNotNullParameter(market, "<set-?>");
        this.market = market;
    }

    public final void setMarketInventory(String marketInventory) {
        Intrinsics.checkNotNullParameter(marketInventory, "<set-?>");
        this.marketInventory = marketInventory;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setOsVersion(String osVersion) {
        Intrinsics.checkNotNullParameter(osVersion, "<set-?>");
        this.osVersion = osVersion;
    }

    public final void setUserProfilePic(String userProfilePic) {
        Intrinsics.checkNotNullParameter(userProfilePic, "<set-?>");
        this.userProfilePic = userProfilePic;
    }

    public final void setPurchasedItemsJson(String purchasedItemsJson) {
        Intrinsics.checkNotNullParameter(purchasedItemsJson, "<set-?>");
        this.purchasedItemsJson = purchasedItemsJson;
    }

    public final void setStackTrace(String stackTrace) {
        Intrinsics.checkNotNullParameter(stackTrace, "<set-?>");
        this.stackTrace = stackTrace;
    }

    /**
     * Its constructor is private, so the static FACTORY is the instance callers use.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * Both arguments are checked first, so a null context or type throws before any data is
         * gathered.
         */
        public final SupportRequestInfo create(Context context, SupportTicketTypes type) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(type, "type");
            SupportRequestInfo dest = new SupportRequestInfo();
            dest.setInstallationId(InstallationIdProvider.getInstallationId(context));
            // Joins manufacturer and model with one space; for example, Maker and M1 give "Maker
            // M1".
            dest.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
            String rel = Build.VERSION.RELEASE;
            // The release string is checked before it is stored because setOsVersion rejects null.
            Intrinsics.checkNotNullExpressionValue(rel, "RELEASE");
            dest.setOsVersion(rel);
            // The app version is a fixed literal here, not read from the installed package, so it
            // does not follow the package's own version.
            dest.setAppVersion("7.5.2");
            dest.setFcmId(AppUtilsKt.getFcmToken());
            String market = context.getString(2131886702);
            // The market value comes from a string resource, so it can differ per build resource
            // set.
            Intrinsics.checkNotNullExpressionValue(market, "context.getString(string.market)");
            dest.setMarket(market);
            AppSecurePreferences pref = AppSecurePreferences.INSTANCE;
            String value;
            // A signed-in user sends their account name, email and photo. Otherwise only a
            // placeholder name from resources is set, and email and photo stay empty.
            if (pref.isLoggedIn()) {
                AccountData account = pref.getUserInfo();
                dest.setName(account.getName());
                dest.setEmail(account.getEmail());
                dest.setUserProfilePic(account.getPhoto());
            } else {
                value = context.getString(2131887060);
                Intrinsics.checkNotNullExpressionValue(value, "context.getString(string.support_ticket_user_name_place_holder)");
                dest.setName(value);
            }

            // Diagnostic data is only attached to ticket types that may need it.
            switch (type) {
                // COMMENT has no case here, so for it the stack trace, purchased items and market
                // inventory stay empty strings.
                case REPORT_ERROR:
                case TECHNICAL:
                case FINANCE:
                    // Reads the last saved error stack trace from the non-backup preferences, then
                    // the purchased items as JSON, then the stored market transactions converted
                    // to JSON.
                    dest.setStackTrace(AppPreferencesNonBackup.INSTANCE.getLastThrownErrorStackTrace2());
                    value = InfoStore.INSTANCE.getItemsJson(context);
                    dest.setPurchasedItemsJson(value);
                    dest.setMarketInventory(AppUtilsKt.toJson3(AppPreferences.INSTANCE.getMarketTransactions2()));
                    break;
            }

            return dest;
        }

        /**
         * Forwards to the private constructor; the marker argument is ignored and exists only so
         * FACTORY can be built.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
