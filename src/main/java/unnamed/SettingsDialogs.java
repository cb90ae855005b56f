/*
 * Builds and runs a modal dialog that edits how the evaluation buttons look: menu style, button
 * count, whether the sixth button shows, language and interval captions. showDialog inflates the
 * layout, seeds the controls from AppSettings and attaches one OptionClickListener to nine of
 * them. onOptionClick forwards to applyOptionClick, which keeps sibling radio buttons exclusive,
 * relabels the count options, recomputes the menu type and count code, and rebuilds the live
 * preview. The public resolvers expose the same computeMenuType and computeButtonsCode rules to
 * SaveSettingsAction, so the preview and the saved values follow one rule. Nothing is written
 * until the positive button runs SaveSettingsAction.
 */
package unnamed;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.objects.EvalMenuType;
import com.dordario.eew.view.widgets.evaluationButtons.ButtonFactory;
import com.dordario.eew.view.widgets.evaluationButtons.EvalButtonsView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SettingsDialogs {
    /**
     * Single shared instance, since the constructor is private. The static resolvers take it as a
     * parameter to reach the private compute methods.
     */
    public static final SettingsDialogs INSTANCE = new SettingsDialogs();

    private SettingsDialogs() {
    }

    /**
     * Public bridge to the private computeButtonsCode, used by SaveSettingsAction. It reads the
     * same three views that the preview uses.
     */
    public static final int resolveButtonsCode(SettingsDialogs settingsDialogs, RadioButton buttonsCount3Rb, RadioButton buttonsCount4Rb, CheckBox showSixthBtnCb) {
        return settingsDialogs.computeButtonsCode(buttonsCount3Rb, buttonsCount4Rb, showSixthBtnCb);
    }

    public static final EvalMenuType resolveMenuType(SettingsDialogs settingsDialogs, RadioButton linearMenuRb, RadioButton arcMenuRb, CheckBox alwaysOpenMenuCb, CheckBox showSixthBtnCb) {
        return settingsDialogs.computeMenuType(linearMenuRb, arcMenuRb, alwaysOpenMenuCb, showSixthBtnCb);
    }

    /**
     * Builds one caption per visible button, in the order ButtonFactory yields them, and computes
     * every interval against the same newly constructed Card.
     */
    private final List<Spanned> buildIntervalLabels(Context context, EvalMenuType menuType, int buttonsCount, boolean englishButtons) {
        Card card = new Card();
        Iterable<Integer> visibleButtons = ButtonFactory.getVisibleButtonsWithDefaults(ButtonFactory.instance, buttonsCount, menuType, false, 4, null);
        // Presizes the list to the iterable's size when it is a collection, otherwise to 10. This
        // affects only capacity, not content.
        ArrayList<Spanned> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleButtons, 10));
        for (Object button : visibleButtons) {
            int intervalValue = ((Number) button).intValue();
            Spanned span;
            // Button values under 6 show the interval the checker computes for that value. For
            // example, value 2 becomes the day count from CardStatusChecker.nextInterval(card, 2),
            // formatted in the chosen language and wrapped as a small caption after a line break.
            if (intervalValue < 6) {
                String label;
                try {
                    int interval = CardStatusChecker.INSTANCE.nextInterval(card, intervalValue);
                    label = DateFormatter.formatDayCount(context, interval, englishButtons);
                } catch (Exception e) {
                    AppUtilsKt.reportThrowable(e, true, true);
                    label = "";
                }
                span = TextUtils2.toSpanned("<br/><small>" + label + "</small>");
            } else {
                // Values 6 and above get a fixed label in the chosen language instead of an
                // interval.
                span = englishButtons ? TextUtils2.toSpanned("<br/><small>Never</small>") : TextUtils2.toSpanned("<br/><small>هیچ وقت</small>");
            }
            labels.add(span);
        }
        return labels;
    }

    /**
     * Linear takes precedence over arc. With linear picked, the sixth-button box chooses between
     * LINEAR_MENU and LINEAR_MENU_HIDE. With arc picked, the always-open box chooses ARC_MENU_OPEN
     * or ARC_MENU. With neither checked, it falls back to ARC_MENU.
     */
    private final EvalMenuType computeMenuType(RadioButton linearMenuRb, RadioButton arcMenuRb, CheckBox alwaysOpenMenuCb, CheckBox showSixthBtnCb) {
        if (linearMenuRb.isChecked()) {
            return !showSixthBtnCb.isChecked() ? EvalMenuType.LINEAR_MENU_HIDE : EvalMenuType.LINEAR_MENU;
        }
        if (arcMenuRb.isChecked()) {
            return alwaysOpenMenuCb.isChecked() ? EvalMenuType.ARC_MENU_OPEN : EvalMenuType.ARC_MENU;
        }
        return EvalMenuType.ARC_MENU;
    }

    // Hiding the sixth button lowers the stored count by one.
    private final int computeButtonsCode(RadioButton buttonsCount3Rb, RadioButton buttonsCount4Rb, CheckBox showSixthBtnCb) {
        // Worked values: the 3 option gives 3, or 2 with the box unchecked; the 4 option gives 4
        // or 3; anything else gives 6 or 5. With no count option checked, the result is read as
        // the six option.
        return buttonsCount3Rb.isChecked() ? (showSixthBtnCb.isChecked() ? 3 : 2) : buttonsCount4Rb.isChecked() ? (showSixthBtnCb.isChecked() ? 4 : 3) : !showSixthBtnCb.isChecked() ? 5 : 6;
    }

    private final void updateLabels(TextView buttonsCount3Text, TextView buttonsCount4Text, TextView buttonsCount6Text, CheckBox showSixthBtnCb) {
        // hideMode is the inverse of the sixth-button box, and each count text swaps its string
        // resource on it. showDialog and every option click call this before the preview is
        // rebuilt.
        boolean hideMode = true ^ showSixthBtnCb.isChecked();
        buttonsCount3Text.setText(hideMode ? 2131886465 : 2131886466);
        buttonsCount4Text.setText(!hideMode ? 2131886467 : 2131886466);
        buttonsCount6Text.setText(hideMode ? 2131886468 : 2131886469);
    }

    private final void updatePreview(LinearLayout previewFrame, EvalMenuType menuType, int buttonsCount, boolean englishButtons, boolean showIntervals) {
        // labels stays null when interval captions are off and is passed to EvalButtonsView as is.
        List<Spanned> labels = showIntervals ? buildIntervalLabels(previewFrame.getContext(), menuType, buttonsCount, englishButtons) : null;
        Context context = previewFrame.getContext();
        // A new widget is built on every refresh instead of updating the old one. Arc menus get
        // resetMenu before they are shown.
        EvalButtonsView previewWidget = new EvalButtonsView(context, menuType, buttonsCount, englishButtons, labels);
        if (!menuType.isLinear()) {
            previewWidget.resetMenu();
        }
        // Clearing first keeps the frame holding only the latest preview.
        previewFrame.removeAllViews();
        previewFrame.addView(previewWidget);
    }

    public final void showDialog(Context context) {
        // Inflates the dialog layout with no parent; its root becomes the dialog's custom view
        // further down.
        View view = ContextUtilsKt.inflateLayout(context, 2131558464, null, false);
        View linearMenuRbView = view.findViewById(R.id.eval_custom_mode_linear_rb);
        RadioButton linearMenuRb = (RadioButton) linearMenuRbView;
        View arcMenuRbView = view.findViewById(R.id.eval_custom_mode_arc_rb);
        RadioButton arcMenuRb = (RadioButton) arcMenuRbView;
        View alwaysOpenMenuCbView = view.findViewById(R.id.eval_custom_mode_always_open_cb);
        CheckBox alwaysOpenMenuCb = (CheckBox) alwaysOpenMenuCbView;
        View alwaysOpenMenuLayout = view.findViewById(R.id.eval_custom_mode_always_open_layout);
        View showSixthBtnCbView = view.findViewById(R.id.eval_custom_mode_hide_sixth_cb);
        CheckBox showSixthBtnCb = (CheckBox) showSixthBtnCbView;
        View showSixthBtnLayout = view.findViewById(R.id.eval_custom_mode_hide_sixth_layout);
        View showIntervalCbView = view.findViewById(R.id.eval_custom_show_interval_cb);
        CheckBox showIntervalCb = (CheckBox) showIntervalCbView;
        View buttonsCount6RbView = view.findViewById(R.id.eval_custom_buttons_count_6_rb);
        RadioButton buttonsCount6Rb = (RadioButton) buttonsCount6RbView;
        View buttonsCount6TextView = view.findViewById(R.id.eval_custom_buttons_count_6);
        TextView buttonsCount6Text = (TextView) buttonsCount6TextView;
        View buttonsCount4RbView = view.findViewById(R.id.eval_custom_buttons_count_4_rb);
        RadioButton buttonsCount4Rb = (RadioButton) buttonsCount4RbView;
        View buttonsCount4TextView = view.findViewById(R.id.eval_custom_buttons_count_4);
        TextView buttonsCount4Text = (TextView) buttonsCount4TextView;
        View buttonsCount3RbView = view.findViewById(R.id.eval_custom_buttons_count_3_rb);
        RadioButton buttonsCount3Rb = (RadioButton) buttonsCount3RbView;
        View buttonsCount3TextView = view.findViewById(R.id.eval_custom_buttons_count_3);
        TextView buttonsCount3Text = (TextView) buttonsCount3TextView;
        View languagePersianRbView = view.findViewById(R.id.eval_custom_buttons_language_fa_rb);
        RadioButton languagePersianRb = (RadioButton) languagePersianRbView;
        View languageEnglishRbView = view.findViewById(R.id.eval_custom_buttons_language_en_rb);
        RadioButton languageEnglishRb = (RadioButton) languageEnglishRbView;
        View previewFrameView = view.findViewById(R.id.eval_custom_preview);
        LinearLayout previewFrame = (LinearLayout) previewFrameView;
        // The initial state comes from stored settings. buttonsCount is a stored code that already
        // includes the sixth-button reduction, so it is decoded below together with the menu type.
        AppSettings appSettings = AppSettings.instance;
        EvalMenuType menuType = appSettings.getEvalMenuType();
        int buttonsCount = appSettings.getEvalMenuButtonsCount();
        boolean englishButtons = appSettings.isEvaluationButtonsEnglish();
        showIntervalCb.setChecked(appSettings.isShowInterval());
        languagePersianRb.setChecked(!englishButtons);
        languageEnglishRb.setChecked(englishButtons);
        // Only LINEAR_MENU_HIDE clears sixthEnabled. Both arc types force the sixth box on and
        // hide its row, so arc codes are always read as unreduced.
        boolean sixthEnabled = true;
        switch (menuType) {
            case LINEAR_MENU:
                linearMenuRb.setChecked(true);
                arcMenuRb.setChecked(false);
                alwaysOpenMenuCb.setChecked(false);
                showSixthBtnCb.setChecked(true);
                ViewExtensionsKt.hide(alwaysOpenMenuLayout);
                ViewExtensionsKt.show(showSixthBtnLayout);
                break;
            case ARC_MENU:
                linearMenuRb.setChecked(false);
                arcMenuRb.setChecked(true);
                alwaysOpenMenuCb.setChecked(false);
                showSixthBtnCb.setChecked(true);
                ViewExtensionsKt.show(alwaysOpenMenuLayout);
                ViewExtensionsKt.hide(showSixthBtnLayout);
                break;
            case LINEAR_MENU_HIDE:
                sixthEnabled = false;
                linearMenuRb.setChecked(true);
                arcMenuRb.setChecked(false);
                alwaysOpenMenuCb.setChecked(false);
                showSixthBtnCb.setChecked(false);
                ViewExtensionsKt.hide(alwaysOpenMenuLayout);
                ViewExtensionsKt.show(showSixthBtnLayout);
                break;
            case ARC_MENU_OPEN:
                linearMenuRb.setChecked(false);
                arcMenuRb.setChecked(true);
                alwaysOpenMenuCb.setChecked(true);
                showSixthBtnCb.setChecked(true);
                ViewExtensionsKt.show(alwaysOpenMenuLayout);
                ViewExtensionsKt.hide(showSixthBtnLayout);
                break;
        }
        updateLabels(buttonsCount3Text, buttonsCount4Text, buttonsCount6Text, showSixthBtnCb);
        // Maps the stored code back to a radio button. With the sixth button hidden, 2, 3 and 5
        // select the 3, 4 and 6 options; otherwise 3, 4 and 6 select their own options. For
        // example, LINEAR_MENU_HIDE with a stored 3 checks the 4 option. A code that matches no
        // case leaves all three count buttons as the layout set them.
        if (!sixthEnabled && buttonsCount == 2 || sixthEnabled && buttonsCount == 3) {
            buttonsCount3Rb.setChecked(true);
            buttonsCount4Rb.setChecked(false);
            buttonsCount6Rb.setChecked(false);
        } else if (!sixthEnabled && buttonsCount == 3 || sixthEnabled && buttonsCount == 4) {
            buttonsCount3Rb.setChecked(false);
            buttonsCount4Rb.setChecked(true);
            buttonsCount6Rb.setChecked(false);
        } else if (!sixthEnabled && buttonsCount == 5 || sixthEnabled && buttonsCount == 6) {
            buttonsCount3Rb.setChecked(false);
            buttonsCount4Rb.setChecked(false);
            buttonsCount6Rb.setChecked(true);
        }
        // One listener instance is shared by nine views. The always-open checkbox gets none here,
        // so its state is read only when another option refreshes the preview, or at save.
        OptionClickListener optionClickListener = new OptionClickListener(arcMenuRb, alwaysOpenMenuLayout, showSixthBtnLayout, linearMenuRb, showSixthBtnCb, buttonsCount3Rb, buttonsCount4Rb, buttonsCount6Rb, languageEnglishRb, languagePersianRb, buttonsCount3Text, buttonsCount4Text, buttonsCount6Text, alwaysOpenMenuCb, previewFrame, showIntervalCb);
        arcMenuRb.setOnClickListener(optionClickListener);
        linearMenuRb.setOnClickListener(optionClickListener);
        buttonsCount3Rb.setOnClickListener(optionClickListener);
        buttonsCount4Rb.setOnClickListener(optionClickListener);
        buttonsCount6Rb.setOnClickListener(optionClickListener);
        languagePersianRb.setOnClickListener(optionClickListener);
        languageEnglishRb.setOnClickListener(optionClickListener);
        showSixthBtnCb.setOnClickListener(optionClickListener);
        showIntervalCb.setOnClickListener(optionClickListener);
        // The first preview uses the stored menu type and code directly instead of recomputing
        // them from the views.
        updatePreview(previewFrame, menuType, buttonsCount, languageEnglishRb.isChecked(), showIntervalCb.isChecked());
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(dialog, null, view, true, false, true, false);
        // The negative button has no callback, so closing the dialog this way saves nothing.
        dialog.negativeButton(Integer.valueOf(2131886829), null, null);
        // Saving reads the views at the moment of the click, so it stores whatever the user last
        // selected.
        dialog.positiveButton(Integer.valueOf(2131886846), null, new SaveSettingsAction(linearMenuRb, arcMenuRb, alwaysOpenMenuCb, showSixthBtnCb, buttonsCount3Rb, buttonsCount4Rb, languageEnglishRb, showIntervalCb));
        // The dialog is not cancelable, so back presses and outside taps do not dismiss it; only
        // the two buttons close it.
        dialog.cancelable(false);
        dialog.show();
    }

    private static final void applyOptionClick(
            RadioButton arcMenuRb,
            View alwaysOpenMenuLayout,
            View showSixthBtnLayout,
            RadioButton linearMenuRb,
            CheckBox showSixthBtnCb,
            RadioButton buttonsCount3Rb,
            RadioButton buttonsCount4Rb,
            RadioButton buttonsCount6Rb,
            RadioButton languageEnglishRb,
            RadioButton languagePersianRb,
            TextView buttonsCount3Text,
            TextView buttonsCount4Text,
            TextView buttonsCount6Text,
            CheckBox alwaysOpenMenuCb,
            LinearLayout previewFrame,
            CheckBox showIntervalCb,
            View clickedView) {
        // Radio buttons are kept exclusive in code by clearing the siblings of the clicked one.
        // Choosing arc also forces the sixth box on, because arc types have no hidden variant, and
        // swaps which option row is visible. Checkbox clicks match no case and go straight to the
        // refresh.
        switch (clickedView.getId()) {
            case R.id.eval_custom_mode_arc_rb:
                linearMenuRb.setChecked(false);
                showSixthBtnCb.setChecked(true);
                ViewExtensionsKt.show(alwaysOpenMenuLayout);
                ViewExtensionsKt.hide(showSixthBtnLayout);
                break;
            case R.id.eval_custom_mode_linear_rb:
                arcMenuRb.setChecked(false);
                ViewExtensionsKt.hide(alwaysOpenMenuLayout);
                ViewExtensionsKt.show(showSixthBtnLayout);
                break;
            case R.id.eval_custom_buttons_count_3_rb:
                buttonsCount4Rb.setChecked(false);
                buttonsCount6Rb.setChecked(false);
                break;
            case R.id.eval_custom_buttons_count_4_rb:
                buttonsCount3Rb.setChecked(false);
                buttonsCount6Rb.setChecked(false);
                break;
            case R.id.eval_custom_buttons_count_6_rb:
                buttonsCount3Rb.setChecked(false);
                buttonsCount4Rb.setChecked(false);
                break;
            case R.id.eval_custom_buttons_language_fa_rb:
                languageEnglishRb.setChecked(false);
                break;
            case R.id.eval_custom_buttons_language_en_rb:
                languagePersianRb.setChecked(false);
                break;
        }
        // Every click recomputes the labels, menu type and count from the current views and
        // rebuilds the preview. After each click, the preview therefore matches the state that
        // saving would read at that moment.
        SettingsDialogs settingsDialogs = SettingsDialogs.INSTANCE;
        settingsDialogs.updateLabels(buttonsCount3Text, buttonsCount4Text, buttonsCount6Text, showSixthBtnCb);
        EvalMenuType menuType = settingsDialogs.computeMenuType(linearMenuRb, arcMenuRb, alwaysOpenMenuCb, showSixthBtnCb);
        int buttonsCount = settingsDialogs.computeButtonsCode(buttonsCount3Rb, buttonsCount4Rb, showSixthBtnCb);
        settingsDialogs.updatePreview(previewFrame, menuType, buttonsCount, languageEnglishRb.isChecked(), showIntervalCb.isChecked());
    }

    // Click handler for the dialog's option views; refreshes labels and preview.
    public static void onOptionClick(RadioButton arcMenuRb, View alwaysOpenMenuLayout, View showSixthBtnLayout,
            RadioButton linearMenuRb, CheckBox showSixthBtnCb, RadioButton buttonsCount3Rb,
            RadioButton buttonsCount4Rb, RadioButton buttonsCount6Rb, RadioButton languageEnglishRb,
            RadioButton languagePersianRb, TextView buttonsCount3Text, TextView buttonsCount4Text,
            TextView buttonsCount6Text, CheckBox alwaysOpenMenuCb, LinearLayout previewFrame,
            CheckBox showIntervalCb, View clickedView) {
        // Thin public entry point over the private applyOptionClick, passing every captured view
        // through unchanged.
        applyOptionClick(arcMenuRb, alwaysOpenMenuLayout, showSixthBtnLayout, linearMenuRb, showSixthBtnCb,
                buttonsCount3Rb, buttonsCount4Rb, buttonsCount6Rb, languageEnglishRb, languagePersianRb,
                buttonsCount3Text, buttonsCount4Text, buttonsCount6Text, alwaysOpenMenuCb, previewFrame,
                showIntervalCb, clickedView);
    }
}
