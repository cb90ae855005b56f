/*
 * Keeps sixteen views of the evaluation-buttons dialog, so a single instance can be set on many
 * option views. It makes no decision itself: each click forwards every stored control, then the
 * clicked view, to SettingsDialogs.onOptionClick. Adding a control means changing the constructor,
 * the fields and the forwarded argument list together, all in the same order.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * The one click listener of the evaluation-buttons dialog's option views (SettingsDialogs): it
 * holds the dialog's controls and hands each click to SettingsDialogs.onOptionClick.
 */
final class OptionClickListener implements View.OnClickListener {
    /**
     * All sixteen are final and assigned once in the constructor; none is checked for null here.
     */
    private final RadioButton arcMenuRb;
    private final View alwaysOpenMenuLayout;
    private final View showSixthBtnLayout;
    private final RadioButton linearMenuRb;
    private final CheckBox showSixthBtnCb;
    private final RadioButton buttonsCount3Rb;
    private final RadioButton buttonsCount4Rb;
    private final RadioButton buttonsCount6Rb;
    private final RadioButton languageEnglishRb;
    private final RadioButton languagePersianRb;
    private final TextView buttonsCount3Text;
    private final TextView buttonsCount4Text;
    private final TextView buttonsCount6Text;
    private final CheckBox alwaysOpenMenuCb;
    private final LinearLayout previewFrame;
    private final CheckBox showIntervalCb;

    /**
     * Seven RadioButtons, three CheckBoxes and three TextViews share types, so a call site that
     * swaps two of them still compiles and quietly wires the wrong control.
     */
    OptionClickListener(RadioButton arcMenuRb, View alwaysOpenMenuLayout, View showSixthBtnLayout,
            RadioButton linearMenuRb, CheckBox showSixthBtnCb, RadioButton buttonsCount3Rb,
            RadioButton buttonsCount4Rb, RadioButton buttonsCount6Rb, RadioButton languageEnglishRb,
            RadioButton languagePersianRb, TextView buttonsCount3Text, TextView buttonsCount4Text,
            TextView buttonsCount6Text, CheckBox alwaysOpenMenuCb, LinearLayout previewFrame,
            CheckBox showIntervalCb) {
        this.arcMenuRb = arcMenuRb;
        this.alwaysOpenMenuLayout = alwaysOpenMenuLayout;
        this.showSixthBtnLayout = showSixthBtnLayout;
        this.linearMenuRb = linearMenuRb;
        this.showSixthBtnCb = showSixthBtnCb;
        this.buttonsCount3Rb = buttonsCount3Rb;
        this.buttonsCount4Rb = buttonsCount4Rb;
        this.buttonsCount6Rb = buttonsCount6Rb;
        this.languageEnglishRb = languageEnglishRb;
        this.languagePersianRb = languagePersianRb;
        this.buttonsCount3Text = buttonsCount3Text;
        this.buttonsCount4Text = buttonsCount4Text;
        this.buttonsCount6Text = buttonsCount6Text;
        this.alwaysOpenMenuCb = alwaysOpenMenuCb;
        this.previewFrame = previewFrame;
        this.showIntervalCb = showIntervalCb;
    }

    @Override
    public void onClick(View clickedView) {
        // The whole set of controls goes out on every click, whichever option fired, with the
        // clicked view last so the handler can tell which one it was.
        SettingsDialogs.onOptionClick(arcMenuRb, alwaysOpenMenuLayout, showSixthBtnLayout, linearMenuRb,
                showSixthBtnCb, buttonsCount3Rb, buttonsCount4Rb, buttonsCount6Rb, languageEnglishRb,
                languagePersianRb, buttonsCount3Text, buttonsCount4Text, buttonsCount6Text,
                alwaysOpenMenuCb, previewFrame, showIntervalCb, clickedView);
    }
}
