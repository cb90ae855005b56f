/*
 * Builds and shows the settings dialogs of PreferencesActivity. Each list dialog reads the current
 * setting from AppSettings, pairs it with a string-array resource to make OptionItem entries, and
 * passes them to DialogExtensions.showListDialog with a callback object that turns the selection
 * back into a stored setting. Confirmation dialogs instead pass a builder that adds buttons, whose
 * positive action may call back into this controller, as the reload path does when it clears data
 * on an IO thread and finishes on the main thread. Callbacks needing the controller are inner
 * classes or hold it; the rest are shared stateless instances.
 */
package com.dordario.eew.view.settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.billing.BillingActivity;
import com.dordario.eew.view.settings.objects.AutoPlayOnShowAnswer;
import com.dordario.eew.view.settings.objects.QuestionTypeFlags;
import com.dordario.eew.view.settings.objects.ShowAnswerOptions;
import com.dordario.eew.view.settings.objects.Translators;
import com.dordario.eew.view.settings.objects.WordSectionVisibility;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.AppUtilsKt;
import unnamed.BookDatabase;
import unnamed.ContextUtilsKt;
import unnamed.DialogExtensions;
import unnamed.InfoStore;
import unnamed.OptionItem;
import unnamed.SettingsDialogs;
import unnamed.ValueHolder;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreferencesDialogController {
    /**
     * Host activity: every dialog is shown on it, and every resource, string and navigation call
     * goes through it, including calls from the nested callbacks via getActivity.
     */
    private final PreferencesActivity activity;

    public PreferencesDialogController(PreferencesActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    public final PreferencesActivity getActivity() {
        return this.activity;
    }

    /**
     * Nothing is reloaded here; only the reload button added by ReloadDialogBuilder starts
     * loadTranslation.
     */
    public final void showReloadDialog() {
        this.activity.showDialog(R.string.reload_data, R.string.reload_instructions, new ReloadDialogBuilder());
    }

    /**
     * The support button opens the store link through OpenSupportAction; OK only closes.
     */
    public final void showInfoDialog() {
        this.activity.showDialog(R.string.support, R.string.support_message, new SupportDialogBuilder());
    }

    /**
     * Positions in the pronounce_type array serve as option ids and are compared with the ordinal
     * of the stored AutoPlayOnShowAnswer, so the array must list entries in enum order. For
     * example, a stored ordinal of 1 pre-checks the second entry, and PronounceTypeCallback maps
     * the chosen id back with values()[id].
     */
    public final void showPronounceTypeDialog(Function1<? super Integer, Unit> callback) {
        int ordinal = AppSettings.INSTANCE.getAutoPlaySound().ordinal();
        PreferencesActivity preferencesActivity = this.activity;
        String[] stringArray = preferencesActivity.getResources().getStringArray(R.array.pronounce_type);
        List arrayList = new ArrayList(stringArray.length);
        int i = 0;
        // i starts at 0 and is both the item id and the value compared with the stored ordinal.
        for (String str : stringArray) {
            int i2 = i + 1;
            arrayList.add(new OptionItem.SingleChoice(i, str, i == ordinal));
            i = i2;
        }
        DialogExtensions.showListDialog(preferencesActivity, R.string.display_example_sound, arrayList, new PronounceTypeCallback(callback));
    }

    /**
     * The stored display-content object builds its own options from the labels, so it decides
     * which entries start checked; ContentDisplayCallback rebuilds the object from the result.
     */
    public final void showContentDisplayDialog() {
        PreferencesActivity preferencesActivity = this.activity;
        String[] stringArray = preferencesActivity.getResources().getStringArray(R.array.content_display_options);
        DialogExtensions.showListDialog(preferencesActivity, R.string.display_content, AppSettings.INSTANCE.getDisplayContent().buildOptions(stringArray), ContentDisplayCallback.INSTANCE);
    }

    public final void openAuxiliaryScreen() {
        SettingsDialogs.INSTANCE.showDialog(this.activity);
    }

    /**
     * callback runs only after the user presses the remove-data button; cancelling drops it.
     */
    public final void confirmAction(Function0<Unit> callback) {
        this.activity.showDialog(R.string.delete_data, R.string.delete_data_instructions, new ConfirmDialogBuilder(callback));
    }

    /**
     * Shows str under the support title with a single OK button from the shared
     * MessageDialogBuilder.
     */
    public final void showMessage(String str) {
        PreferencesActivity preferencesActivity = this.activity;
        preferencesActivity.showConfirmDialog(preferencesActivity.getString(R.string.support), str, MessageDialogBuilder.INSTANCE);
    }

    /**
     * Entries are checked by mapping their position through indexToNightMode rather than by
     * comparing positions directly. With a stored mode of 2, only position 2 is checked; with a
     * stored -1, every position that maps to -1 is checked, position 0 included. NightModeCallback
     * applies the same mapping when saving.
     */
    public final void showNightModeDialog(Function1<? super Integer, Unit> callback) {
        int nightMode2 = AppSettings.INSTANCE.getNightMode();
        PreferencesActivity preferencesActivity = this.activity;
        String[] stringArray = preferencesActivity.getResources().getStringArray(R.array.night_mode_types);
        List arrayList = new ArrayList(stringArray.length);
        int i = 0;
        for (String str : stringArray) {
            int i2 = i + 1;
            arrayList.add(new OptionItem.SingleChoice(i, str, indexToNightMode(i) == nightMode2));
            i = i2;
        }
        DialogExtensions.showListDialog(preferencesActivity, R.string.night_mode, arrayList, new NightModeCallback(callback));
    }

    /**
     * As with the display-content dialog, the stored question-type object turns the labels into
     * items with their own checked state.
     */
    public final void showQuestionTypeDialog() {
        PreferencesActivity preferencesActivity = this.activity;
        String[] stringArray = preferencesActivity.getResources().getStringArray(R.array.question_type);
        DialogExtensions.showListDialog(preferencesActivity, R.string.question_type, AppSettings.INSTANCE.getQuestionType().toMenuItems(stringArray), QuestionTypeCallback.INSTANCE);
    }

    /**
     * The stored orientation is compared with the position directly, so it must be a position in
     * the screens array; ScreensCallback stores the chosen position, or 2 when none is selected.
     */
    public final void showScreensDialog() {
        int screenOrientationWhileLearning2 = AppSettings.INSTANCE.getScreenOrientationWhileLearning();
        PreferencesActivity preferencesActivity = this.activity;
        String[] stringArray = preferencesActivity.getResources().getStringArray(R.array.screens);
        List arrayList = new ArrayList(stringArray.length);
        int i = 0;
        for (String str : stringArray) {
            int i2 = i + 1;
            arrayList.add(new OptionItem.SingleChoice(i, str, i == screenOrientationWhileLearning2));
            i = i2;
        }
        DialogExtensions.showListDialog(preferencesActivity, R.string.screens, arrayList, ScreensCallback.INSTANCE);
    }

    /**
     * The two help sections are joined by a newline into one message; TranslatorGuideDialogBuilder
     * adds the buttons.
     */
    public final void showTranslatorHelp() {
        PreferencesActivity preferencesActivity = this.activity;
        preferencesActivity.showConfirmDialog(preferencesActivity.getString(R.string.support), this.activity.getString(R.string.translate_option_help_section_1) + "\n" + this.activity.getString(R.string.translate_option_help_section_2), new TranslatorGuideDialogBuilder());
    }

    /**
     * Delegates to the shared CountInputDialog, passing the activity as its Context.
     */
    public final void showCountInputDialog() {
        CountInputDialog.instance.showCountInput(this.activity);
    }

    /**
     * The items come from the stored translate-options object, and TranslateOptionsCallback builds
     * a new one from the result.
     */
    public final void showTranslateOptionsDialog() {
        PreferencesActivity preferencesActivity = this.activity;
        String[] stringArray = preferencesActivity.getResources().getStringArray(R.array.show_translate_options);
        DialogExtensions.showListDialog(preferencesActivity, R.string.show_translate_options, AppSettings.INSTANCE.getShowTranslates().toMenuItems(stringArray), TranslateOptionsCallback.INSTANCE);
    }

    // Maps a list position to the stored night mode value; anything else becomes -1.
    private final int indexToNightMode(int i) {
        switch (i) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Positions in the translate array are compared with the stored Translators ordinal, and
     * TranslatorsCallback maps a position back with values()[i], so both depend on the array and
     * the enum having the same order.
     */
    public final void showTranslatorsDialog() {
        Translators translator2 = AppSettings.INSTANCE.getTranslator();
        PreferencesActivity preferencesActivity = this.activity;
        String[] stringArray = preferencesActivity.getResources().getStringArray(R.array.translate);
        List arrayList = new ArrayList(stringArray.length);
        int i = 0;
        for (String str : stringArray) {
            int i2 = i + 1;
            arrayList.add(new OptionItem.SingleChoice(i, str, i == translator2.ordinal()));
            i = i2;
        }
        DialogExtensions.showListDialog(preferencesActivity, R.string.translation, arrayList, TranslatorsCallback.INSTANCE);
    }

    /**
     * The stored TTS options build the items; TtsOptionsCallback replaces them with an object
     * rebuilt from the result.
     */
    public final void showTtsOptionsDialog() {
        PreferencesActivity preferencesActivity = this.activity;
        String[] stringArray = preferencesActivity.getResources().getStringArray(R.array.preferences_tts_options);
        DialogExtensions.showListDialog(preferencesActivity, R.string.preferences_tts_options, AppSettings.INSTANCE.getTtsOptions().toMenuItems(stringArray), TtsOptionsCallback.INSTANCE);
    }

    /**
     * Static bridge that lets the nested callback classes reach this private method.
     */
    public static final int access$indexToNightMode(PreferencesDialogController preferencesDialogController, int i) {
        return preferencesDialogController.indexToNightMode(i);
    }

    /**
     * Static bridge used by ReloadTranslationAction to start loadTranslation, which is private.
     */
    public static final void access$reloadTranslation(PreferencesDialogController preferencesDialogController) {
        preferencesDialogController.loadTranslation();
    }

    // Reads the stored value, clears the data in the background, then writes the value back and opens billing.
    private final void loadTranslation() {
        // The progress indicator goes up on the calling thread before any work is scheduled; the
        // success path below hides it again.
        this.activity.updateProgress(true, R.string.replacement_rule_data_while_loading);
        // The value is wrapped because an RxJava Single cannot emit null and the stored code may
        // be absent; the holder lets a missing value reach the result handler as null instead of
        // as an error.
        Single.fromCallable(new Callable<ValueHolder<String>>() {
            @Override
            public final ValueHolder<String> call() {
                // Read before BookDatabase is cleared, so that it can be written back afterwards.
                String savedValue = InfoStore.INSTANCE.getPurchaseCode(PreferencesDialogController.this.getActivity());
                BookDatabase.Companion.clear(PreferencesDialogController.this.getActivity());
                return AppUtilsKt.wrap(savedValue);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
            // Runs on the main thread because of observeOn, so it may touch the activity; error is
            // non-null only when the background step threw, and then result is not used.
            public final void onResult(ValueHolder<String> result, Throwable error) {
                if (error != null) {
                    AppUtilsKt.reportThrowable(error, false, true);
                } else {
                    String savedValue = result.getValue();
                    // A null or blank code means there is nothing to restore, so the code is not
                    // rewritten and billing is not opened; the progress indicator is hidden either
                    // way.
                    if (savedValue != null && !StringsKt.isBlank(savedValue)) {
                        InfoStore.INSTANCE.setPurchaseCode(PreferencesDialogController.this.getActivity(), savedValue);
                        // The premium check is turned back on before the billing screen is launched.
                        AppPreferencesNonBackup.INSTANCE.setBillingShouldCheckPremium(true);
                        PreferencesDialogController.this.getActivity().startActivityWithTransition(BillingActivity.class);
                    }
                    PreferencesDialogController.this.getActivity().updateProgress(false, -1);
                }
            }

            @Override
            public void accept(Object value, Object error) {
                // The raw BiConsumer receives Object arguments, which are cast back to the types
                // produced by the callable.
                onResult((ValueHolder<String>) value, (Throwable) error);
            }
        });
    }

    /**
     * Adds the buttons of the delete-data confirmation; the caller's callback is handed on to
     * ConfirmClearAction and runs only from the positive button.
     */
    private static final class ConfirmDialogBuilder extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        final Function0<Unit> callback;

        ConfirmDialogBuilder(Function0<Unit> callback) {
            super(1);
            this.callback = callback;
        }

        public final void onShown(MaterialDialog dialog) {
            dialog.negativeButton(Integer.valueOf(R.string.cancel), null, null);
            dialog.positiveButton(Integer.valueOf(R.string.remove_data), null, new ConfirmClearAction(this.callback));
        }

        @Override
        public Unit invoke(MaterialDialog dialog) {
            onShown(dialog);
            return Unit.INSTANCE;
        }
    }

    /**
     * Positive action of the reload dialog; goes through the static bridge because loadTranslation
     * is private.
     */
    private static final class ReloadTranslationAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        final PreferencesDialogController controller;

        ReloadTranslationAction(PreferencesDialogController preferencesDialogController) {
            super(1);
            this.controller = preferencesDialogController;
        }

        public final void onPositive(MaterialDialog dialog) {
            PreferencesDialogController.access$reloadTranslation(this.controller);
        }

        @Override
        public Unit invoke(MaterialDialog dialog) {
            onPositive(dialog);
            return Unit.INSTANCE;
        }
    }

    private static final class PronounceTypeCallback extends Lambda<Unit> implements Function1<List<? extends OptionItem>, Unit> {
        final Function1<? super Integer, Unit> callback;

        PronounceTypeCallback(Function1<? super Integer, Unit> callback) {
            super(1);
            this.callback = callback;
        }

        /**
         * Collects the selected items and takes the first; with none selected, the id falls back
         * to 0, the first AutoPlayOnShowAnswer constant. The id is used as an enum index, so an id
         * outside the enum's range throws ArrayIndexOutOfBoundsException before the callback is
         * reached.
         */
        public final void onResult(List<? extends OptionItem> list) {
            List arrayList = new ArrayList();
            for (OptionItem item : list) {
                if (item.isSelected()) {
                    arrayList.add(item);
                }
            }
            OptionItem optionItem = (OptionItem) CollectionsKt.getOrNull(arrayList, 0);
            int id = optionItem != null ? optionItem.getId() : 0;
            AppSettings.INSTANCE.setAutoPlaySound(AutoPlayOnShowAnswer.values()[id]);
            // The caller is told the chosen id only after the setting has been saved.
            this.callback.invoke(Integer.valueOf(id));
        }

        @Override
        public Unit invoke(List<? extends OptionItem> list) {
            onResult(list);
            return Unit.INSTANCE;
        }
    }

    private static final class ContentDisplayCallback extends Lambda<Unit> implements Function1<List<? extends OptionItem>, Unit> {
        public static final ContentDisplayCallback INSTANCE = new ContentDisplayCallback();

        ContentDisplayCallback() {
            super(1);
        }

        /**
         * The rebuilt filter applies itself to settings first and is then stored as the display
         * content.
         */
        public final void onResult(List<? extends OptionItem> list) {
            QuestionFilter fromMenuItems = QuestionFilter.Companion.fromOptions(list);
            fromMenuItems.applyToSettings();
            AppSettings.INSTANCE.setDisplayContent(fromMenuItems);
        }

        @Override
        public Unit invoke(List<? extends OptionItem> list) {
            onResult(list);
            return Unit.INSTANCE;
        }
    }

    private static final class ConfirmClearAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        final Function0<Unit> callback;

        ConfirmClearAction(Function0<Unit> callback) {
            super(1);
            this.callback = callback;
        }

        /**
         * Writes the keep-screen-on setting before running the caller's callback.
         */
        public final void onPositive(MaterialDialog dialog) {
            AppSettings.INSTANCE.setKeepScreenOnWhileReading(true);
            this.callback.invoke();
        }

        @Override
        public Unit invoke(MaterialDialog dialog) {
            onPositive(dialog);
            return Unit.INSTANCE;
        }
    }

    /**
     * Stateless, so one shared instance serves every message dialog; it adds only an OK button.
     */
    private static final class MessageDialogBuilder extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        public static final MessageDialogBuilder INSTANCE = new MessageDialogBuilder();

        MessageDialogBuilder() {
            super(1);
        }

        public final void onShown(MaterialDialog dialog) {
            dialog.positiveButton(Integer.valueOf(R.string.ok), null, null);
        }

        @Override
        public Unit invoke(MaterialDialog dialog) {
            onShown(dialog);
            return Unit.INSTANCE;
        }
    }

    private static final class QuestionTypeCallback extends Lambda<Unit> implements Function1<List<? extends OptionItem>, Unit> {
        public static final QuestionTypeCallback INSTANCE = new QuestionTypeCallback();

        QuestionTypeCallback() {
            super(1);
        }

        /**
         * The flags built from the result are saved into the view and answer settings, then
         * ensureNoneIfEmpty runs, and the object is stored last, so the stored value is the object
         * as it stands after that call.
         */
        public final void onResult(List<? extends OptionItem> list) {
            QuestionTypeFlags fromMenuItems = QuestionTypeFlags.Factory.fromMenuItems(list);
            fromMenuItems.saveToViewSettings();
            fromMenuItems.saveToAnswerSettings();
            fromMenuItems.ensureNoneIfEmpty();
            AppSettings.INSTANCE.setQuestionType(fromMenuItems);
        }

        @Override
        public Unit invoke(List<? extends OptionItem> list) {
            onResult(list);
            return Unit.INSTANCE;
        }
    }

    private static final class ScreensCallback extends Lambda<Unit> implements Function1<List<? extends OptionItem>, Unit> {
        public static final ScreensCallback INSTANCE = new ScreensCallback();

        ScreensCallback() {
            super(1);
        }

        /**
         * Takes the first selected item's id as the orientation; when nothing is selected, 2 is
         * stored.
         */
        public final void onResult(List<? extends OptionItem> list) {
            List arrayList = new ArrayList();
            for (OptionItem item : list) {
                if (item.isSelected()) {
                    arrayList.add(item);
                }
            }
            OptionItem optionItem = (OptionItem) CollectionsKt.getOrNull(arrayList, 0);
            AppSettings.INSTANCE.setScreenOrientationWhileLearning(optionItem != null ? optionItem.getId() : 2);
        }

        @Override
        public Unit invoke(List<? extends OptionItem> list) {
            onResult(list);
            return Unit.INSTANCE;
        }
    }

    /**
     * Negative-button action of the translator help dialog; opens the guide web page from the
     * controller's activity.
     */
    private static final class OpenTranslatorGuideAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        final PreferencesDialogController controller;

        OpenTranslatorGuideAction(PreferencesDialogController preferencesDialogController) {
            super(1);
            this.controller = preferencesDialogController;
        }

        public final void onPositive(MaterialDialog dialog) {
            ContextUtilsKt.openUrl(this.controller.getActivity(), "https://docs.example/translator-guide/");
        }

        @Override
        public Unit invoke(MaterialDialog dialog) {
            onPositive(dialog);
            return Unit.INSTANCE;
        }
    }

    private static final class TranslateOptionsCallback extends Lambda<Unit> implements Function1<List<? extends OptionItem>, Unit> {
        public static final TranslateOptionsCallback INSTANCE = new TranslateOptionsCallback();

        TranslateOptionsCallback() {
            super(1);
        }

        /**
         * The rebuilt answer options update the question flags before being stored as the
         * translate setting.
         */
        public final void onResult(List<? extends OptionItem> list) {
            ShowAnswerOptions fromMenuItems = ShowAnswerOptions.Factory.fromMenuItems(list);
            fromMenuItems.applyToQuestionFlags();
            AppSettings.INSTANCE.setShowTranslates(fromMenuItems);
        }

        @Override
        public Unit invoke(List<? extends OptionItem> list) {
            onResult(list);
            return Unit.INSTANCE;
        }
    }

    /**
     * Inner rather than static because the reload action it creates needs the enclosing
     * controller.
     */
    private final class ReloadDialogBuilder extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        ReloadDialogBuilder() {
            super(1);
        }

        public final void onShown(MaterialDialog dialog) {
            dialog.negativeButton(Integer.valueOf(R.string.close), null, null);
            dialog.positiveButton(Integer.valueOf(R.string.reload), null, new ReloadTranslationAction(PreferencesDialogController.this));
        }

        @Override
        public Unit invoke(MaterialDialog dialog) {
            onShown(dialog);
            return Unit.INSTANCE;
        }
    }

    /**
     * Positive action of the support dialog; sends the user to the store page through the
     * activity.
     */
    private static final class OpenSupportAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        final PreferencesDialogController controller;

        OpenSupportAction(PreferencesDialogController preferencesDialogController) {
            super(1);
            this.controller = preferencesDialogController;
        }

        public final void onPositive(MaterialDialog dialog) {
            this.controller.getActivity().openStoreLink();
        }

        @Override
        public Unit invoke(MaterialDialog dialog) {
            onPositive(dialog);
            return Unit.INSTANCE;
        }
    }

    /**
     * Inner so it can pass the enclosing controller to OpenSupportAction; support is the positive
     * button and OK the negative one.
     */
    private final class SupportDialogBuilder extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        SupportDialogBuilder() {
            super(1);
        }

        public final void onShown(MaterialDialog dialog) {
            dialog.positiveButton(Integer.valueOf(R.string.support), null, new OpenSupportAction(PreferencesDialogController.this));
            dialog.negativeButton(Integer.valueOf(R.string.ok), null, null);
        }

        @Override
        public Unit invoke(MaterialDialog dialog) {
            onShown(dialog);
            return Unit.INSTANCE;
        }
    }

    /**
     * Inner so it can reach indexToNightMode of the enclosing controller.
     */
    private final class NightModeCallback extends Lambda<Unit> implements Function1<List<? extends OptionItem>, Unit> {
        final Function1<? super Integer, Unit> callback;

        NightModeCallback(Function1<? super Integer, Unit> callback) {
            super(1);
            this.callback = callback;
        }

        /**
         * The stored mode and the id passed on can differ. Choosing position 2 stores 2 and
         * reports 2, while position 0, or no selection at all, stores -1 and reports 0.
         */
        public final void onResult(List<? extends OptionItem> list) {
            List arrayList = new ArrayList();
            for (OptionItem item : list) {
                if (item.isSelected()) {
                    arrayList.add(item);
                }
            }
            OptionItem optionItem = (OptionItem) CollectionsKt.getOrNull(arrayList, 0);
            int id = optionItem != null ? optionItem.getId() : 0;
            AppSettings.INSTANCE.setNightMode(PreferencesDialogController.access$indexToNightMode(PreferencesDialogController.this, id));
            this.callback.invoke(Integer.valueOf(id));
        }

        @Override
        public Unit invoke(List<? extends OptionItem> list) {
            onResult(list);
            return Unit.INSTANCE;
        }
    }

    private static final class TtsOptionsCallback extends Lambda<Unit> implements Function1<List<? extends OptionItem>, Unit> {
        public static final TtsOptionsCallback INSTANCE = new TtsOptionsCallback();

        TtsOptionsCallback() {
            super(1);
        }

        /**
         * The TTS setting is replaced with an object built from the whole result list.
         */
        public final void onResult(List<? extends OptionItem> list) {
            AppSettings.INSTANCE.setTtsOptions(WordSectionVisibility.Factory.fromMenuItems(list));
        }

        @Override
        public Unit invoke(List<? extends OptionItem> list) {
            onResult(list);
            return Unit.INSTANCE;
        }
    }

    /**
     * The help-page action sits on the negative button and OK on the positive, the reverse of the
     * support dialog.
     */
    private final class TranslatorGuideDialogBuilder extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        TranslatorGuideDialogBuilder() {
            super(1);
        }

        public final void onShown(MaterialDialog dialog) {
            dialog.negativeButton(Integer.valueOf(R.string.open_help_page), null, new OpenTranslatorGuideAction(PreferencesDialogController.this));
            dialog.positiveButton(Integer.valueOf(R.string.ok), null, null);
        }

        @Override
        public Unit invoke(MaterialDialog dialog) {
            onShown(dialog);
            return Unit.INSTANCE;
        }
    }

    private static final class TranslatorsCallback extends Lambda<Unit> implements Function1<List<? extends OptionItem>, Unit> {
        public static final TranslatorsCallback INSTANCE = new TranslatorsCallback();

        TranslatorsCallback() {
            super(1);
        }

        /**
         * Walks the list with a position counter and writes the translator for every selected
         * item. With several selected, the last one wins; with none, the stored translator is left
         * unchanged.
         */
        public final void onResult(List<? extends OptionItem> list) {
            Iterator it = list.iterator();
            int i = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int i2 = i + 1;
                // Throws if the counter has wrapped below zero, which only a list longer than
                // Integer.MAX_VALUE could cause.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (((OptionItem) next).isSelected()) {
                    AppSettings.INSTANCE.setTranslator(Translators.values()[i]);
                }
                i = i2;
            }
        }

        @Override
        public Unit invoke(List<? extends OptionItem> list) {
            onResult(list);
            return Unit.INSTANCE;
        }
    }
}
