/*
 * Saves the settings dialog's choices when it is called with the dialog. It holds the eight option
 * views captured at construction. On invoke it derives the menu type and the stored button count
 * through the SettingsDialogs resolvers, then writes them, with the language and interval flags,
 * to the shared AppSettings instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.preferences.AppSettings;

import kotlin.Unit;

/**
 * Kotlin Lambda of arity one (super(1)), so it can be passed wherever a one-argument Function1
 * callback is expected, such as the positive button in SettingsDialogs.showDialog.
 */
final class SaveSettingsAction extends Lambda implements Function1 {
    final RadioButton linearMenuRb;
    final RadioButton arcMenuRb;
    final CheckBox alwaysOpenMenuCb;
    final CheckBox showSixthBtnCb;
    final RadioButton buttonsCount3Rb;
    final RadioButton buttonsCount4Rb;
    final RadioButton languageEnglishRb;
    final CheckBox showIntervalCb;

    public final void saveSettings(MaterialDialog it) {
        AppSettings appSettings = AppSettings.instance;
        SettingsDialogs settingsDialogs = SettingsDialogs.INSTANCE;
        // The sixth-button checkbox feeds both resolvers, so the menu type and the count come from
        // one view state. For example, linear checked, the 3-button option checked and the sixth
        // box unchecked stores LINEAR_MENU_HIDE and 2.
        appSettings.setEvalMenuType(SettingsDialogs.resolveMenuType(settingsDialogs, linearMenuRb, arcMenuRb, alwaysOpenMenuCb, showSixthBtnCb));
        appSettings.setEvalMenuButtonsCount(SettingsDialogs.resolveButtonsCode(settingsDialogs, buttonsCount3Rb, buttonsCount4Rb, showSixthBtnCb));
        appSettings.setEvaluationButtonsEnglish(languageEnglishRb.isChecked());
        appSettings.setShowInterval(showIntervalCb.isChecked());
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast without a check, so anything other than a MaterialDialog throws
        // ClassCastException. Unit.INSTANCE is returned because a Function1 must return a value.
        saveSettings((MaterialDialog) obj);
        return Unit.INSTANCE;
    }

    SaveSettingsAction(RadioButton linearMenuRb, RadioButton arcMenuRb, CheckBox alwaysOpenMenuCb, CheckBox showSixthBtnCb, RadioButton buttonsCount3Rb, RadioButton buttonsCount4Rb, RadioButton languageEnglishRb, CheckBox showIntervalCb) {
        super(1);
        this.linearMenuRb = linearMenuRb;
        this.arcMenuRb = arcMenuRb;
        this.alwaysOpenMenuCb = alwaysOpenMenuCb;
        this.showSixthBtnCb = showSixthBtnCb;
        this.buttonsCount3Rb = buttonsCount3Rb;
        this.buttonsCount4Rb = buttonsCount4Rb;
        this.languageEnglishRb = languageEnglishRb;
        this.showIntervalCb = showIntervalCb;
    }
}
