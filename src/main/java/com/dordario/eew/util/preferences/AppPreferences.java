/*
 * Keeps the app's persisted settings in one Kotpref-backed singleton, with each preference bound
 * once in the static initializer and read or written through getter and setter pairs. Each
 * delegate is looked up by its position in the properties array, so the fields, the array and the
 * static initializer must stay in step. initPreferences runs the version migration, then a guarded
 * first-setup block, then the change-log sync, all in that order because later steps read what
 * earlier ones wrote. Many helpers also read or update the non-backup preferences singleton and
 * append to its lists, deduplicating entries before writing them back. The rest are time-window
 * checks, list maintenance, and applying server and support-ticket data.
 */
package com.dordario.eew.util.preferences;

import android.content.Context;

import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;
import com.dordario.eew.view.settings.objects.EvalMenuType;
import com.dordario.eew.view.support.fragments.objects.TicketAction;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import com.chibatching.kotpref.KotprefModel;
import com.chibatching.kotpref.gsonpref.GsonPref;

import unnamed.AppUtilsKt;
import unnamed.ContextUtilsKt;
import unnamed.DateFormatter;
import unnamed.Event;
import unnamed.ServerConfigResponse;
import unnamed.ServerUrlsResponseModel;
import com.google.gson.reflect.TypeToken;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;

/**
 * One shared instance holds all state; the private constructor and the static INSTANCE keep it
 * that way, and every helper reads through INSTANCE.
 */
public final class AppPreferences extends KotprefModel {
    
    /**
     * Each field holds the read/write delegate for one stored key; a delegate must be passed the
     * KProperty at the matching index of properties when it is read or written.
     */
    private static final ReadWriteProperty oldAppVersion;
    private static final ReadWriteProperty appVersionCode;
    /**
     * Uses the same storage key as appVersionCode but defaults to 0, so reading it shows whether
     * that key was ever written (0) or holds a real value.
     */
    private static final ReadWriteProperty appVersionCodeZeroDefault;
    private static final ReadWriteProperty searchHistoryList;
    private static final ReadWriteProperty marketTransactions;
    private static final ReadWriteProperty userAnalyticsJson;
    private static final ReadWriteProperty appInstallDate;
    private static final ReadWriteProperty appLaunchTimes;
    private static final ReadWriteProperty appRateOptOut;
    private static final ReadWriteProperty changeLogVersion;
    private static final ReadWriteProperty booksRemainingWords;
    private static final ReadWriteProperty lastLearnedWordUniqueID;
    private static final ReadWriteProperty shouldShowReadingEditDialog;
    private static final ReadWriteProperty shouldShowAppIntro;
    private static final ReadWriteProperty shouldShowMainShowCase;
    private static final ReadWriteProperty shouldShowUnitShowCase;
    private static final ReadWriteProperty shouldShowWordShowCase;
    private static final ReadWriteProperty shouldCopyFirstBookExercises;
    private static final ReadWriteProperty shouldShowWordEvaluationShowCase;
    private static final ReadWriteProperty userAcceptedTerms;
    private static final ReadWriteProperty shouldShowDatabaseUpdateDialog;
    private static final ReadWriteProperty shouldShowTutorials;
    private static final ReadWriteProperty isTutorialActive;
    private static final ReadWriteProperty isUserSeenBookmarks;
    private static final ReadWriteProperty isUserSeenFlashCards;
    private static final ReadWriteProperty tutorialsStage;
    private static final ReadWriteProperty preferencesNewItems;
    private static final ReadWriteProperty shouldUserRateTheApp;
    private static final ReadWriteProperty userIsRatedBefore;
    private static final ReadWriteProperty isUserSeenStatistics;
    private static final ReadWriteProperty flashcardsSortType;
    private static final ReadWriteProperty lastReviewSection;
    private static final ReadWriteProperty lastLearnClickedItem;
    private static final ReadWriteProperty lastPlaybackSpeed;
    private static final ReadWriteProperty lastTicketMessageSentTime;
    private static final ReadWriteProperty serverAddressVersion;

    /**
     * Index order is part of the contract: getters and setters pass properties[n] by number, so a
     * new preference must be appended here, bound in the static block with the same index, and
     * given accessors that use that index.
     */
    static final KProperty<Object>[] properties = new KProperty[] {
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "oldAppVersion", "getOldAppVersion()I")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "appVersionCode", "getAppVersionCode()I")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "appVersionCodeZeroDefault", "getAppVersionCodeZeroDefault()I")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "searchHistoryList", "getSearchHistoryList()Ljava/util/List;")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "marketTransactions", "getMarketTransactions()Ljava/util/List;")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "userAnalyticsJson", "getUserAnalyticsJson()Ljava/lang/String;")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "appInstallDate", "getAppInstallDate()J")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "appLaunchTimes", "getAppLaunchTimes()I")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "appRateOptOut", "getAppRateOptOut()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "changeLogVersion", "getChangeLogVersion()I")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "booksRemainingWords", "getBooksRemainingWords()Ljava/util/List;")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "lastLearnedWordUniqueID", "getLastLearnedWordUniqueID()I")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "shouldShowReadingEditDialog", "getShouldShowReadingEditDialog()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "shouldShowAppIntro", "getShouldShowAppIntro()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "shouldShowMainShowCase", "getShouldShowMainShowCase()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "shouldShowUnitShowCase", "getShouldShowUnitShowCase()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "shouldShowWordShowCase", "getShouldShowWordShowCase()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "shouldCopyFirstBookExercises", "getShouldCopyFirstBookExercises()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "shouldShowWordEvaluationShowCase", "getShouldShowWordEvaluationShowCase()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "userAcceptedTerms", "getUserAcceptedTerms()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "shouldShowDatabaseUpdateDialog", "getShouldShowDatabaseUpdateDialog()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "shouldShowTutorials", "getShouldShowTutorials()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "isTutorialActive", "isTutorialActive()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "isUserSeenBookmarks", "isUserSeenBookmarks()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "isUserSeenFlashCards", "isUserSeenFlashCards()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "tutorialsStage", "getTutorialsStage()I")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "preferencesNewItems", "getPreferencesNewItems()Ljava/util/Map;")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "shouldUserRateTheApp", "getShouldUserRateTheApp()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "userIsRatedBefore", "getUserIsRatedBefore()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "isUserSeenStatistics", "isUserSeenStatistics()Z")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "flashcardsSortType", "getFlashcardsSortType()I")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "lastReviewSection", "getLastReviewSection()I")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "lastLearnClickedItem", "getLastLearnClickedItem()I")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "lastPlaybackSpeed", "getLastPlaybackSpeed()Lcom/dordario/eew/view/widgets/wordSoundBar/SoundBarView$SoundSpeedMode;")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "lastTicketMessageSentTime", "getLastTicketMessageSentTime()J")),
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences.class), "serverAddressVersion", "getServerAddressVersion()I"))
    };
    
    /**
     * Must be declared after properties and before the static block, because the block reads both;
     * the constructor runs before any delegate exists, so it must not read a preference.
     */
    public static final AppPreferences INSTANCE = new AppPreferences();
    /**
     * Aliases of the same object, so all three names share one set of delegates and stored values.
     */
    public static final AppPreferences instance = INSTANCE;
    public static final AppPreferences Companion = INSTANCE;

    static {
        // Binds every delegate, in properties order, to a key, a default returned while the key is
        // absent, and a commit flag.
        AppPreferences obj = INSTANCE;
        // These three pass true as the commit flag, where every later binding passes the
        // model-wide getCommitAllPropertiesByDefault value.
        oldAppVersion = obj.intPref(752, "RC81uSOW4Bxf", true).provideDelegate(obj, properties[0]);
        appVersionCode = obj.intPref(752, "sdIdEJPEJ2wUJz", true).provideDelegate(obj, properties[1]);
        appVersionCodeZeroDefault = obj.intPref(0, "sdIdEJPEJ2wUJz", true).provideDelegate(obj, properties[2]);
        
        ArrayList<String> defaultSearchHistory = new ArrayList<>();
        boolean isBackup = obj.getCommitAllPropertiesByDefault();
        Type type = new TypeToken<List<String>>() {}.getType();
        // Stored as JSON through Gson; the TypeToken keeps the element type so the list reads back
        // as List<String>.
        searchHistoryList = new GsonPref<>(type, defaultSearchHistory, "RtKLFXqGl3BV", isBackup).provideDelegate(obj, properties[3]);
        
        List<PurchaseItemModel> defaultMarketTransactions = CollectionsKt.emptyList();
        boolean isBackupMarket = obj.getCommitAllPropertiesByDefault();
        Type typeMarket = new TypeToken<List<? extends PurchaseItemModel>>() {}.getType();
        // The default is an immutable empty list, which is why addMarketTransactions copies the
        // list before appending.
        marketTransactions = new GsonPref<>(typeMarket, defaultMarketTransactions, "4ptxey5de1", isBackupMarket).provideDelegate(obj, properties[4]);
        
        userAnalyticsJson = obj.stringPref("", "18z4se4ku8", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[5]);
        appInstallDate = obj.longPref(0L, "9G6XPOvB7NsP", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[6]);
        appLaunchTimes = obj.intPref(0, "2QNAoZqLZZfO", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[7]);
        appRateOptOut = obj.booleanPref(false, "cK4Eh0TMOAn5", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[8]);
        // A device with no stored change-log version reads 30; syncChangeLogVersion may raise it
        // later.
        changeLogVersion = obj.intPref(30, "VC5PbO3513OW", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[9]);
        
        // Six books, 600 words each
        List<Integer> defaultBooksRemaining = CollectionsKt.mutableListOf(600, 600, 600, 600, 600, 600);
        boolean isBackupBooks = obj.getCommitAllPropertiesByDefault();
        Type typeBooks = new TypeToken<List<Integer>>() {}.getType();
        // initializeBookRemainingWords and updateRemainingWords call set on this list by position,
        // so it must keep one entry per book; the default supplies six.
        booksRemainingWords = new GsonPref<>(typeBooks, defaultBooksRemaining, "GAmynvFaBCfa", isBackupBooks).provideDelegate(obj, properties[10]);
        
        // Reads -1 until a value has been written.
        lastLearnedWordUniqueID = obj.intPref(-1, "r4UYQyzZoLB5", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[11]);
        
        shouldShowReadingEditDialog = obj.booleanPref(true, "2gNp8Vmd8BPp", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[12]);
        shouldShowAppIntro = obj.booleanPref(true, "w67m883ca7", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[13]);
        shouldShowMainShowCase = obj.booleanPref(true, "2hdwhrhp2s", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[14]);
        shouldShowUnitShowCase = obj.booleanPref(true, "c6l66errcn", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[15]);
        shouldShowWordShowCase = obj.booleanPref(true, "1z7sossor2", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[16]);
        shouldCopyFirstBookExercises = obj.booleanPref(true, "iv7o31xrjxdk", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[17]);
        shouldShowWordEvaluationShowCase = obj.booleanPref(true, "skjc73g1zs", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[18]);
        userAcceptedTerms = obj.booleanPref(false, "5269vlm18t", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[19]);
        shouldShowDatabaseUpdateDialog = obj.booleanPref(true, "od9chor08d", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[20]);
        shouldShowTutorials = obj.booleanPref(true, "6k6rprfzno", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[21]);
        isTutorialActive = obj.booleanPref(false, "856ycjcg9u", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[22]);
        isUserSeenBookmarks = obj.booleanPref(false, "swd7hlpw8v", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[23]);
        isUserSeenFlashCards = obj.booleanPref(false, "74tk1kxcsg", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[24]);
        // Reads -1 until a value has been written.
        tutorialsStage = obj.intPref(-1, "jyb7hrxmlw", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[25]);
        
        // The default map is built by a method call because it must be mutable; addPreferenceItem
        // puts new keys into it.
        Map<Integer, List<Integer>> defaultNewItems = obj.createDefaultPreferencesNewItems();
        boolean isBackupNewItems = obj.getCommitAllPropertiesByDefault();
        Type typeNewItems = new TypeToken<Map<Integer, List<Integer>>>() {}.getType();
        // The TypeToken keeps Integer keys and List<Integer> values when the map is read back from
        // JSON.
        preferencesNewItems = new GsonPref<>(typeNewItems, defaultNewItems, "9b8b7uhb4m", isBackupNewItems).provideDelegate(obj, properties[26]);
        shouldUserRateTheApp = obj.booleanPref(false, "y8vbvmsuoj", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[27]);
        userIsRatedBefore = obj.booleanPref(false, "qh4o8prbpe", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[28]);
        isUserSeenStatistics = obj.booleanPref(false, "suwglbeyjw", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[29]);
        flashcardsSortType = obj.intPref(0, "xbcer2u8xy", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[30]);
        lastReviewSection = obj.intPref(0, "7nmxk0hw5f", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[31]);
        lastLearnClickedItem = obj.intPref(0, "t2e34tvh6i", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[32]);
        lastPlaybackSpeed = PreferenceDelegates.createDelegate$default(SoundBarView.SoundSpeedMode.SPEED_100, "n7Lz5oxLCrB", false, 4, null);
        // Reads -1 until a value has been written.
        lastTicketMessageSentTime = obj.longPref(-1L, "6bb6qhdolk", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[34]);
        // Reads 3 until a value has been written.
        serverAddressVersion = obj.intPref(3, "kR8pVKxY7gpc", obj.getCommitAllPropertiesByDefault()).provideDelegate(obj, properties[35]);
    }

    private AppPreferences() {
        super();
    }

    @Override
    public String getKotprefName() {
        // Name of the preference file Kotpref opens for this model; changing it would leave every
        // stored value behind in the old file.
        return "com.dordario.eew_preferences";
    }

    /**
     * Writes one raw key with apply, outside the delegates; only String, Boolean, Integer and Long
     * are stored, and any other value, including null, is dropped without an error.
     */
    private final <T> void putPreference(String key, T value) {
        if (value instanceof String) {
            getPreferences().edit().putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            getPreferences().edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Integer) {
            getPreferences().edit().putInt(key, ((Number) value).intValue()).apply();
        } else if (value instanceof Long) {
            getPreferences().edit().putLong(key, ((Number) value).longValue()).apply();
        }
    }

    /**
     * Raises the change-log version to the previous app version and never lowers it; for example
     * stored 30 and old version 740 becomes 740, while stored 745 and old version 740 stays 745.
     */
    private final void syncChangeLogVersion() {
        AppPreferences prefs = INSTANCE;
        if (prefs.getChangeLogVersion2() < prefs.getOldAppVersion2()) {
            prefs.setChangeLogVersion(prefs.getOldAppVersion2());
        }
    }

    private final void resetSecurePreferences() {
        AppSecurePreferences.INSTANCE.migrateOldPreferences();
    }

    /**
     * Keys 0, 1 and 2 start with empty lists; countNewItems and hasNewItems iterate these entries.
     */
    private final Map<Integer, List<Integer>> createDefaultPreferencesNewItems() {
        return MapsKt.mutableMapOf(
            TuplesKt.to(0, new ArrayList<>()),
            TuplesKt.to(1, new ArrayList<>()),
            TuplesKt.to(2, new ArrayList<>())
        );
    }

    /**
     * The migration lambda always returns true, so runOnce records the key after the first run and
     * later calls skip it.
     */
    private final void runOneTimeMigration() {
        AppPreferences prefs = INSTANCE;
        prefs.runOnce("uew0wvdipm", AppPreferencesMigration.INSTANCE);
    }

    /**
     * When bit 0 of the mask is set, the callback argument is replaced by null before delegating.
     */
    public static void initPreferences$default(AppPreferences appPreferences, Function0 function0, int i, Object obj) {
        if ((i & 1) != 0) {
            function0 = null;
        }
        appPreferences.initPreferences(function0);
    }

    /**
     * Any exception is reported and swallowed, so callers never see a failure; steps after the
     * failing one are skipped for this launch.
     */
    public final void initPreferences(Function0<Unit> initialTest) {
        try {
            AppPreferences prefs = INSTANCE;
            // Runs first so oldAppVersion is set before applyDefaultSettings and
            // syncChangeLogVersion read it.
            prefs.migrateToVersion752();
            
            AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
            // The first-setup flag lives in the non-backup preferences, so this block runs on the
            // first launch on each device even when backed-up values were restored.
            if (!nonBackupPrefs.isFirstPreferencesSetupDone2()) {
                prefs.initializeInstallDate();
                // The optional callback runs after the install date and book counts are set and
                // before secure preferences are migrated.
                if (initialTest != null) {
                    initialTest.invoke();
                }
                prefs.resetSecurePreferences();
                prefs.applyDefaultSettings();
                // Set last, so if any earlier step throws, the flag stays false and the whole
                // block runs again on the next launch.
                nonBackupPrefs.setFirstPreferencesSetupDone(true);
            }
            prefs.syncChangeLogVersion();
        } catch (Exception ex) {
            // The two true flags are passed unchanged to the reporting helper; whatever they
            // control happens there.
            AppUtilsKt.reportThrowable(ex, true, true);
        }
    }

    /**
     * Keeps an existing install date, so rerunning first setup after a failure does not move it,
     * but book counts are always recomputed.
     */
    private final void initializeInstallDate() {
        AppPreferences prefs = INSTANCE;
        if (prefs.getAppInstallDate2() == 0L) {
            prefs.setAppInstallDate(new Date().getTime());
        }
        prefs.initializeBookRemainingWords();
    }

    /**
     * Copies the stored ticket-time list before appending, then writes the copy back;
     * processSupportData checks this list so each action is applied once.
     */
    private final void addProcessedId(long processedId) {
        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        List<Long> processedIdsList = CollectionsKt.toMutableList(nonBackupPrefs.getSupportTicketMessagePrefChanges2());
        processedIdsList.add(processedId);
        nonBackupPrefs.setSupportTicketMessagePrefChanges(processedIdsList);
    }

    /**
     * Runs only during first setup; after migrateToVersion752 a fresh install has oldAppVersion
     * 752, so only a stored previous version below 70 changes the evaluation menu settings.
     */
    private final void applyDefaultSettings() {
        AppPreferences prefs = INSTANCE;
        if (prefs.getOldAppVersion2() < 70) {
            AppSettings settings = AppSettings.instance;
            settings.setEvalMenuType(EvalMenuType.LINEAR_MENU_HIDE);
            settings.setEvalMenuButtonsCount(5);
        }
    }

    /**
     * Each getter reads its delegate with the KProperty at the same index used when it was bound
     * and unboxes the stored value.
     */
    public final int getAppVersionCode2() {
        return ((Number) appVersionCode.getValue(this, properties[1])).intValue();
    }

    public final int getAppVersionCodeZeroDefault2() {
        return ((Number) appVersionCodeZeroDefault.getValue(this, properties[2])).intValue();
    }

    /**
     * Callers such as addSearchHistory change the returned list in place and must call the setter
     * afterwards for the change to be stored.
     */
    public final List<String> getSearchHistoryList2() {
        return (List) searchHistoryList.getValue(this, properties[3]);
    }

    public final List<PurchaseItemModel> getMarketTransactions2() {
        return (List) marketTransactions.getValue(this, properties[4]);
    }

    public final String getUserAnalyticsJson2() {
        return (String) userAnalyticsJson.getValue(this, properties[5]);
    }

    public final long getAppInstallDate2() {
        return ((Number) appInstallDate.getValue(this, properties[6])).longValue();
    }

    public final int getAppLaunchTimes2() {
        return ((Number) appLaunchTimes.getValue(this, properties[7])).intValue();
    }

    public final boolean getAppRateOptOut2() {
        return (Boolean) appRateOptOut.getValue(this, properties[8]);
    }

    public final int getChangeLogVersion2() {
        return ((Number) changeLogVersion.getValue(this, properties[9])).intValue();
    }

    public final List<Integer> getBooksRemainingWords2() {
        return (List) booksRemainingWords.getValue(this, properties[10]);
    }

    public final int getLastLearnedWordUniqueID2() {
        return ((Number) lastLearnedWordUniqueID.getValue(this, properties[11])).intValue();
    }

    public final boolean getShouldShowReadingEditDialog2() {
        return (Boolean) shouldShowReadingEditDialog.getValue(this, properties[12]);
    }

    public final boolean getShouldShowAppIntro2() {
        return (Boolean) shouldShowAppIntro.getValue(this, properties[13]);
    }

    public final boolean getShouldShowMainShowCase2() {
        return (Boolean) shouldShowMainShowCase.getValue(this, properties[14]);
    }

    public final boolean getShouldShowUnitShowCase2() {
        return (Boolean) shouldShowUnitShowCase.getValue(this, properties[15]);
    }

    public final boolean getShouldShowWordShowCase2() {
        return (Boolean) shouldShowWordShowCase.getValue(this, properties[16]);
    }

    public final boolean getShouldCopyFirstBookExercises2() {
        return (Boolean) shouldCopyFirstBookExercises.getValue(this, properties[17]);
    }

    public final boolean getShouldShowWordEvaluationShowCase2() {
        return (Boolean) shouldShowWordEvaluationShowCase.getValue(this, properties[18]);
    }

    public final boolean getUserAcceptedTerms2() {
        return (Boolean) userAcceptedTerms.getValue(this, properties[19]);
    }

    public final boolean getShouldShowDatabaseUpdateDialog2() {
        return (Boolean) shouldShowDatabaseUpdateDialog.getValue(this, properties[20]);
    }

    public final boolean getShouldShowTutorials2() {
        return (Boolean) shouldShowTutorials.getValue(this, properties[21]);
    }

    public final boolean isTutorialActive2() {
        return (Boolean) isTutorialActive.getValue(this, properties[22]);
    }

    public final boolean isUserSeenBookmarks2() {
        return (Boolean) isUserSeenBookmarks.getValue(this, properties[23]);
    }

    public final boolean isUserSeenFlashCards2() {
        return (Boolean) isUserSeenFlashCards.getValue(this, properties[24]);
    }

    public final int getTutorialsStage2() {
        return ((Number) tutorialsStage.getValue(this, properties[25])).intValue();
    }

    public final Map<Integer, List<Integer>> getPreferencesNewItems2() {
        return (Map) preferencesNewItems.getValue(this, properties[26]);
    }

    public final boolean getShouldUserRateTheApp2() {
        return (Boolean) shouldUserRateTheApp.getValue(this, properties[27]);
    }

    public final boolean getUserIsRatedBefore2() {
        return (Boolean) userIsRatedBefore.getValue(this, properties[28]);
    }

    public final boolean isUserSeenStatistics2() {
        return (Boolean) isUserSeenStatistics.getValue(this, properties[29]);
    }

    public final int getFlashcardsSortType2() {
        return ((Number) flashcardsSortType.getValue(this, properties[30])).intValue();
    }

    /**
     * Uses index 32 to match the binding of lastLearnClickedItem in the static block.
     */
    public final int getLastLearnClickedItem() {
        return ((Number) lastLearnClickedItem.getValue(this, properties[32])).intValue();
    }

    /**
     * Uses index 33, the position of lastPlaybackSpeed in properties.
     */
    public final SoundBarView.SoundSpeedMode getLastPlaybackSpeed2() {
        return (SoundBarView.SoundSpeedMode) lastPlaybackSpeed.getValue(this, properties[33]);
    }

    /**
     * True once at least one full day, as computed by daysBetween, has passed since the non-backup
     * last user update time.
     */
    public final boolean isInstalledAtLeastOneDay() {
        DateFormatter dateFormatter = DateFormatter.INSTANCE;
        long lastUserUpdateTime = AppPreferencesNonBackup.INSTANCE.getLastUserUpdateTime2();
        Date date = new Date(lastUserUpdateTime);
        Date now = new Date();
        double daysBetween = DateFormatter.daysBetween(date, now);
        return daysBetween >= 1.0d;
    }

    /**
     * Counts calls per key until count is reached, then asks onCount; the done flag is stored only
     * when onCount returns true.
     */
    public final boolean shouldShowAfterCount(String key, int count, Function0<Boolean> onCount) {
        AppPreferences prefs = INSTANCE;
        if (!prefs.getPreferences().getBoolean(key, false)) {
            String countKey = key + "_Count";
            // The counter starts at 1 when missing; with count 3, the first two calls store 2 and
            // 3 and return false, and the third call reaches 3 and returns true.
            int counter = prefs.getPreferences().getInt(countKey, 1);
            if (counter >= count) {
                if (onCount.invoke().booleanValue()) {
                    prefs.getPreferences().edit().putBoolean(key, true).apply();
                }
                // Reached once the counter hits count; the counter is no longer incremented, so
                // until onCount returns true, every later call also invokes onCount and returns
                // true.
                return true;
            }
            // Stored only while the counter is below count, so the number of stored increments is
            // capped at count minus 1.
            prefs.getPreferences().edit().putInt(countKey, counter + 1).apply();
        }
        return false;
    }

    /**
     * Returns true whenever the callback ran, but records the key only if the callback returned
     * true, so a false result makes it run again on the next call.
     */
    public final boolean runOnce(String key, Function0<Boolean> onFirstRun) {
        AppPreferences prefs = INSTANCE;
        if (prefs.getPreferences().getBoolean(key, false)) {
            return false;
        }
        if (onFirstRun.invoke().booleanValue()) {
            prefs.getPreferences().edit().putBoolean(key, true).apply();
        }
        return true;
    }

    /**
     * Returns the non-backup server list at slot 0; getNonBackupStringAt indexes into this list.
     */
    public final List<String> getFirstStringList() {
        return AppPreferencesNonBackup.INSTANCE.getServerUrls(0);
    }

    /**
     * Returns the non-backup server list at slot 2.
     */
    public final List<String> getSecondStringList() {
        return AppPreferencesNonBackup.INSTANCE.getServerUrls(2);
    }

    /**
     * Each setter writes through its delegate with the same KProperty index as its getter; the
     * delegate persists the value.
     */
    public final void setAppInstallDate(long j) {
        appInstallDate.setValue(this, properties[6], j);
    }

    public final void setAppLaunchTimes(int i) {
        appLaunchTimes.setValue(this, properties[7], i);
    }

    public final void setAppRateOptOut(boolean z) {
        appRateOptOut.setValue(this, properties[8], z);
    }

    public final void setAppVersionCode(int i) {
        appVersionCode.setValue(this, properties[1], i);
    }

    public final void setAppVersionCodeZeroDefault(int i) {
        appVersionCodeZeroDefault.setValue(this, properties[2], i);
    }

    public final void setBooksRemainingWords(List<Integer> list) {
        booksRemainingWords.setValue(this, properties[10], list);
    }

    public final void setChangeLogVersion(int i) {
        changeLogVersion.setValue(this, properties[9], i);
    }

    public final void setFlashcardsSortType(int i) {
        flashcardsSortType.setValue(this, properties[30], i);
    }

    public final void setLastLearnClickedItem(int i) {
        lastLearnClickedItem.setValue(this, properties[32], i);
    }

    public final void setLastLearnedWordUniqueID(int i) {
        lastLearnedWordUniqueID.setValue(this, properties[11], i);
    }

    public final void setLastPlaybackSpeed(SoundBarView.SoundSpeedMode soundSpeedMode) {
        lastPlaybackSpeed.setValue(this, properties[33], soundSpeedMode);
    }

    public final void setMarketTransactions(List<PurchaseItemModel> list) {
        marketTransactions.setValue(this, properties[4], list);
    }

    public final void setOldAppVersion(int i) {
        oldAppVersion.setValue(this, properties[0], i);
    }

    public final void setPreferencesNewItems(Map<Integer, List<Integer>> map) {
        preferencesNewItems.setValue(this, properties[26], map);
    }

    public final void setSearchHistoryList(List<String> list) {
        searchHistoryList.setValue(this, properties[3], list);
    }

    public final void setShouldCopyFirstBookExercises(boolean z) {
        shouldCopyFirstBookExercises.setValue(this, properties[17], z);
    }

    public final void setShouldShowAppIntro(boolean z) {
        shouldShowAppIntro.setValue(this, properties[13], z);
    }

    public final void setShouldShowDatabaseUpdateDialog(boolean z) {
        shouldShowDatabaseUpdateDialog.setValue(this, properties[20], z);
    }

    public final void setShouldShowMainShowCase(boolean z) {
        shouldShowMainShowCase.setValue(this, properties[14], z);
    }

    public final void setShouldShowReadingEditDialog(boolean z) {
        shouldShowReadingEditDialog.setValue(this, properties[12], z);
    }

    public final void setShouldShowTutorials(boolean z) {
        shouldShowTutorials.setValue(this, properties[21], z);
    }

    public final void setShouldShowUnitShowCase(boolean z) {
        shouldShowUnitShowCase.setValue(this, properties[15], z);
    }

    public final void setShouldShowWordEvaluationShowCase(boolean z) {
        shouldShowWordEvaluationShowCase.setValue(this, properties[18], z);
    }

    public final void setShouldShowWordShowCase(boolean z) {
        shouldShowWordShowCase.setValue(this, properties[16], z);
    }

    public final void setShouldUserRateTheApp(boolean z) {
        shouldUserRateTheApp.setValue(this, properties[27], z);
    }

    public final void setTutorialActive(boolean z) {
        isTutorialActive.setValue(this, properties[22], z);
    }

    public final void setTutorialsStage(int i) {
        tutorialsStage.setValue(this, properties[25], i);
    }

    public final void setUserAcceptedTerms(boolean z) {
        userAcceptedTerms.setValue(this, properties[19], z);
    }

    public final void setUserAnalyticsJson(String str) {
        userAnalyticsJson.setValue(this, properties[5], str);
    }

    public final void setUserIsRatedBefore(boolean z) {
        userIsRatedBefore.setValue(this, properties[28], z);
    }

    public final void setIsUserSeenBookmarks(boolean isUserSeenBookmarks2) {
        isUserSeenBookmarks.setValue(this, properties[23], isUserSeenBookmarks2);
    }

    public final void setIsUserSeenFlashCards(boolean isUserSeenFlashCards2) {
        isUserSeenFlashCards.setValue(this, properties[24], isUserSeenFlashCards2);
    }

    public final void setIsUserSeenStatistics(boolean isUserSeenStatistics2) {
        isUserSeenStatistics.setValue(this, properties[29], isUserSeenStatistics2);
    }

    public final int getOldAppVersion2() {
        return ((Number) oldAppVersion.getValue(this, properties[0])).intValue();
    }

    /**
     * One-time upgrade of the version keys: the zero-default reading is 0 when the key is absent,
     * so both fresh installs and stored versions up to 751 pass the check.
     */
    public final void migrateToVersion752() {
        AppPreferences prefs = INSTANCE;
        if (prefs.getAppVersionCodeZeroDefault2() <= 751) {
            // Copies the previous code into oldAppVersion before overwriting it; a stored 740
            // becomes the old version, while an absent key reads its 752 default.
            prefs.setOldAppVersion(prefs.getAppVersionCode2());
            // Writing 752 through both delegates updates their shared key, so the next call reads
            // 752 and skips this block.
            prefs.setAppVersionCode(752);
            prefs.setAppVersionCodeZeroDefault(752);
        }
    }

    /**
     * A hash is new when the non-backup list returned by getErrorLogCount2 does not contain it.
     */
    public final boolean isNewMessage(String messageHash) {
        return !AppPreferencesNonBackup.INSTANCE.getErrorLogCount2().contains(messageHash);
    }

    /**
     * Sums the sizes of all lists in the new-items map; for {0: [], 1: [3, 4], 2: [2]} it returns
     * 3.
     */
    public final int countNewItems() {
        int count = 0;
        for (Map.Entry<Integer, List<Integer>> entry : INSTANCE.getPreferencesNewItems2().entrySet()) {
            count += entry.getValue().size();
        }
        return count;
    }

    /**
     * Appends only hashes not already present, keeping the list free of duplicates, then writes
     * the list back.
     */
    public final void addMessageHashes(List<String> messageHashList) {
        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        List<String> currentHashes = nonBackupPrefs.getErrorLogCount2();
        for (String hash : messageHashList) {
            if (!currentHashes.contains(hash)) {
                currentHashes.add(hash);
            }
        }
        nonBackupPrefs.setErrorLogCount(currentHashes);
    }

    /**
     * bookIndex is 1-based here: book 2 with 150 counted by fetchCount stores 600 - 150 = 450 at
     * list position 1.
     */
    public final void updateRemainingWords(int bookIndex) {
        AppPreferences prefs = INSTANCE;
        List<Integer> current = prefs.getBooksRemainingWords2();
        int wordsRemaining = 600 - ContextUtilsKt.fetchCount(prefs.getContext(), bookIndex);
        current.set(bookIndex - 1, wordsRemaining);
        // The list was changed in place; this write is what persists it.
        prefs.setBooksRemainingWords(current);
    }

    /**
     * bookIndex is 0-based here, unlike updateRemainingWords; the installed version for that book
     * is set to the server version, so hasRemainingWordsAt reports false for that book afterwards.
     */
    public final void resetBookCounter(int bookIndex) {
        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        int latest = nonBackupPrefs.getDatabaseServerVersions2().get(bookIndex).intValue();
        // Copied into a mutable list before set, then stored as a whole.
        List<Integer> versions = CollectionsKt.toMutableList(nonBackupPrefs.getDatabaseInstalledVersions2());
        versions.set(bookIndex, latest);
        nonBackupPrefs.setDatabaseInstalledVersions(versions);
    }

    /**
     * Removing before adding moves a repeated search to the end, so entries stay unique and the
     * most recent is last; the list has no size limit.
     */
    public final void addSearchHistory(String text) {
        AppPreferences prefs = INSTANCE;
        List<String> searchHistory = prefs.getSearchHistoryList2();
        searchHistory.remove(text);
        searchHistory.add(text);
        prefs.setSearchHistoryList(searchHistory);
    }

    /**
     * Copies the stored list first because its default is immutable; items already present by
     * equals are skipped.
     */
    public final void addMarketTransactions(List<PurchaseItemModel> items) {
        AppPreferences prefs = INSTANCE;
        List<PurchaseItemModel> current = CollectionsKt.toMutableList(prefs.getMarketTransactions2());
        for (PurchaseItemModel item : items) {
            if (!current.contains(item)) {
                current.add(item);
            }
        }
        prefs.setMarketTransactions(current);
    }

    /**
     * Adds value to the list for type, creating the list if the key is missing; duplicates are
     * ignored and the whole map is written back.
     */
    public final void addPreferenceItem(int type, int value) {
        AppPreferences prefs = INSTANCE;
        Map<Integer, List<Integer>> items = prefs.getPreferencesNewItems2();
        List<Integer> list = items.get(type);
        if (list == null) {
            list = new ArrayList<>();
            items.put(type, list);
        }
        if (!list.contains(value)) {
            list.add(value);
        }
        items.put(type, list);
        prefs.setPreferencesNewItems(items);
    }

    /**
     * Boxing with Integer.valueOf selects remove(Object), so the value itself is removed rather
     * than the element at that position.
     */
    public final void removePreferenceItem(int type, int value) {
        try {
            AppPreferences prefs = INSTANCE;
            Map<Integer, List<Integer>> items = prefs.getPreferencesNewItems2();
            List<Integer> list = items.get(type);
            if (list != null) {
                list.remove(Integer.valueOf(value));
                items.put(type, list);
            }
            prefs.setPreferencesNewItems(items);
        } catch (Exception ex) {
            AppUtilsKt.reportThrowable(ex, true, true);
        }
    }

    /**
     * True if any list in the map is non-empty; an empty map gives false.
     */
    public final boolean hasNewItems() {
        boolean hasItems = false;
        for (Map.Entry<Integer, List<Integer>> entry : INSTANCE.getPreferencesNewItems2().entrySet()) {
            if (!entry.getValue().isEmpty()) {
                hasItems = true;
            }
        }
        return hasItems;
    }

    /**
     * Parses the stored analytics JSON into a map with Gson; a null result is handled by
     * updateEventInMap.
     */
    public final Map<String, String> getUserAnalyticsMap() {
        String json = getUserAnalyticsJson2();
        return AppUtilsKt.getGson().fromJson(json, Map.class);
    }

    /**
     * Each event is kept as a JSON string under its name inside one map, and that whole map is
     * serialized into the analytics preference.
     */
    public final void updateEventInMap(Event newEvent) {
        Type newType;
        try {
            AppPreferences prefs = INSTANCE;
            Map<String, String> events = prefs.getUserAnalyticsMap();
            if (events == null) {
                events = new LinkedHashMap<>();
            }
            
            String eventJson2 = events.get(newEvent.getName());
            // An existing entry is decoded with the type the resolver gives for the event name,
            // merged with the new event, and encoded again; if the resolver gives no type, the old
            // JSON is kept unchanged.
            if (eventJson2 != null) {
                newType = Event.resolver.getType(newEvent.getName());
                if (newType != null) {
                    Event currentEvent = (Event) AppUtilsKt.fromJsonWithType(eventJson2, newType);
                    if (currentEvent != null) {
                        currentEvent.mergeFrom(newEvent);
                    }
                    eventJson2 = currentEvent != null ? AppUtilsKt.toJson3(currentEvent) : null;
                    // A failed decode stores an empty string for this event instead of null.
                    if (eventJson2 == null) {
                        eventJson2 = "";
                    }
                }
            } else {
                newEvent.mergeFrom(newEvent);
                eventJson2 = AppUtilsKt.toJson3(newEvent);
            }
            
            events.put(newEvent.getName(), eventJson2);
            // The whole map is re-serialized on every update; any exception is reported and
            // nothing is saved.
            prefs.setUserAnalyticsJson(AppUtilsKt.toJson3(events));
        } catch (Exception ex) {
            AppUtilsKt.reportThrowable(ex, true, true);
        }
    }

    /**
     * Clearing stores an empty string rather than removing the key.
     */
    public final void clearUserAnalyticsJson() {
        INSTANCE.setUserAnalyticsJson("");
    }

    /**
     * Turns off the main, unit, word and word-evaluation guides together; the reading-edit dialog
     * and app intro flags are left as they are.
     */
    public final void disableShowCases() {
        AppPreferences prefs = INSTANCE;
        prefs.setShouldShowMainShowCase(false);
        prefs.setShouldShowUnitShowCase(false);
        prefs.setShouldShowWordShowCase(false);
        prefs.setShouldShowWordEvaluationShowCase(false);
    }

    /**
     * Checks books 1 to 6 in order and stops at the first with a pending database update.
     */
    public final boolean hasRemainingExercises() {
        boolean hasWords = false;
        for (int i = 0; i < 6; i++) {
            AppPreferences prefs = INSTANCE;
            if (prefs.hasRemainingWordsAt(i + 1)) {
                hasWords = true;
                break;
            }
        }
        return hasWords;
    }

    /**
     * index is 1-based; both non-backup version lists must hold at least index entries, or get
     * throws.
     */
    public final boolean hasRemainingWordsAt(int index) {
        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        int serverVersionForBook = nonBackupPrefs.getDatabaseServerVersions2().get(index - 1).intValue();
        int installedVersionForBook = nonBackupPrefs.getDatabaseInstalledVersions2().get(index - 1).intValue();
        return installedVersionForBook < serverVersionForBook;
    }

    /**
     * True after an upgrade, when the version recorded before migrateToVersion752 is lower than
     * the current version code.
     */
    public final boolean isAppVersionOutdated() {
        AppPreferences prefs = INSTANCE;
        return prefs.getOldAppVersion2() < prefs.getAppVersionCode2();
    }

    /**
     * True while the installed help content version is lower than the server's.
     */
    public final boolean isPendingNonBackupSync() {
        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        return nonBackupPrefs.getHelpContentVersion2() < nonBackupPrefs.getHelpContentServerVersion2();
    }

    /**
     * True if any of these holds: bookmarks not yet seen, new items pending, an active billing
     * offer, unread tickets, or a rating request the user has not yet answered.
     */
    public final boolean needsOnboarding() {
        AppPreferences prefs = INSTANCE;
        return !prefs.isUserSeenBookmarks2() || prefs.hasNewItems() || AppSecurePreferences.INSTANCE.isBillingOfferActive() || !AppPreferencesNonBackup.INSTANCE.getUnreadTicketsIdsList2().isEmpty() || (prefs.getShouldUserRateTheApp2() && !prefs.getUserIsRatedBefore2());
    }

    /**
     * Applies one server-sent preference change, identified by its time; times already in the
     * processed list are skipped.
     */
    public final void processSupportData(TicketAction dataModel) {
        try {
            AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
            if (!nonBackupPrefs.getSupportTicketMessagePrefChanges2().contains(Long.valueOf(dataModel.getTime()))) {
                // The URI scheme names the value type ("Int", "Long", "Boolean"); anything else is kept as text
                URI uri = URI.create(dataModel.getAction());
                String key = dataModel.getTitle();
                Object valueCheckedType;
                String scheme = uri.getScheme();
                // Each hash comparison only leads to an equals check, so a typed parse happens
                // only on an exact scheme name; for example "Int:5" stores 5 as an int, while
                // "x:y" or "abc" is stored as the text "y" or "abc".
                if (scheme != null) {
                    int hashCode = scheme.hashCode();
                    if (hashCode != 73679) {
                        if (hashCode != 2374300) {
                            if (hashCode == 1729365000 && scheme.equals("Boolean")) {
                                valueCheckedType = Boolean.parseBoolean(uri.getSchemeSpecificPart());
                            } else {
                                valueCheckedType = uri.getSchemeSpecificPart().toString();
                            }
                        } else if (scheme.equals("Long")) {
                            valueCheckedType = Long.parseLong(uri.getSchemeSpecificPart());
                        } else {
                            valueCheckedType = uri.getSchemeSpecificPart().toString();
                        }
                    } else if (scheme.equals("Int")) {
                        valueCheckedType = Integer.parseInt(uri.getSchemeSpecificPart());
                    } else {
                        valueCheckedType = uri.getSchemeSpecificPart().toString();
                    }
                } else {
                    valueCheckedType = uri.getSchemeSpecificPart().toString();
                }
                
                // The type field picks the target store: the non-backup preferences, or this
                // model's preference file for any other value.
                if ("preferenceNonBackUp".equals(dataModel.getType())) {
                    nonBackupPrefs.putPreference(key, valueCheckedType);
                } else {
                    INSTANCE.putPreference(key, valueCheckedType);
                }
                // Recorded only after a successful write; a malformed URI or an unparsable number
                // throws first, so the time is not recorded.
                INSTANCE.addProcessedId(dataModel.getTime());
            }
        } catch (Exception ex) {
            // Failures are reported and swallowed; since the time was not recorded, the same
            // action is tried again next time.
            AppUtilsKt.reportThrowable(ex, true, true);
        }
    }

    /**
     * Clears the tutorial-active flag, runs the one-time migration, and fills in the storage
     * location only when the stored one is blank.
     */
    public final void initializeFromContext(Context context) {
        setTutorialActive(false);
        
        runOneTimeMigration();

        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        String storageLocation = nonBackupPrefs.getAppStorageLocation2();
        
        if (StringsKt.isBlank(storageLocation)) {
            nonBackupPrefs.setAppStorageLocation(StoragePaths.INSTANCE.getStoragePath(context));
        }
    }

    /**
     * True once more than 300000 ms, that is 5 minutes, have passed since the stored last ticket
     * message time.
     */
    public final boolean isNonBackupSyncExpired() {
        long lastRequestTime = AppPreferencesNonBackup.INSTANCE.getLastTicketMessageSentTime2();
        Date currentDate = new Date();
        return lastRequestTime + 300000 < currentDate.getTime();
    }

    /**
     * Null URLs in the response keep the stored values, but the server address version is always
     * overwritten.
     */
    public final void updateServerUrls(ServerUrlsResponseModel serverUrlsResponseModel) {
        String primaryServerUrl = serverUrlsResponseModel.getPrimaryServerUrl();
        if (primaryServerUrl != null) {
            AppPreferencesNonBackup.INSTANCE.setApiServerUrlsEncrypted(primaryServerUrl);
        }
        String secondaryServerUrl = serverUrlsResponseModel.getSecondaryServerUrl();
        if (secondaryServerUrl != null) {
            AppPreferencesNonBackup.INSTANCE.setDownloadServerUrlsEncrypted(secondaryServerUrl);
        }
        AppPreferencesNonBackup.INSTANCE.setServerAddressVersion(serverUrlsResponseModel.getServerAddressVersion());
    }

    public final void applyServerResponse(ServerConfigResponse response, boolean isRequestedFromActivity) {
        // An error response changes nothing.
        if (response.isError()) return;
        
        if (isRequestedFromActivity) {
            AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
            // The app-version flags are updated only for requests made from an activity; status 1
            // marks a newer version.
            boolean isNewerVersion = response.getStatus() == 1;
            nonBackupPrefs.setNewAppVersionAvailable(isNewerVersion);
            nonBackupPrefs.setShouldUpdateAppToContinue(response.shouldUpdateAppToContinue());
        }

        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        nonBackupPrefs.setHelpContentServerVersion(response.getHelpContentServerVersion());
        
        String databaseVersions2 = response.getDatabaseServerVersionsJson();
        List<Integer> databaseServerVersions = AppUtilsKt.getGson().fromJson(databaseVersions2, List.class);
        // If the JSON gives no list, the stored server versions are written back unchanged.
        if (databaseServerVersions == null) databaseServerVersions = nonBackupPrefs.getDatabaseServerVersions2();
        nonBackupPrefs.setDatabaseServerVersions(databaseServerVersions);
        
        nonBackupPrefs.setHelpUrl(response.getHelpUrl());
        nonBackupPrefs.setServerAddressVersion(response.getServerAddressVersion());
        nonBackupPrefs.setWebsiteButtonFailCount(response.getWebsiteButtonFailCount());
        nonBackupPrefs.setBillingSkuPrices(response.getBillingSkuPrices());
        nonBackupPrefs.setSocialLoginEnabled(response.isSocialLoginEnabled());
        nonBackupPrefs.setPurchaseWithoutVerifyEnabled(response.isPurchaseWithoutVerifyEnabled());

        // The response then applies its remaining sections in this order, the last one with this
        // model's context.
        response.applyUserSettings();
        response.applyFlashcardData();
        response.applyBookData();
        response.applyDeviceData();
        response.applyStatistics();
        response.applyEventData();
        response.applyExerciseData();
        response.applyServerConfig(INSTANCE.getContext());
    }

    /**
     * True once the stored failure count from getMarketPurchaseFailedCount2 reaches the threshold
     * that applyServerResponse stores from getWebsiteButtonFailCount.
     */
    public final boolean hasReachedNonBackupLimit() {
        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        return nonBackupPrefs.getMarketPurchaseFailedCount2() >= nonBackupPrefs.getWebsiteButtonFailCount2();
    }

    /**
     * Recomputes all six books as 600 minus fetchCount for books 1 to 6; the stored list must
     * already have six entries, or set throws.
     */
    public final void initializeBookRemainingWords() {
        AppPreferences prefs = INSTANCE;
        List<Integer> current = prefs.getBooksRemainingWords2();
        for (int bookCounter = 0; bookCounter < 6; bookCounter++) {
            int wordsRemaining = 600 - ContextUtilsKt.fetchCount(INSTANCE.getContext(), bookCounter + 1);
            // bookCounter: 0 (1st book), 1 (2nd book)...
            current.set(bookCounter, wordsRemaining);
        }
        INSTANCE.setBooksRemainingWords(current);
    }

    /**
     * Returns the string at index from the slot-0 server list, or null when index is not below the
     * list size.
     */
    public final String getNonBackupStringAt(int index) {
        List<String> tokenList = getFirstStringList();
        String token = null;
        if (tokenList.size() > index) {
            String temp = tokenList.get(index);
            token = temp;
        }
        return token;
    }

    /**
     * True when value is greater than the server address version stored in the non-backup
     * preferences.
     */
    public final boolean exceedsNonBackupCount(int value) {
        return value > AppPreferencesNonBackup.INSTANCE.getServerAddressVersion2();
    }

    /**
     * Boxing selects remove(Object), so the id itself is removed, not the element at that
     * position.
     */
    public final void removeNonBackupInt(int value) {
        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        List<Integer> unreadList = nonBackupPrefs.getUnreadTicketsIdsList2();
        unreadList.remove(Integer.valueOf(value));
        nonBackupPrefs.setUnreadTicketsIdsList(unreadList);
    }

    /**
     * Adds the id only if absent, then writes the list back.
     */
    public final void addNonBackupInt(int value) {
        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        List<Integer> unreadList = nonBackupPrefs.getUnreadTicketsIdsList2();
        if (!unreadList.contains(value)) {
            unreadList.add(value);
        }
        nonBackupPrefs.setUnreadTicketsIdsList(unreadList);
    }

    /**
     * True once more than 1800000 ms, that is 30 minutes, have passed since the stored last ticket
     * submit time.
     */
    public final boolean isMessageCheckDue() {
        long lastDefaultUrls = AppPreferencesNonBackup.INSTANCE.getLastTicketSubmitTime2();
        Date currentDate = new Date();
        return lastDefaultUrls + 1800000 < currentDate.getTime();
    }

    /**
     * Increments the non-backup counter from getMarketPurchaseFailedCount2 by one;
     * hasReachedNonBackupLimit compares this counter.
     */
    public final void incrementLaunchCounter() {
        AppPreferencesNonBackup nonBackupPrefs = AppPreferencesNonBackup.INSTANCE;
        nonBackupPrefs.setMarketPurchaseFailedCount(nonBackupPrefs.getMarketPurchaseFailedCount2() + 1);
    }

    /**
     * True once more than 120000 ms, that is 2 minutes, have passed since the stored last
     * verify-email time.
     */
    public final boolean isRetryDue() {
        long lastRetry = AppPreferencesNonBackup.INSTANCE.getLastVerifyEmailTime2();
        Date currentDate = new Date();
        return lastRetry + 120000 < currentDate.getTime();
    }

    /**
     * True once more than 300000 ms, that is 5 minutes, have passed since the stored last
     * reset-password time.
     */
    public final boolean isNonBackupSyncDue() {
        long lastRetry = AppPreferencesNonBackup.INSTANCE.getLastResetPasswordTime2();
        Date currentDate = new Date();
        return lastRetry + 300000 < currentDate.getTime();
    }

    public final void noOp() {
    }
}
