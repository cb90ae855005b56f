/*
 * Keeps account data, a token string, billing offer data and purchase data in a single Kotpref
 * preferences file, reached through the INSTANCE singleton. Each property is a delegate built in
 * the static block and addressed by its slot in the delegates array, so every getter and setter
 * must pass the matching index. Purchase data is stored encrypted: getPurchasedDataJson decrypts
 * it or, when it is empty, starts a background fetch whose result TokenResultHandler writes back
 * through savePurchasedData. migrateOldPreferences moves entries over from an older preferences
 * file, and logout and logoutIfDeviceChanged reset the account state.
 */
package com.dordario.eew.util.preferences;

import android.content.SharedPreferences;

import unnamed.DeviceIdUtils;
import com.dordario.eew.util.encryption.Crypto;
import com.dordario.eew.view.billing.fragment.objects.BillingRemoteConfig;
import com.dordario.eew.view.settings.backup.objects.BackupOfflineType;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Date;

import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import com.chibatching.kotpref.KotprefModel;

import unnamed.AccountData;
import unnamed.AppUtilsKt;
import unnamed.BookDatabase;
import unnamed.CardTableRecord;
import unnamed.ContextUtilsKt;
import unnamed.DatabaseHelper;
import unnamed.SkuCatalog;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;

public final class AppSecurePreferences extends KotprefModel {

    /**
     * Property references in a fixed order: 0 userInfo, 1 fireBaseToken, 2 billingOfferData, 3
     * purchasedDataJsonEncrypted; each getValue, setValue and provideDelegate call passes the
     * matching entry.
     */
    static final KProperty<Object>[] delegates = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSecurePreferences.class), "userInfo",
                    "getUserInfo()Lunnamed/AccountData;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSecurePreferences.class), "fireBaseToken",
                    "getFireBaseToken()Ljava/lang/String;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSecurePreferences.class), "billingOfferData",
                    "getBillingOfferData()Lcom/dordario/eew/view/billing/fragment/objects/BillingRemoteConfig;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSecurePreferences.class), "purchasedDataJsonEncrypted",
                    "getPurchasedDataJsonEncrypted()Ljava/lang/String;"))
    };

    /**
     * Assigned before the static block runs, because that block calls stringPref on INSTANCE;
     * moving this declaration below the block would leave INSTANCE null there.
     */
    public static final AppSecurePreferences INSTANCE = new AppSecurePreferences();
    public static final AppSecurePreferences instance = INSTANCE;
    private static final ReadWriteProperty userInfoProperty;
    private static final ReadWriteProperty fireBaseTokenProperty;
    private static final ReadWriteProperty billingOfferProperty;
    private static final ReadWriteProperty purchasedDataProperty;

    private AppSecurePreferences() {
        super();
    }

    private final String getPurchasedDataJsonEncrypted() {
        return (String) purchasedDataProperty.getValue(this, delegates[3]);
    }

    // Loads the purchased items off the main thread and stores them encrypted.
    private final void fetchPurchasedDataRemote() {
        // The callable runs on an IO thread, and the handler receives either the result or the
        // error on the main thread. Each call made while the stored value is blank starts a new
        // fetch.
        Single.fromCallable(new TokenFetcher<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TokenResultHandler<>());
    }

    private final void setPurchasedDataJsonEncrypted(String value) {
        purchasedDataProperty.setValue(this, delegates[3], value);
    }

    private final void migrateOldFireBaseToken(SharedPreferences prefs) {
        String oldFireBaseToken = prefs.getString("niBbRxgzyd", null);
        if (oldFireBaseToken != null) {
            INSTANCE.setFireBaseToken(oldFireBaseToken);
        }

        // The key is removed even when no value was found, so later runs have nothing left to
        // copy.
        prefs.edit().remove("niBbRxgzyd").apply();
    }

    /**
     * If decryption or parsing throws, the removal below is skipped and the old entry stays for a
     * later attempt. A null parse result stores an empty AccountData instead.
     */
    private final void migrateOldUserInfo(SharedPreferences prefs) {
        String oldUserEncrypted = prefs.getString("6tbS228Sas2w7f", null);
        if (oldUserEncrypted != null) {
            String decryptedUser = Crypto.decryptWithNativeKey(oldUserEncrypted);
            // A null decrypt result throws NullPointerException here, which also leaves the old
            // entry in place.
            Intrinsics.checkNotNullExpressionValue(decryptedUser, "decryptedUser");
            AccountData parsedUser = (AccountData) AppUtilsKt.getGson().fromJson(decryptedUser, AccountData.class);
            AccountData user = parsedUser == null ? new AccountData() : parsedUser;
            INSTANCE.setUserInfo(user);
        }

        prefs.edit().remove("6tbS228Sas2w7f").apply();
    }

    public final String getPurchasedDataJson() {
        String result;
        // Blank covers both the empty default and whitespace-only values. The fetch is
        // asynchronous, so this call returns "" and only a later call sees the saved data.
        if (StringsKt.isBlank(getPurchasedDataJsonEncrypted())) {
            fetchPurchasedDataRemote();
            result = "";
        } else {
            try {
                String encrypted = INSTANCE.getPurchasedDataJsonEncrypted();
                result = Crypto.decryptRemoteV2(encrypted);
                Intrinsics.checkNotNullExpressionValue(result, "decryptRemoteV2(purchasedDataJsonEncrypted)");
            } catch (Exception e) {
                // A decrypt failure is reported and yields "", but the stored value is kept, so
                // the next call tries to decrypt again instead of fetching.
                AppUtilsKt.reportThrowable(e, true, true);
                result = "";
            }
        }
        return result;
    }

    public final AccountData getUserInfo() {
        return (AccountData) userInfoProperty.getValue(this, delegates[0]);
    }

    public final boolean isLoggedIn() {
        // Logged in means the stored account has a non-empty uid.
        return getUserInfo().getUid().length() > 0;
    }

    public final boolean hasPurchasedItems() {
        boolean hasBook;
        try {
            // Any exception while reading or checking the purchased items counts as no purchase.
            hasBook = SkuCatalog.INSTANCE.hasBookItem(ContextUtilsKt.getPurchasedItems());
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
            hasBook = false;
        }

        return hasBook;
    }

    public final void logout(boolean deleteBook) {
        AccountData user = getUserInfo();
        // Google sign-out is attempted only for a logged-in Google account. If it fails, the
        // failure is reported and the local reset below still runs.
        if (isLoggedIn() && user.isGoogle()) {
            try {
                String clientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(clientId).requestEmail().build();
                GoogleSignIn.getClient(AppSecurePreferences.INSTANCE.getContext(), gso).signOut();
            } catch (Exception e) {
                AppUtilsKt.reportThrowable(e, true, true);
            }
        }

        // Resets in this order: account, unread tickets, last store timestamp set to 0, database
        // marked changed, then purchase data set to "", so the next getPurchasedDataJson starts a
        // fetch.
        setUserInfo(new AccountData());
        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        nonBackupPrefs.setUnreadTicketsIdsList(new ArrayList<>());
        nonBackupPrefs.setLastUserDataStoreTimeStamp(0L);
        nonBackupPrefs.setUserDatabaseChanged(true);
        setPurchasedDataJsonEncrypted("");
        if (deleteBook) {
            try {
                KotprefModel prefs = INSTANCE;
                // The backup is made before the database is cleared. If any step throws, every
                // step after it is skipped; for example, a failed backup leaves the book data
                // untouched.
                ContextUtilsKt.createBackup(prefs.getContext(), BackupOfflineType.LOGOUT);
                BookDatabase.Companion.clear(prefs.getContext());
                CardTableRecord pwRecord = CardTableRecord.Companion.createDefault();
                DatabaseHelper.getRepository(prefs.getContext()).clearBookData(0, pwRecord);
                AppPreferences.INSTANCE.initializeBookRemainingWords();
            } catch (Exception e) {
                AppUtilsKt.reportThrowable(e, true, true);
            }
        }
    }

    public final void setBillingOfferData(BillingRemoteConfig value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        billingOfferProperty.setValue(this, delegates[2], value);
    }

    public final void setFireBaseToken(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        fireBaseTokenProperty.setValue(this, delegates[1], value);
    }

    public final void savePurchasedData(String purchasedItemsJson) {
        Intrinsics.checkNotNullParameter(purchasedItemsJson, "purchasedItemsJson");

        try {
            // Blank input leaves the stored value as it is. An encryption failure is reported and
            // also leaves the stored value unchanged.
            if (!StringsKt.isBlank(purchasedItemsJson)) {
                AppSecurePreferences prefs = INSTANCE;
                String encrypted = Crypto.encryptRemoteV2(purchasedItemsJson);
                Intrinsics.checkNotNullExpressionValue(encrypted, "encryptRemoteV2(purchasedItemsJson)");
                prefs.setPurchasedDataJsonEncrypted(encrypted);
            }
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
        }

    }

    /**
     * The whole AccountData is written back so the changed flag is stored.
     */
    public final void updateUserFlag(boolean isPurchased) {
        AccountData user = getUserInfo();
        user.setVerified(isPurchased);
        setUserInfo(user);
    }

    public final void setUserInfo(AccountData value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        userInfoProperty.setValue(this, delegates[0], value);
    }

    public final boolean isBillingOfferActive() {
        BillingRemoteConfig billingOfferData = getBillingOfferData();
        // All four conditions must hold, and && stops at the first false, so hasPurchasedItems is
        // read only for an unexpired, enabled offer that has a code. An expireDate equal to the
        // current millisecond already counts as expired.
        return billingOfferData.getExpireDate() > (new Date()).getTime() && billingOfferData.isOfferEnabled() && !StringsKt.isBlank(billingOfferData.getDiscountCode()) && !hasPurchasedItems();
    }

    public final void logoutIfDeviceChanged() {
        if (isLoggedIn()) {
            String device = getUserInfo().getDevice();
            // Compares the stored device with this device's id, and areEqual treats two nulls as
            // equal. logout(false) keeps the local book data.
            if (!Intrinsics.areEqual(device, DeviceIdUtils.getDeviceId(getContext()))) {
                logout(false);
            }
        }

    }

    public final void migrateOldPreferences() {
        // Mode 0 is MODE_PRIVATE. User info is migrated first, so if that step throws, the token
        // migration is never reached.
        SharedPreferences prefs = getContext().getSharedPreferences("md15V6oRefla3c", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "oldPrefs");
        migrateOldUserInfo(prefs);
        migrateOldFireBaseToken(prefs);
    }

    public final BillingRemoteConfig getBillingOfferData() {
        return (BillingRemoteConfig) billingOfferProperty.getValue(this, delegates[2]);
    }

    public final BillingRemoteConfig getActiveBillingOffer() {
        BillingRemoteConfig billingOfferData = getBillingOfferData();
        // Unlike isBillingOfferActive, this ignores the discount code and purchases; an expired or
        // disabled offer gives null.
        return billingOfferData.getExpireDate() <= (new Date()).getTime() || !billingOfferData.isOfferEnabled() ? null : billingOfferData;
    }

    public final String getFireBaseToken() {
        return (String) fireBaseTokenProperty.getValue(this, delegates[1]);
    }

    @Override
    public String getKotprefName() {
        // Name of the preferences file that every delegate here reads and writes.
        return "f55RMVwaMjhrzUgkMNVm0";
    }

    static {
        // Account and offer use config delegates with new empty objects as defaults. The token and
        // the purchase data are string prefs that default to "" and take
        // getCommitAllPropertiesByDefault as their commit flag.
        userInfoProperty = PreferenceDelegates.createConfigDelegate(new AccountData(), "XEXPxvDgiZ", true);
        fireBaseTokenProperty = INSTANCE.stringPref("", "OkjB2ISnbj", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, delegates[1]);
        billingOfferProperty = PreferenceDelegates.createConfigDelegate$default(new BillingRemoteConfig(), "xgluv774ri", false, 4, null);
        purchasedDataProperty = INSTANCE.stringPref("", "ll0bl1bydfu5h", INSTANCE.getCommitAllPropertiesByDefault()).provideDelegate(INSTANCE, delegates[3]);
    }

    // The value DatabaseManager.migrateInfo moves out of the old info database.
    public final void setSecureValue(String value) { getPreferences().edit().putString("secureValue", value).apply(); }
}
