/*
 * Keeps the app's device-local settings in one Kotpref-backed SharedPreferences file, each setting
 * kept under its own fixed storage key with a default value. Each setting is a static delegate
 * built from a default value, a storage key and a commit flag, and its getter and setter pass the
 * matching entry of propertyDelegates to that delegate. Scalars use Kotpref's typed prefs, while
 * lists and PopupConfig objects go through GsonPref and are stored as JSON text. getServerUrls
 * decrypts one of the stored URL strings with Crypto and parses it into a list, while
 * putPreference, runOnceIfAbsent and the last setters write raw keys straight into the same
 * preferences. All state hangs off the single INSTANCE, and the static fields depend on being
 * initialized in their written order.
 */
package com.dordario.eew.util.preferences;

import com.dordario.eew.util.SecretKeys;
import com.dordario.eew.util.encryption.Crypto;
import com.dordario.eew.view.settings.objects.PopupConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KProperty;

import com.chibatching.kotpref.KotprefModel;
import com.chibatching.kotpref.gsonpref.GsonPref;

import unnamed.AppUtilsKt;
import unnamed.FaqItem;
import unnamed.SkuCatalog;
import com.google.gson.reflect.TypeToken;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;

/**
 * Extends KotprefModel, which supplies getPreferences(), the stringPref, intPref, longPref and
 * booleanPref factories and getCommitAllPropertiesByDefault() that every field below relies on.
 */
public final class AppPreferencesNonBackup extends KotprefModel {

    /**
     * The position in this array links a delegate field to its accessors: entry i must name the
     * property whose provideDelegate call, getter and setter all use propertyDelegates[i]. It is
     * declared before INSTANCE and every delegate field because Java runs static initializers in
     * written order and each provideDelegate call below already reads from it. Adding a setting
     * means appending a reference here and using the new index in all three places.
     */
    static final KProperty<Object>[] propertyDelegates = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "apiServerUrlsEncrypted", "getApiServerUrlsEncrypted()Ljava/lang/String;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "downloadServerUrlsEncrypted", "getDownloadServerUrlsEncrypted()Ljava/lang/String;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "helpUrl", "getHelpUrl()Ljava/lang/String;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "helpContentVersion", "getHelpContentVersion()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "helpContentServerVersion", "getHelpContentServerVersion()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "lastTicketMessageSentTime", "getLastTicketMessageSentTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "lastTicketSubmitTime", "getLastTicketSubmitTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "databaseServerVersions", "getDatabaseServerVersions()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "databaseInstalledVersions", "getDatabaseInstalledVersions()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "billingSkuPrices", "getBillingSkuPrices()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "lastThrownErrorStackTrace", "getLastThrownErrorStackTrace()Ljava/lang/String;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "encryptedServerMessages", "getEncryptedServerMessages()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "supportTicketMessagePrefChanges", "getSupportTicketMessagePrefChanges()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "faqContentList", "getFaqContentList()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "faqContentMessage", "getFaqContentMessage()Ljava/lang/String;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "isFirstPreferencesSetupDone", "isFirstPreferencesSetupDone()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "isNewAppVersionAvailable", "isNewAppVersionAvailable()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "shouldUpdateAppToContinue", "getShouldUpdateAppToContinue()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "lastUserUpdateTime", "getLastUserUpdateTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "errorLogCountCreateDatabase", "getErrorLogCountCreateDatabase()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "errorLogCount", "getErrorLogCount()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "lastResetPasswordTime", "getLastResetPasswordTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "lastVerifyEmailTime", "getLastVerifyEmailTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "serverAddressVersion", "getServerAddressVersion()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "websiteButtonFailCount", "getWebsiteButtonFailCount()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "marketPurchaseFailedCount", "getMarketPurchaseFailedCount()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "isBillingOldPurchaseCodeChecked", "isBillingOldPurchaseCodeChecked()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "billingStateChanged", "getBillingStateChanged()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "billingFirstPurchaseChecked", "getBillingFirstPurchaseChecked()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "billingShouldCheckPremium", "getBillingShouldCheckPremium()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "unreadTicketsIdsList", "getUnreadTicketsIdsList()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "shouldDownloadBooksOnBillingFirstOpen", "getShouldDownloadBooksOnBillingFirstOpen()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "lastUserDataStoreTimeStamp", "getLastUserDataStoreTimeStamp()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "isUserDatabaseChanged", "isUserDatabaseChanged()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "serverMessageDetails", "getServerMessageDetails()Lcom/dordario/eew/view/settings/objects/PopupConfig;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "appUpdateMessage", "getAppUpdateMessage()Lcom/dordario/eew/view/settings/objects/PopupConfig;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "socialLoginEnabled", "getSocialLoginEnabled()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "isPurchaseWithoutVerifyEnabled", "isPurchaseWithoutVerifyEnabled()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "isBadgeNotificationEnable", "isBadgeNotificationEnable()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "appBackupLocation", "getAppBackupLocation()Ljava/lang/String;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferencesNonBackup.class), "appStorageLocation", "getAppStorageLocation()Ljava/lang/String;")),
    };

    /**
     * Created after propertyDelegates and before every delegate field; the delegate initializers
     * call INSTANCE's pref factories and INSTANCE.getCommitAllPropertiesByDefault(), so moving
     * this line below them would leave INSTANCE null at that point and make class initialization
     * fail.
     */
    public static final AppPreferencesNonBackup INSTANCE = new AppPreferencesNonBackup();
    /**
     * A second name for the same object as INSTANCE, so callers using either one reach the same
     * preferences and the same delegates.
     */
    public static final AppPreferencesNonBackup instance = INSTANCE;

    @Override
    public String getKotprefName() {
        // Kotpref uses this as the SharedPreferences file name; changing it points every setting
        // at a different, empty file, so all of them would read back their defaults.
        return "qq78jqtzo7vglhqsgmt2";
    }

    /**
     * Private so that INSTANCE, built once during static initialization, is the only model bound
     * to this preference file.
     */
    private AppPreferencesNonBackup() {
        super();
    }

    /**
     * Encrypted JSON list of API server addresses, read by getServerUrls for type 0, defaulting to
     * the value from SecretKeys.INSTANCE.getKey() until something is stored. The second argument
     * of every pref in this class is its storage key: renaming a key leaves the old stored value
     * unread and the setting falls back to its default.
     */
    private static final ReadWriteProperty<KotprefModel, String> apiServerUrlsEncrypted = INSTANCE.stringPref(SecretKeys.INSTANCE.getKey(), "g6i1iGfgppwa", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[0]);
    /**
     * Like every getter here, the index passed to getValue must equal the one used in this field's
     * provideDelegate call and in its setter.
     */
    public final String getApiServerUrlsEncrypted2() { return (String) apiServerUrlsEncrypted.getValue(this, propertyDelegates[0]); }
    public final void setApiServerUrlsEncrypted(String value) { apiServerUrlsEncrypted.setValue(this, propertyDelegates[0], value); }

    /**
     * Encrypted JSON list of download server addresses, read by getServerUrls for type 2; when
     * nothing has been stored, the fixed default string is what gets decrypted.
     */
    private static final ReadWriteProperty<KotprefModel, String> downloadServerUrlsEncrypted = INSTANCE.stringPref("2b4ef1c9d26ee2ba9de056cc7ea94dbbefbce81a68e51f3772b1b189d364d6dde1356e2c67134d78a09e19e2c82e936a8cfd1c141cdc0b5ac41daf7354f3de9f", "bA6c2USRzUql", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[1]);
    public final String getDownloadServerUrlsEncrypted2() { return (String) downloadServerUrlsEncrypted.getValue(this, propertyDelegates[1]); }
    public final void setDownloadServerUrlsEncrypted(String value) { downloadServerUrlsEncrypted.setValue(this, propertyDelegates[1], value); }

    /**
     * Defaults to a fixed help page URL; a value passed to the setter replaces it for all later
     * reads.
     */
    private static final ReadWriteProperty<KotprefModel, String> helpUrl = INSTANCE.stringPref("https://publisher.example/4000-words-app/help", "HcCDwvuMqIER", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[2]);
    public final String getHelpUrl2() { return (String) helpUrl.getValue(this, propertyDelegates[2]); }
    public final void setHelpUrl(String value) { helpUrl.setValue(this, propertyDelegates[2], value); }

    /**
     * Kept as an int; the getter unboxes Kotpref's boxed value through Number.intValue(), as every
     * int and long getter here does.
     */
    private static final ReadWriteProperty<KotprefModel, Integer> helpContentVersion = INSTANCE.intPref(0, "Gs5Ad9Ixuv5u", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[3]);
    public final int getHelpContentVersion2() { return ((Number) helpContentVersion.getValue(this, propertyDelegates[3])).intValue(); }
    public final void setHelpContentVersion(int value) { helpContentVersion.setValue(this, propertyDelegates[3], value); }

    /**
     * helpContentVersion starts at 0 while this one starts at 1, so on a fresh install the two
     * differ until one of them is stored.
     */
    private static final ReadWriteProperty<KotprefModel, Integer> helpContentServerVersion = INSTANCE.intPref(1, "dr2GspDywzi3", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[4]);
    public final int getHelpContentServerVersion2() { return ((Number) helpContentServerVersion.getValue(this, propertyDelegates[4])).intValue(); }
    public final void setHelpContentServerVersion(int value) { helpContentServerVersion.setValue(this, propertyDelegates[4], value); }

    /**
     * Reads -1 until a long has been stored under its key; -1 cannot be confused with zero or any
     * positive stored value.
     */
    private static final ReadWriteProperty<KotprefModel, Long> lastTicketMessageSentTime = INSTANCE.longPref(-1, "6bb6qhdolk", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[5]);
    public final long getLastTicketMessageSentTime2() { return ((Number) lastTicketMessageSentTime.getValue(this, propertyDelegates[5])).longValue(); }

    /**
     * Same -1 default as lastTicketMessageSentTime, so a negative result shows that the setter has
     * not stored a value yet.
     */
    private static final ReadWriteProperty<KotprefModel, Long> lastTicketSubmitTime = INSTANCE.longPref(-1, "yn6d1m835f", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[6]);
    public final long getLastTicketSubmitTime2() { return ((Number) lastTicketSubmitTime.getValue(this, propertyDelegates[6])).longValue(); }
    public final void setLastTicketSubmitTime(long value) { lastTicketSubmitTime.setValue(this, propertyDelegates[6], value); }

    /**
     * Stored as JSON text; the TypeToken gives Gson the Integer element type so reads come back as
     * Integer values rather than the Double that Gson picks for untyped numbers. The default is
     * whatever IntervalDefaults.instance.getIntervals() returns, evaluated once when this class
     * initializes.
     */
    private static final ReadWriteProperty<KotprefModel, List<Integer>> databaseServerVersions = new GsonPref(new TypeToken<List<? extends Integer>>() {}.getType(), IntervalDefaults.instance.getIntervals(), "4FjAnovdVC6N", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[7]);
    public final List<Integer> getDatabaseServerVersions2() { return (List) databaseServerVersions.getValue(this, propertyDelegates[7]); }
    public final void setDatabaseServerVersions(List<Integer> list) { databaseServerVersions.setValue(this, propertyDelegates[7], list); }

    /**
     * Built the same way and from the same default source as databaseServerVersions but kept under
     * its own key, so the two lists are stored and changed independently.
     */
    private static final ReadWriteProperty<KotprefModel, List<Integer>> databaseInstalledVersions = new GsonPref(new TypeToken<List<? extends Integer>>() {}.getType(), IntervalDefaults.instance.getIntervals(), "tSKLHIpIHumo", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[8]);
    public final List<Integer> getDatabaseInstalledVersions2() { return (List) databaseInstalledVersions.getValue(this, propertyDelegates[8]); }
    public final void setDatabaseInstalledVersions(List<Integer> list) { databaseInstalledVersions.setValue(this, propertyDelegates[8], list); }

    /**
     * Price list whose default comes from SkuCatalog.INSTANCE.getPrices() at class initialization;
     * once a list is stored, that JSON replaces the default entirely on later reads.
     */
    private static final ReadWriteProperty<KotprefModel, List<Integer>> billingSkuPrices = new GsonPref(new TypeToken<List<? extends Integer>>() {}.getType(), SkuCatalog.INSTANCE.getPrices(), "XDGoyuBxJNf8", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[9]);
    public final List<Integer> getBillingSkuPrices2() { return (List) billingSkuPrices.getValue(this, propertyDelegates[9]); }
    public final void setBillingSkuPrices(List<Integer> list) { billingSkuPrices.setValue(this, propertyDelegates[9], list); }

    /**
     * Holds a single string, so each setter call replaces the previous trace rather than appending
     * to it; it reads as an empty string until the first write.
     */
    private static final ReadWriteProperty<KotprefModel, String> lastThrownErrorStackTrace = INSTANCE.stringPref("", "0VnFi52AT3Tw", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[10]);
    public final String getLastThrownErrorStackTrace2() { return (String) lastThrownErrorStackTrace.getValue(this, propertyDelegates[10]); }
    public final void setLastThrownErrorStackTrace(String value) { lastThrownErrorStackTrace.setValue(this, propertyDelegates[10], value); }

    private static final ReadWriteProperty<KotprefModel, List<String>> encryptedServerMessages = new GsonPref(new TypeToken<List<? extends String>>() {}.getType(), CollectionsKt.emptyList(), "IA4TeFG2mizc", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[11]);

    /**
     * JSON list of Long values; as with the other GsonPref lists, a change reaches storage only
     * when the list is passed to the setter, which serializes the whole list again.
     */
    private static final ReadWriteProperty<KotprefModel, List<Long>> supportTicketMessagePrefChanges = new GsonPref(new TypeToken<List<? extends Long>>() {}.getType(), CollectionsKt.emptyList(), "f1fy4gvor5", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[12]);
    public final List<Long> getSupportTicketMessagePrefChanges2() { return (List) supportTicketMessagePrefChanges.getValue(this, propertyDelegates[12]); }
    public final void setSupportTicketMessagePrefChanges(List<Long> list) { supportTicketMessagePrefChanges.setValue(this, propertyDelegates[12], list); }

    /**
     * FaqItem objects are stored as one JSON array; Gson maps fields by name, so renaming a
     * FaqItem field without a serialized-name annotation makes that field come back at its default
     * from data already stored.
     */
    private static final ReadWriteProperty<KotprefModel, List<FaqItem>> faqContentList = new GsonPref(new TypeToken<List<? extends FaqItem>>() {}.getType(), CollectionsKt.emptyList(), "bw2l587ind", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[13]);
    public final List<FaqItem> getFaqContentList2() { return (List) faqContentList.getValue(this, propertyDelegates[13]); }
    public final void setFaqContentList(List<FaqItem> list) { faqContentList.setValue(this, propertyDelegates[13], list); }

    private static final ReadWriteProperty<KotprefModel, String> faqContentMessage = INSTANCE.stringPref("", "0iv6wbetl8", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[14]);
    public final String getFaqContentMessage2() { return (String) faqContentMessage.getValue(this, propertyDelegates[14]); }
    public final void setFaqContentMessage(String value) { faqContentMessage.setValue(this, propertyDelegates[14], value); }

    private static final ReadWriteProperty<KotprefModel, Boolean> isFirstPreferencesSetupDone = INSTANCE.booleanPref(false, "lTWVW2BlmZiv", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[15]);
    public final boolean isFirstPreferencesSetupDone2() { return ((Boolean) isFirstPreferencesSetupDone.getValue(this, propertyDelegates[15])).booleanValue(); }
    public final void setFirstPreferencesSetupDone(boolean value) { isFirstPreferencesSetupDone.setValue(this, propertyDelegates[15], value); }

    private static final ReadWriteProperty<KotprefModel, Boolean> isNewAppVersionAvailable = INSTANCE.booleanPref(false, "KNqEuC67hYp", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[16]);
    public final void setNewAppVersionAvailable(boolean value) { isNewAppVersionAvailable.setValue(this, propertyDelegates[16], value); }

    private static final ReadWriteProperty<KotprefModel, Boolean> shouldUpdateAppToContinue = INSTANCE.booleanPref(false, "DxF87AnZVo3", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[17]);
    public final boolean getShouldUpdateAppToContinue2() { return ((Boolean) shouldUpdateAppToContinue.getValue(this, propertyDelegates[17])).booleanValue(); }
    public final void setShouldUpdateAppToContinue(boolean value) { shouldUpdateAppToContinue.setValue(this, propertyDelegates[17], value); }

    private static final ReadWriteProperty<KotprefModel, Long> lastUserUpdateTime = INSTANCE.longPref(0, "rd8ncPOSwSHt", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[18]);
    public final long getLastUserUpdateTime2() { return ((Number) lastUserUpdateTime.getValue(this, propertyDelegates[18])).longValue(); }
    public final void setLastUserUpdateTime(long value) { lastUserUpdateTime.setValue(this, propertyDelegates[18], value); }

    private static final ReadWriteProperty<KotprefModel, Integer> errorLogCountCreateDatabase = INSTANCE.intPref(1, "sWiSr8xr6mT1", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[19]);

    /**
     * Unlike the lists that default to CollectionsKt.emptyList(), which throws on add, this one
     * defaults to a new mutable ArrayList, so a caller can add to the default before anything has
     * been stored.
     */
    private static final ReadWriteProperty<KotprefModel, List<String>> errorLogCount = new GsonPref(new TypeToken<List<String>>() {}.getType(), new ArrayList(), "Z7RmoWrnyYfZ", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[20]);
    public final List<String> getErrorLogCount2() { return (List) errorLogCount.getValue(this, propertyDelegates[20]); }
    public final void setErrorLogCount(List<String> list) { errorLogCount.setValue(this, propertyDelegates[20], list); }

    /**
     * lastResetPasswordTime and lastVerifyEmailTime below both start at 0 and change through their
     * setters, declared here before the getters.
     */
    private static final ReadWriteProperty<KotprefModel, Long> lastResetPasswordTime = INSTANCE.longPref(0, "3Jz1SGincbSE", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[21]);
    public final void setLastResetPasswordTime(long value) { lastResetPasswordTime.setValue(this, propertyDelegates[21], value); }
    public final long getLastResetPasswordTime2() { return ((Number) lastResetPasswordTime.getValue(this, propertyDelegates[21])).longValue(); }

    private static final ReadWriteProperty<KotprefModel, Long> lastVerifyEmailTime = INSTANCE.longPref(0, "Lsboe8yCYuky", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[22]);
    public final void setLastVerifyEmailTime(long value) { lastVerifyEmailTime.setValue(this, propertyDelegates[22], value); }
    public final long getLastVerifyEmailTime2() { return ((Number) lastVerifyEmailTime.getValue(this, propertyDelegates[22])).longValue(); }

    /**
     * Defaults to 3 when nothing is stored; any int passed to the setter replaces it.
     */
    private static final ReadWriteProperty<KotprefModel, Integer> serverAddressVersion = INSTANCE.intPref(3, "kR8pVKxY7gpc", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[23]);
    public final int getServerAddressVersion2() { return ((Number) serverAddressVersion.getValue(this, propertyDelegates[23])).intValue(); }
    public final void setServerAddressVersion(int value) { serverAddressVersion.setValue(this, propertyDelegates[23], value); }

    /**
     * Defaults to 5 rather than 0, so a fresh install reads 5 before any value has been stored.
     */
    private static final ReadWriteProperty<KotprefModel, Integer> websiteButtonFailCount = INSTANCE.intPref(5, "1cQbHLl2nD", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[24]);
    public final int getWebsiteButtonFailCount2() { return ((Number) websiteButtonFailCount.getValue(this, propertyDelegates[24])).intValue(); }
    public final void setWebsiteButtonFailCount(int value) { websiteButtonFailCount.setValue(this, propertyDelegates[24], value); }

    /**
     * Starts at 0; the class offers no increment, so a caller reads the count, adds to it and
     * writes it back through the setter.
     */
    private static final ReadWriteProperty<KotprefModel, Integer> marketPurchaseFailedCount = INSTANCE.intPref(0, "sldT4qCWbv", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[25]);
    public final int getMarketPurchaseFailedCount2() { return ((Number) marketPurchaseFailedCount.getValue(this, propertyDelegates[25])).intValue(); }
    public final void setMarketPurchaseFailedCount(int value) { marketPurchaseFailedCount.setValue(this, propertyDelegates[25], value); }

    /**
     * Turns one stored encrypted string into a list of URLs: type 0 selects
     * apiServerUrlsEncrypted, type 2 selects downloadServerUrlsEncrypted, and any other type
     * returns an empty list without reading storage. The chosen string is decrypted with
     * Crypto.decryptWithNativeKey and parsed by the shared Gson instance as a JSON list.
     * Decryption and parse failures are reported and also end in an empty list, so callers get an
     * empty result instead of an exception from those steps.
     */
    public final List<String> getServerUrls(int urlType) {
        String decrypted;
        // Tested as not-0 first, so type 0 goes to the else branch and reads the API string.
        if (urlType != 0) {
            // Example: urlType 1 passes the first test and fails this one, so an empty list is
            // returned at once.
            if (urlType != 2) {
                return CollectionsKt.emptyList();
            }
            decrypted = getDownloadServerUrlsEncrypted2();
        } else {
            decrypted = getApiServerUrlsEncrypted2();
        }
        try {
            // Decryption sits inside the try so a corrupted or undecryptable stored value is
            // caught below rather than thrown to the caller.
            String decryptedUrls = Crypto.decryptWithNativeKey(decrypted);
            // Throws if decryption returned null; being inside the try, that case also ends on the
            // empty-list path.
            Intrinsics.checkNotNullExpressionValue(decryptedUrls, "decryptedUrls");
            // Parsing against raw List.class gives Gson no element type, so each element keeps
            // whatever type Gson chooses for its JSON value, strings for a JSON array of strings.
            List<String> list = (List) AppUtilsKt.getGson().fromJson(decryptedUrls, List.class);
            // Gson returns null for null input or a document with no content; that becomes an
            // empty list so callers can iterate the result without a null check.
            return list == null ? CollectionsKt.emptyList() : list;
        } catch (Exception e) {
            // The failure is recorded through AppUtilsKt.reportThrowable before returning, so it
            // is logged even though the caller only sees an empty list.
            AppUtilsKt.reportThrowable(e, true, true);
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Defaults to false and uses the model-wide commit setting, like most scalar prefs here.
     */
    private static final ReadWriteProperty<KotprefModel, Boolean> isBillingOldPurchaseCodeChecked = INSTANCE.booleanPref(false, "A0hYkIY7eFkJ", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[26]);
    public final boolean isBillingOldPurchaseCodeChecked2() { return ((Boolean) isBillingOldPurchaseCodeChecked.getValue(this, propertyDelegates[26])).booleanValue(); }
    public final void setBillingOldPurchaseCodeChecked(boolean value) { isBillingOldPurchaseCodeChecked.setValue(this, propertyDelegates[26], value); }

    /**
     * The last argument is literal true rather than the model-wide setting, so this flag's commit
     * behaviour stays fixed whatever getCommitAllPropertiesByDefault() returns;
     * billingFirstPurchaseChecked and billingShouldCheckPremium below do the same.
     */
    private static final ReadWriteProperty<KotprefModel, Boolean> billingStateChanged = INSTANCE.booleanPref(false, "7shJjw5jIiwZ", true).provideDelegate(INSTANCE, propertyDelegates[27]);
    public final boolean getBillingStateChanged2() { return ((Boolean) billingStateChanged.getValue(this, propertyDelegates[27])).booleanValue(); }
    public final void setBillingStateChanged(boolean value) { billingStateChanged.setValue(this, propertyDelegates[27], value); }

    private static final ReadWriteProperty<KotprefModel, Boolean> billingFirstPurchaseChecked = INSTANCE.booleanPref(false, "jgjupti2fddsv", true).provideDelegate(INSTANCE, propertyDelegates[28]);
    public final boolean getBillingFirstPurchaseChecked2() { return ((Boolean) billingFirstPurchaseChecked.getValue(this, propertyDelegates[28])).booleanValue(); }
    public final void setBillingFirstPurchaseChecked(boolean value) { billingFirstPurchaseChecked.setValue(this, propertyDelegates[28], value); }

    /**
     * Unlike the other billing flags here it defaults to true, so it reads true on a fresh install
     * until the setter stores false.
     */
    private static final ReadWriteProperty<KotprefModel, Boolean> billingShouldCheckPremium = INSTANCE.booleanPref(true, "79ulv06i1kyou", true).provideDelegate(INSTANCE, propertyDelegates[29]);
    public final boolean getBillingShouldCheckPremium2() { return ((Boolean) billingShouldCheckPremium.getValue(this, propertyDelegates[29])).booleanValue(); }
    public final void setBillingShouldCheckPremium(boolean value) { billingShouldCheckPremium.setValue(this, propertyDelegates[29], value); }

    /**
     * The last argument is fixed at true here, while the other JSON fields pass
     * INSTANCE.getCommitAllPropertiesByDefault(). This list's setting does not follow that method.
     */
    private static final ReadWriteProperty<KotprefModel, List<Integer>> unreadTicketsIdsList = new GsonPref(new TypeToken<List<Integer>>() {}.getType(), new ArrayList(), "arlbvphmck", true).provideDelegate(INSTANCE, propertyDelegates[30]);
    /**
     * The default is a fresh mutable ArrayList, so, as with errorLogCount, the returned list can
     * be added to before anything is stored; only the setter writes it to disk.
     */
    public final List<Integer> getUnreadTicketsIdsList2() { return (List) unreadTicketsIdsList.getValue(this, propertyDelegates[30]); }
    public final void setUnreadTicketsIdsList(List<Integer> list) { unreadTicketsIdsList.setValue(this, propertyDelegates[30], list); }

    /**
     * Defaults to false and follows the model-wide commit setting, unlike the billing flags above
     * that pass true.
     */
    private static final ReadWriteProperty<KotprefModel, Boolean> shouldDownloadBooksOnBillingFirstOpen = INSTANCE.booleanPref(false, "nvh8nq5ck6", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[31]);
    public final boolean getShouldDownloadBooksOnBillingFirstOpen2() { return ((Boolean) shouldDownloadBooksOnBillingFirstOpen.getValue(this, propertyDelegates[31])).booleanValue(); }
    public final void setShouldDownloadBooksOnBillingFirstOpen(boolean value) { shouldDownloadBooksOnBillingFirstOpen.setValue(this, propertyDelegates[31], value); }

    /**
     * isUserDataStoreTimeStampExpired compares this with new Date().getTime(), so stored values
     * only make sense there as epoch milliseconds.
     */
    private static final ReadWriteProperty<KotprefModel, Long> lastUserDataStoreTimeStamp = INSTANCE.longPref(0, "2s5umkouqu", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[32]);
    public final long getLastUserDataStoreTimeStamp2() { return ((Number) lastUserDataStoreTimeStamp.getValue(this, propertyDelegates[32])).longValue(); }
    public final void setLastUserDataStoreTimeStamp(long value) { lastUserDataStoreTimeStamp.setValue(this, propertyDelegates[32], value); }

    // True once more than an hour has passed since the last stored time stamp
    public final boolean isUserDataStoreTimeStampExpired() {
        // Example: a stored 1,000,000 ms gives a limit of 4,600,000 ms, so the result turns true
        // once the clock passes it; at exactly 4,600,000 it is still false because the test is
        // strict. With the default 0 the limit is 3,600,000 ms, far below any current clock, so it
        // reads expired until a time stamp is stored.
        return (getLastUserDataStoreTimeStamp2() + ((long) 3600000)) < new Date().getTime();
    }

    /**
     * Defaults to true, so a fresh install reads this flag as true until the setter stores false.
     */
    private static final ReadWriteProperty<KotprefModel, Boolean> isUserDatabaseChanged = INSTANCE.booleanPref(true, "imtkkuno1k", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[33]);
    public final boolean isUserDatabaseChanged2() { return ((Boolean) isUserDatabaseChanged.getValue(this, propertyDelegates[33])).booleanValue(); }
    public final void setUserDatabaseChanged(boolean value) { isUserDatabaseChanged.setValue(this, propertyDelegates[33], value); }

    /**
     * A whole PopupConfig is stored as one JSON object; Gson skips stored JSON fields the class no
     * longer has, and while the key is absent the PopupConfig created here at class initialization
     * is returned.
     */
    private static final ReadWriteProperty<KotprefModel, PopupConfig> serverMessageDetails = new GsonPref(new TypeToken<PopupConfig>() {}.getType(), new PopupConfig(), "z7x61wy1co", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[34]);
    public final PopupConfig getServerMessageDetails2() { return (PopupConfig) serverMessageDetails.getValue(this, propertyDelegates[34]); }
    public final void setServerMessageDetails(PopupConfig serverMessageModel) { serverMessageDetails.setValue(this, propertyDelegates[34], serverMessageModel); }

    /**
     * Same storage scheme as serverMessageDetails but under its own key, so the two popup
     * configurations are saved and replaced independently.
     */
    private static final ReadWriteProperty<KotprefModel, PopupConfig> appUpdateMessage = new GsonPref(new TypeToken<PopupConfig>() {}.getType(), new PopupConfig(), "mCL4Oy7U3zc", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[35]);
    public final PopupConfig getAppUpdateMessage2() { return (PopupConfig) appUpdateMessage.getValue(this, propertyDelegates[35]); }
    public final void setAppUpdateMessage(PopupConfig serverMessageModel) { appUpdateMessage.setValue(this, propertyDelegates[35], serverMessageModel); }

    /**
     * socialLoginEnabled, isPurchaseWithoutVerifyEnabled and isBadgeNotificationEnable all default
     * to false and follow the model-wide commit setting.
     */
    private static final ReadWriteProperty<KotprefModel, Boolean> socialLoginEnabled = INSTANCE.booleanPref(false, "NS6e73bYz4j", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[36]);
    public final boolean getSocialLoginEnabled2() { return ((Boolean) socialLoginEnabled.getValue(this, propertyDelegates[36])).booleanValue(); }
    public final void setSocialLoginEnabled(boolean value) { socialLoginEnabled.setValue(this, propertyDelegates[36], value); }

    private static final ReadWriteProperty<KotprefModel, Boolean> isPurchaseWithoutVerifyEnabled = INSTANCE.booleanPref(false, "ywUGZ1ZTMX3", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[37]);
    public final boolean isPurchaseWithoutVerifyEnabled2() { return ((Boolean) isPurchaseWithoutVerifyEnabled.getValue(this, propertyDelegates[37])).booleanValue(); }
    public final void setPurchaseWithoutVerifyEnabled(boolean value) { isPurchaseWithoutVerifyEnabled.setValue(this, propertyDelegates[37], value); }

    private static final ReadWriteProperty<KotprefModel, Boolean> isBadgeNotificationEnable = INSTANCE.booleanPref(false, "3tufv6pte8", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[38]);
    public final boolean isBadgeNotificationEnable2() { return ((Boolean) isBadgeNotificationEnable.getValue(this, propertyDelegates[38])).booleanValue(); }
    public final void setBadgeNotificationEnable(boolean value) { isBadgeNotificationEnable.setValue(this, propertyDelegates[38], value); }

    /**
     * Defaults to IntervalDefaults.instance.getAppName() and, like the billing flags, passes
     * literal true as the commit flag instead of the model-wide setting.
     */
    private static final ReadWriteProperty<KotprefModel, String> appBackupLocation = INSTANCE.stringPref(IntervalDefaults.instance.getAppName(), "DZBHxpuHiNSh", true).provideDelegate(INSTANCE, propertyDelegates[39]);
    public final String getAppBackupLocation2() { return (String) appBackupLocation.getValue(this, propertyDelegates[39]); }
    public final void setAppBackupLocation(String value) { appBackupLocation.setValue(this, propertyDelegates[39], value); }

    /**
     * Defaults to an empty string, unlike appBackupLocation, and follows the model-wide commit
     * setting.
     */
    private static final ReadWriteProperty<KotprefModel, String> appStorageLocation = INSTANCE.stringPref("", "4AU0Eg4cBWdt", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, propertyDelegates[40]);
    public final String getAppStorageLocation2() { return (String) appStorageLocation.getValue(this, propertyDelegates[40]); }
    public final void setAppStorageLocation(String value) { appStorageLocation.setValue(this, propertyDelegates[40], value); }

    /**
     * Writes a value under a caller-chosen raw key in the same preference file the delegates use,
     * picking the typed putter from the value's runtime class. Only String, Boolean, Integer and
     * Long are handled; a Float, Double, Set or null value matches no branch and nothing is
     * written. Each write uses apply(), so it shows in memory at once and reaches disk later, and
     * passing one of the delegate keys overwrites that setting's stored value.
     */
    public final <T> void putPreference(String key, T value) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (value instanceof String) {
            getPreferences().edit().putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            getPreferences().edit().putBoolean(key, ((Boolean) value).booleanValue()).apply();
        } else if (value instanceof Integer) {
            getPreferences().edit().putInt(key, ((Number) value).intValue()).apply();
        } else if (value instanceof Long) {
            getPreferences().edit().putLong(key, ((Number) value).longValue()).apply();
        }
    }

    /**
     * Runs block until it succeeds once for a key: if the boolean at key is already true, block is
     * skipped and false is returned. Otherwise block runs, and only a true result stores true
     * under key, so a block returning false runs again on the next call. The return value tells
     * whether block ran, not whether it succeeded.
     */
    public final boolean runOnceIfAbsent(String key, Function0<Boolean> block) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(block, "block");
        // A key that was never written reads as false here, so it counts as not yet done.
        if (getPreferences().getBoolean(key, false)) {
            return false;
        }
        // Example: a first call whose block returns false runs it, returns true and stores
        // nothing; a second call runs it again and, on true, stores the flag; a third call returns
        // false without running it.
        if (block.invoke().booleanValue()) {
            // Written with apply(), so later reads in this process see the flag at once even
            // before it reaches disk.
            getPreferences().edit().putBoolean(key, true).apply();
        }
        return true;
    }

    // What DatabaseManager.migrateInfo found in the old info database.
    public final void setHasLegacyInfo(boolean value) { getPreferences().edit().putBoolean("hasLegacyInfo", value).apply(); }
    /**
     * Stores a boolean under a fixed literal key with apply() in the same preference file as every
     * delegate; the key string is the only link to whatever reads it back, so changing it leaves
     * the old value unread.
     */
    public final void setExtraValueBlank(boolean value) { getPreferences().edit().putBoolean("extraValueBlank", value).apply(); }
}
