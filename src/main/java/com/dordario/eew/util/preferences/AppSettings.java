/*
 * Exposes the app's user settings as typed getters and setters, all stored in one kotpref
 * SharedPreferences file and reached through a single static instance. Each setting has a static
 * ReadWriteProperty delegate. Its getter and setter pass that delegate the KProperty at a matching
 * index of the properties array, so the field, the array slot and the provideDelegate call in the
 * static block must all use the same index. Scalar and enum settings are read directly. Four
 * grouped settings are kept as Boolean lists serialised with Gson, and every read turns them into
 * QuestionFilter, QuestionTypeFlags, ShowAnswerOptions or WordSectionVisibility objects. The
 * static block builds the property array first, then the instance, then the delegates, because
 * each delegate is bound to that instance.
 */
package com.dordario.eew.util.preferences;

import com.dordario.eew.view.settings.QuestionFilter;
import com.dordario.eew.view.settings.objects.AutoPlayOnShowAnswer;
import com.dordario.eew.view.settings.objects.EvalMenuType;
import com.dordario.eew.view.settings.objects.QuestionTypeFlags;
import com.dordario.eew.view.settings.objects.ShowAnswerOptions;
import com.dordario.eew.view.settings.objects.Translators;
import com.dordario.eew.view.settings.objects.WordSectionVisibility;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSections;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KProperty;

import com.chibatching.kotpref.KotprefModel;
import com.chibatching.kotpref.gsonpref.GsonPref;

import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;

public final class AppSettings extends KotprefModel
{
    /**
     * Each delegate below holds the storage key and default for one setting. They are assigned
     * once in the static block and shared by every call, which is enough because the class has
     * only one instance.
     */
    private static final ReadWriteProperty fontSizeProperty;
    private static final ReadWriteProperty nightModeProperty;
    private static final ReadWriteProperty translatorProperty;
    private static final ReadWriteProperty showIntervalProperty;
    private static final ReadWriteProperty autoPlaySoundProperty;
    private static final ReadWriteProperty autoBackupOnlineProperty;
    private static final ReadWriteProperty autoBackupOfflineProperty;
    private static final ReadWriteProperty maxReviewIntervalProperty;
    private static final ReadWriteProperty reviewReminderAlarmProperty;
    private static final ReadWriteProperty readingContentBoldProperty;
    private static final ReadWriteProperty repeatInSlowModeProperty;
    private static final ReadWriteProperty evalMenuTypeProperty;
    private static final ReadWriteProperty evalMenuButtonsCountProperty;
    private static final ReadWriteProperty evaluationButtonsEnglishProperty;
    private static final ReadWriteProperty notificationAlarmHourProperty;
    private static final ReadWriteProperty notificationAlarmMinuteProperty;
    private static final ReadWriteProperty keepScreenOnWhileReadingProperty;
    private static final ReadWriteProperty reviewFailedWordsAtTheEndProperty;
    private static final ReadWriteProperty screenOrientationWhileLearningProperty;
    private static final ReadWriteProperty backUpDaysProperty;
    private static final ReadWriteProperty displayContentProperty;
    private static final ReadWriteProperty questionTypeListProperty;
    private static final ReadWriteProperty showTranslatesListProperty;
    private static final ReadWriteProperty ttsOptionsListProperty;
    /**
     * Both fields hold the same object. It is assigned in the static block before any delegate is
     * built, so callers may use either name.
     */
    public static final AppSettings instance;
    public static final AppSettings INSTANCE;
    /**
     * Property metadata handed to a delegate on each read and write. A setting's position in this
     * array is the only link between its getter or setter and its delegate, so reordering entries
     * means renumbering every properties[i] use.
     */
    static final KProperty<Object>[] properties;

    @Override
    public String getKotprefName() {
        // Name of the SharedPreferences file that all delegates of this model read and write, and
        // that putPreferenceBoolean also writes to. Renaming it points the model at a different
        // file, whose unset keys read as the defaults.
        return "com.dordario.eew_preferences";
    }

    public final int getFontSize() {
        // The delegate returns a boxed value, so it is cast to Number and unboxed. When the key
        // has never been written, the value comes from the integer resource read in the static
        // block.
        return ((Number) AppSettings.fontSizeProperty.getValue(this, AppSettings.properties[0])).intValue();
    }

    public final void setFontSize(final int fontSize) {
        AppSettings.fontSizeProperty.setValue(this, AppSettings.properties[0], fontSize);
    }

    public final int getNightMode() {
        // Reads as -1 while the key is unset.
        return ((Number) AppSettings.nightModeProperty.getValue(this, AppSettings.properties[1])).intValue();
    }

    public final void setNightMode(final int nightMode) {
        AppSettings.nightModeProperty.setValue(this, AppSettings.properties[1], nightMode);
    }

    public final Translators getTranslator() {
        // Served by a PreferenceProperty from PreferenceDelegates rather than a kotpref intPref or
        // booleanPref. It defaults to Translators.NONE, which isTranslatorEnabled treats as off.
        return (Translators) AppSettings.translatorProperty.getValue(this, AppSettings.properties[2]);
    }

    public final void setTranslator(final Translators translator) {
        // Null is rejected with an exception before anything is stored, so no null enum is ever
        // written through this setter.
        Intrinsics.checkNotNullParameter((Object)translator, "<set-?>");
        AppSettings.translatorProperty.setValue(this, AppSettings.properties[2], translator);
    }

    public final boolean isShowInterval() {
        // Reads as false while the key is unset.
        return (boolean)AppSettings.showIntervalProperty.getValue(this, AppSettings.properties[3]);
    }

    public final void setShowInterval(final boolean showInterval) {
        AppSettings.showIntervalProperty.setValue(this, AppSettings.properties[3], showInterval);
    }

    public final AutoPlayOnShowAnswer getAutoPlaySound() {
        // Defaults to AutoPlayOnShowAnswer.NONE, built through the same PreferenceDelegates path
        // as the translator setting.
        return (AutoPlayOnShowAnswer) AppSettings.autoPlaySoundProperty.getValue(this, AppSettings.properties[4]);
    }

    public final void setAutoPlaySound(final AutoPlayOnShowAnswer autoPlaySound) {
        // Null is rejected here as well, before the delegate is touched.
        Intrinsics.checkNotNullParameter((Object)autoPlaySound, "<set-?>");
        AppSettings.autoPlaySoundProperty.setValue(this, AppSettings.properties[4], autoPlaySound);
    }

    /**
     * Both backup switches default to true, so with no stored values online and offline backups
     * both read as on.
     */
    public final boolean isAutoBackupOnline() {
        return (boolean)AppSettings.autoBackupOnlineProperty.getValue(this, AppSettings.properties[5]);
    }

    public final void setAutoBackupOnline(final boolean autoBackupOnline) {
        AppSettings.autoBackupOnlineProperty.setValue(this, AppSettings.properties[5], autoBackupOnline);
    }

    public final boolean isAutoBackupOffline() {
        return (boolean)AppSettings.autoBackupOfflineProperty.getValue(this, AppSettings.properties[6]);
    }

    public final void setAutoBackupOffline(final boolean autoBackupOffline) {
        AppSettings.autoBackupOfflineProperty.setValue(this, AppSettings.properties[6], autoBackupOffline);
    }

    public final int getMaxReviewInterval() {
        // Reads as 80 while unset. The setter stores any int unchanged.
        return ((Number) AppSettings.maxReviewIntervalProperty.getValue(this, AppSettings.properties[7])).intValue();
    }

    public final void setMaxReviewInterval(final int maxReviewInterval) {
        AppSettings.maxReviewIntervalProperty.setValue(this, AppSettings.properties[7], maxReviewInterval);
    }

    /**
     * Defaults to true.
     */
    public final boolean isReviewReminderAlarm() {
        return (boolean)AppSettings.reviewReminderAlarmProperty.getValue(this, AppSettings.properties[8]);
    }

    public final void setReviewReminderAlarm(final boolean reviewReminderAlarm) {
        AppSettings.reviewReminderAlarmProperty.setValue(this, AppSettings.properties[8], reviewReminderAlarm);
    }

    /**
     * Reads index 9 of the properties array and defaults to true while the key is unset.
     */
    public final boolean isReadingContentBold() {
        return (boolean)AppSettings.readingContentBoldProperty.getValue(this, AppSettings.properties[9]);
    }

    public final boolean isRepeatInSlowMode() {
        return (boolean)AppSettings.repeatInSlowModeProperty.getValue(this, AppSettings.properties[10]);
    }

    public final void setRepeatInSlowMode(final boolean repeatInSlowMode) {
        AppSettings.repeatInSlowModeProperty.setValue(this, AppSettings.properties[10], repeatInSlowMode);
    }

    public final EvalMenuType getEvalMenuType() {
        // Defaults to EvalMenuType.ARC_MENU. Its setter rejects null like the other enum setters.
        return (EvalMenuType) AppSettings.evalMenuTypeProperty.getValue(this, AppSettings.properties[11]);
    }

    public final void setEvalMenuType(final EvalMenuType evalMenuType) {
        Intrinsics.checkNotNullParameter((Object)evalMenuType, "<set-?>");
        AppSettings.evalMenuTypeProperty.setValue(this, AppSettings.properties[11], evalMenuType);
    }

    public final int getEvalMenuButtonsCount() {
        // Reads as 6 while unset. The setter stores the given count as is.
        return ((Number) AppSettings.evalMenuButtonsCountProperty.getValue(this, AppSettings.properties[12])).intValue();
    }

    public final void setEvalMenuButtonsCount(final int evalMenuButtonsCount) {
        AppSettings.evalMenuButtonsCountProperty.setValue(this, AppSettings.properties[12], evalMenuButtonsCount);
    }

    public final boolean isEvaluationButtonsEnglish() {
        return (boolean)AppSettings.evaluationButtonsEnglishProperty.getValue(this, AppSettings.properties[13]);
    }

    public final void setEvaluationButtonsEnglish(final boolean evaluationButtonsEnglish) {
        AppSettings.evaluationButtonsEnglishProperty.setValue(this, AppSettings.properties[13], evaluationButtonsEnglish);
    }

    public final int getNotificationAlarmHour() {
        // With no stored values the reminder time reads as hour 10, minute 30. Hour and minute
        // live under separate keys, so a caller changing the time should set both.
        return ((Number) AppSettings.notificationAlarmHourProperty.getValue(this, AppSettings.properties[14])).intValue();
    }

    public final void setNotificationAlarmHour(final int notificationAlarmHour) {
        AppSettings.notificationAlarmHourProperty.setValue(this, AppSettings.properties[14], notificationAlarmHour);
    }

    public final int getNotificationAlarmMinute() {
        return ((Number) AppSettings.notificationAlarmMinuteProperty.getValue(this, AppSettings.properties[15])).intValue();
    }

    public final void setNotificationAlarmMinute(final int notificationAlarmMinute) {
        AppSettings.notificationAlarmMinuteProperty.setValue(this, AppSettings.properties[15], notificationAlarmMinute);
    }

    /**
     * This flag and the next both default to false.
     */
    public final boolean isKeepScreenOnWhileReading() {
        return (boolean)AppSettings.keepScreenOnWhileReadingProperty.getValue(this, AppSettings.properties[16]);
    }

    public final void setKeepScreenOnWhileReading(final boolean keepScreenOnWhileReading) {
        AppSettings.keepScreenOnWhileReadingProperty.setValue(this, AppSettings.properties[16], keepScreenOnWhileReading);
    }

    public final boolean isReviewFailedWordsAtTheEnd() {
        return (boolean)AppSettings.reviewFailedWordsAtTheEndProperty.getValue(this, AppSettings.properties[17]);
    }

    public final void setReviewFailedWordsAtTheEnd(final boolean reviewFailedWordsAtTheEnd) {
        AppSettings.reviewFailedWordsAtTheEndProperty.setValue(this, AppSettings.properties[17], reviewFailedWordsAtTheEnd);
    }

    public final int getScreenOrientationWhileLearning() {
        // Defaults to 2. The value is stored and returned as given, with no interpretation in this
        // class.
        return ((Number) AppSettings.screenOrientationWhileLearningProperty.getValue(this, AppSettings.properties[18])).intValue();
    }

    public final void setScreenOrientationWhileLearning(final int screenOrientationWhileLearning) {
        AppSettings.screenOrientationWhileLearningProperty.setValue(this, AppSettings.properties[18], screenOrientationWhileLearning);
    }

    public final List<Boolean> getBackUpDays() {
        // Returns the list that GsonPref decodes from its stored JSON. While the key is unset, it
        // returns the seven-entry list produced by DefaultBackUpDays.
        return (List) AppSettings.backUpDaysProperty.getValue(this, AppSettings.properties[19]);
    }

    public final void setBackUpDays(final List<Boolean> backUpDays) {
        // Null is rejected. The whole list is written back as one JSON value.
        Intrinsics.checkNotNullParameter((Object)backUpDays, "<set-?>");
        AppSettings.backUpDaysProperty.setValue(this, AppSettings.properties[19], backUpDays);
    }

    /**
     * These private list accessors hold the raw Boolean-list form of the grouped settings. Callers
     * use the typed getters and setters further down, which convert on each access.
     */
    private final List<Boolean> getDisplayContentList() {
        return (List) AppSettings.displayContentProperty.getValue(this, AppSettings.properties[20]);
    }

    private final void setDisplayContentList(final List<Boolean> displayContentList) {
        AppSettings.displayContentProperty.setValue(this, AppSettings.properties[20], displayContentList);
    }

    private final List<Boolean> getQuestionTypeList() {
        return (List) AppSettings.questionTypeListProperty.getValue(this, AppSettings.properties[21]);
    }

    private final void setQuestionTypeList(final List<Boolean> questionType) {
        AppSettings.questionTypeListProperty.setValue(this, AppSettings.properties[21], questionType);
    }

    private final List<Boolean> getShowTranslatesList() {
        return (List) AppSettings.showTranslatesListProperty.getValue(this, AppSettings.properties[22]);
    }

    private final void setShowTranslatesList(final List<Boolean> showTranslatesList) {
        AppSettings.showTranslatesListProperty.setValue(this, AppSettings.properties[22], showTranslatesList);
    }

    private final List<Boolean> getTtsOptionsList() {
        return (List) AppSettings.ttsOptionsListProperty.getValue(this, AppSettings.properties[23]);
    }

    private final void setTtsOptionsList(final List<Boolean> ttsOptionsList) {
        AppSettings.ttsOptionsListProperty.setValue(this, AppSettings.properties[23], ttsOptionsList);
    }

    public final QuestionFilter getDisplayContent() {
        // Rebuilds a QuestionFilter from the stored list on every call. Changes reach preferences
        // only when an object is passed to setDisplayContent.
        return QuestionFilter.Companion.fromBooleans(this.getDisplayContentList());
    }

    public final void setDisplayContent(final QuestionFilter value) {
        Intrinsics.checkNotNullParameter((Object)value, "value");
        // Stores the filter as its Boolean list, the same form that fromBooleans reads back, so a
        // value round-trips through toBooleanList and fromBooleans.
        this.setDisplayContentList(value.toBooleanList());
    }

    public final QuestionTypeFlags getQuestionType() {
        // Same round trip as display content, using QuestionTypeFlags. While unset, the stored
        // list is that of a freshly constructed QuestionTypeFlags.
        return QuestionTypeFlags.Factory.fromBooleans(this.getQuestionTypeList());
    }

    public final void setQuestionType(final QuestionTypeFlags value) {
        Intrinsics.checkNotNullParameter((Object)value, "value");
        this.setQuestionTypeList(value.toBooleanList());
    }

    public final ShowAnswerOptions getShowTranslates() {
        // Same round trip, using ShowAnswerOptions and its own list key.
        return ShowAnswerOptions.Factory.fromBooleans(this.getShowTranslatesList());
    }

    public final void setShowTranslates(final ShowAnswerOptions value) {
        Intrinsics.checkNotNullParameter((Object)value, "value");
        this.setShowTranslatesList(value.toBooleanList());
    }

    public final WordSectionVisibility getTtsOptions() {
        // Same round trip, using WordSectionVisibility. Every isTts check below starts from this
        // call.
        return WordSectionVisibility.Factory.fromBooleans(this.getTtsOptionsList());
    }

    public final void setTtsOptions(final WordSectionVisibility value) {
        Intrinsics.checkNotNullParameter((Object)value, "value");
        this.setTtsOptionsList(value.toBooleanList());
    }

    public final boolean isAutoPlaySound() {
        // True for every AutoPlayOnShowAnswer value except NONE. With the default NONE, for
        // example, it returns false.
        return this.getAutoPlaySound() != AutoPlayOnShowAnswer.NONE;
    }

    public final boolean isTranslatorEnabled() {
        // True for any translator other than Translators.NONE, so with the default it returns
        // false.
        return this.getTranslator() != Translators.NONE;
    }

    public final boolean isTtsQuestionEnabled() {
        // Each of these checks re-reads the stored list and rebuilds a WordSectionVisibility. A
        // caller needing several flags can read getTtsOptions() once and query that object.
        return this.getTtsOptions().isPronunciation();
    }

    public final boolean isTtsAnswerEnabled() {
        return this.getTtsOptions().isTranslation();
    }

    public final boolean isTtsEnabledForSections(final WordSections wordSections) {
        // A null section is rejected. The answer comes from isSectionVisible on the freshly read
        // visibility object.
        Intrinsics.checkNotNullParameter((Object)wordSections, "wordSections");
        return this.getTtsOptions().isSectionVisible(wordSections);
    }

    public final boolean isTtsEnabledForAll() {
        return this.getTtsOptions().isPronunciationOrTranslation();
    }

    /**
     * A new QuestionFilter has every option on, so storing one selects all display content.
     */
    public final void selectAllDisplayContent() {
        this.setDisplayContent(new QuestionFilter());
    }

    public final void setBackUpDayAt(final int index, final boolean enabled) {
        // Copies the stored list into a mutable list so the list the delegate returned is not
        // changed in place, then writes the whole list back through setBackUpDays. List.set throws
        // IndexOutOfBoundsException for an index outside the list, which with the default seven
        // entries means anything but 0 to 6. Example: setBackUpDayAt(0, true) on the default list
        // stores [true, false, false, false, false, true, false].
        final List days = CollectionsKt.toMutableList(this.getBackUpDays());
        days.set(index, enabled);
        this.setBackUpDays(days);
    }

    public final void putPreferenceBoolean(final String key, final boolean value) {
        Intrinsics.checkNotNullParameter((Object)key, "key");
        // Writes directly to the model's SharedPreferences under any key, bypassing the delegates.
        // It uses apply(), so later reads of the same SharedPreferences see the value at once
        // while the write to disk happens asynchronously.
        this.getPreferences().edit().putBoolean(key, value).apply();
    }

    static {
        // Built before the instance and the delegates, because every provideDelegate call below
        // and every getter indexes into this array. Each entry names one property of this class
        // together with a getter signature.
        properties = new KProperty[] {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "fontSize", "getFontSize()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "nightMode", "getNightMode()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "translator", "getTranslator()Lcom/dordario/eew/view/settings/objects/Translators;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "showInterval", "getShowInterval()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "autoPlaySound", "getAutoPlaySound()Lcom/dordario/eew/view/settings/objects/AutoPlayOnShowAnswer;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "autoBackupOnline", "getAutoBackupOnline()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "autoBackupOffline", "getAutoBackupOffline()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "maxReviewInterval", "getMaxReviewInterval()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "reviewReminderAlarm", "getReviewReminderAlarm()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "isReadingContentBold", "isReadingContentBold()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "repeatInSlowMode", "getRepeatInSlowMode()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "evalMenuType", "getEvalMenuType()Lcom/dordario/eew/view/settings/objects/EvalMenuType;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "evalMenuButtonsCount", "getEvalMenuButtonsCount()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "isEvaluationButtonsEnglish", "isEvaluationButtonsEnglish()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "notificationAlarmHour", "getNotificationAlarmHour()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "notificationAlarmMinute", "getNotificationAlarmMinute()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "keepScreenOnWhileReading", "getKeepScreenOnWhileReading()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "reviewFailedWordsAtTheEnd", "getReviewFailedWordsAtTheEnd()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "screenOrientationWhileLearning", "getScreenOrientationWhileLearning()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "backUpDays", "getBackUpDays()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "displayContent", "getDisplayContent()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "questionTypeList", "getQuestionTypeList()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "showTranslatesList", "getShowTranslatesList()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "ttsOptionsList", "getTtsOptionsList()Ljava/util/List;"))
        };
        // The instance must exist before any delegate, since intPref, booleanPref, getContext and
        // provideDelegate are all called on it.
        instance = new AppSettings();
        INSTANCE = instance;
        // The default font size comes from an integer resource read through the instance's context
        // during class initialization, so that context must be available the first time
        // AppSettings is loaded. The commit flag is the model's default.
        fontSizeProperty = AppSettings.instance.intPref(IntervalDefaults.instance.getResourceInteger(AppSettings.instance.getContext()), "qKsTrsk1kxw7", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[0]);
        // Passes true as the commit flag instead of the model's default, so night-mode writes use
        // a synchronous commit rather than apply.
        nightModeProperty = AppSettings.instance.intPref(-1, "dxjnv0nxwx", true).provideDelegate(AppSettings.instance, AppSettings.properties[1]);
        // The three enum settings are created with mask 4, so the false passed here is replaced by
        // the commit default of AppPreferences and the given key is kept. These delegates are not
        // bound through provideDelegate.
        translatorProperty = PreferenceDelegates.createDelegate$default((Object)Translators.NONE, "NwSmgZfVO6Yb", false, 4, (Object)null);
        showIntervalProperty = AppSettings.instance.booleanPref(false, "m3EjHbfaSuLpZji7S6bb", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[3]);
        autoPlaySoundProperty = PreferenceDelegates.createDelegate$default((Object)AutoPlayOnShowAnswer.NONE, "EMLy1mgnYCCw", false, 4, (Object)null);
        autoBackupOnlineProperty = AppSettings.instance.booleanPref(true, "3O5WqPVD3TbR", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[5]);
        autoBackupOfflineProperty = AppSettings.instance.booleanPref(true, "ld7IU3u0X1RP", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[6]);
        // Each intPref or booleanPref call takes its default inline as the first argument. A value
        // already stored under the key is returned in place of that default.
        maxReviewIntervalProperty = AppSettings.instance.intPref(80, "qCjMiF8se2Tz", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[7]);
        reviewReminderAlarmProperty = AppSettings.instance.booleanPref(true, "WuxnxUsVGpNt", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[8]);
        readingContentBoldProperty = AppSettings.instance.booleanPref(true, "atZlsmrs9RqD", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[9]);
        repeatInSlowModeProperty = AppSettings.instance.booleanPref(false, "fojfvsfvewnvs", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[10]);
        evalMenuTypeProperty = PreferenceDelegates.createDelegate$default((Object)EvalMenuType.ARC_MENU, "fgjb5klrd37sl", false, 4, (Object)null);
        evalMenuButtonsCountProperty = AppSettings.instance.intPref(6, "s53g45ebrf8yf", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[12]);
        evaluationButtonsEnglishProperty = AppSettings.instance.booleanPref(false, "b58dh3rtrz", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[13]);
        notificationAlarmHourProperty = AppSettings.instance.intPref(10, "rjZ4keJNZ8ai", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[14]);
        notificationAlarmMinuteProperty = AppSettings.instance.intPref(30, "s6pbQRzT1b75", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[15]);
        keepScreenOnWhileReadingProperty = AppSettings.instance.booleanPref(false, "djk20zxKksS", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[16]);
        reviewFailedWordsAtTheEndProperty = AppSettings.instance.booleanPref(false, "Jv9fLfFCg0VQ", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[17]);
        screenOrientationWhileLearningProperty = AppSettings.instance.intPref(2, "8t9zg9nzrj", AppSettings.instance.getCommitAllPropertiesByDefault()).provideDelegate(AppSettings.instance, AppSettings.properties[18]);
        // The backUpDays default is the list the DefaultBackUpDays function gives (kotpref's
        // GsonPref takes the default as a value).
        final DefaultBackUpDays defaultBackUpDays = DefaultBackUpDays.instance;
        final boolean backUpDaysCommit = AppSettings.instance.getCommitAllPropertiesByDefault();
        // GsonPref needs the full generic type, captured by an anonymous TypeToken subclass, to
        // decode the stored JSON back into a List of Boolean. Each list setting repeats this with
        // its own key.
        final Type backUpDaysType = new TypeToken<List<? extends Boolean>>() {}.getType();
        Intrinsics.checkNotNullExpressionValue((Object)backUpDaysType, "object : TypeToken<T>() {}.type");
        // invoke() builds the default list here, once, during class initialization. That same list
        // is the default for every later read of an unset key.
        backUpDaysProperty = new GsonPref<>(backUpDaysType, defaultBackUpDays.invoke(), "X2w7sd6jXBKt", backUpDaysCommit).provideDelegate(AppSettings.instance, AppSettings.properties[19]);
        // The display-content default is the Boolean list of a freshly constructed QuestionFilter,
        // so an unset key decodes to the same state as new QuestionFilter().
        final List<Boolean> list = new QuestionFilter().toBooleanList();
        final boolean displayContentCommit = AppSettings.instance.getCommitAllPropertiesByDefault();
        final Type displayContentType = new TypeToken<List<? extends Boolean>>() {}.getType();
        Intrinsics.checkNotNullExpressionValue((Object)displayContentType, "object : TypeToken<T>() {}.type");
        displayContentProperty = new GsonPref<>(displayContentType, list, "I7XsSOHcGSpQ", displayContentCommit).provideDelegate(AppSettings.instance, AppSettings.properties[20]);
        // The remaining three grouped settings follow the same pattern: a default from a new
        // object's toBooleanList, their own TypeToken and key, and the model's commit flag.
        final List<Boolean> list2 = new QuestionTypeFlags().toBooleanList();
        final boolean questionTypeCommit = AppSettings.instance.getCommitAllPropertiesByDefault();
        final Type questionTypeType = new TypeToken<List<? extends Boolean>>() {}.getType();
        Intrinsics.checkNotNullExpressionValue((Object)questionTypeType, "object : TypeToken<T>() {}.type");
        questionTypeListProperty = new GsonPref<>(questionTypeType, list2, "LCA6In0pyJNv", questionTypeCommit).provideDelegate(AppSettings.instance, AppSettings.properties[21]);
        final List<Boolean> list3 = new ShowAnswerOptions().toBooleanList();
        final boolean showTranslatesCommit = AppSettings.instance.getCommitAllPropertiesByDefault();
        final Type showTranslatesType = new TypeToken<List<? extends Boolean>>() {}.getType();
        Intrinsics.checkNotNullExpressionValue((Object)showTranslatesType, "object : TypeToken<T>() {}.type");
        showTranslatesListProperty = new GsonPref<>(showTranslatesType, list3, "nokCJ0lMymAw", showTranslatesCommit).provideDelegate(AppSettings.instance, AppSettings.properties[22]);
        final List<Boolean> list4 = new WordSectionVisibility().toBooleanList();
        final boolean ttsOptionsCommit = AppSettings.instance.getCommitAllPropertiesByDefault();
        final Type ttsOptionsType = new TypeToken<List<? extends Boolean>>() {}.getType();
        Intrinsics.checkNotNullExpressionValue((Object)ttsOptionsType, "object : TypeToken<T>() {}.type");
        ttsOptionsListProperty = new GsonPref<>(ttsOptionsType, list4, "r8hd5nnhvn", ttsOptionsCommit).provideDelegate(AppSettings.instance, AppSettings.properties[23]);
    }

    /**
     * Private, so the static instance is the only one. kotpref's default context and preferences
     * providers are used.
     */
    private AppSettings() {
        super();
    }
}
