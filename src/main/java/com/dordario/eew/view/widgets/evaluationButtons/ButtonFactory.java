/*
 * Decides which evaluation buttons appear and which style each gets, from a button count and an
 * EvalMenuType that fall back to AppSettings when not given. getVisibleButtons returns the button
 * ids for a menu, and createButton maps one id plus the same count, menu type and alternative flag
 * to a new EvaluationButton style object. The class keeps no state beyond its singleton.
 */
package com.dordario.eew.view.widgets.evaluationButtons;

import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.objects.EvalMenuType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonFactory {
    public static final ButtonFactory instance = new ButtonFactory();

    private ButtonFactory() {
    }

    /**
     * Kotlin default-argument bridge: each set bit in mask replaces an argument with its default
     * (1 clears num, 2 clears evalMenuType, 4 sets isAlternative false) before delegating; with
     * mask 3 both count and menu type come from AppSettings. The trailing Object is ignored.
     */
    public static List getVisibleButtonsWithDefaults(ButtonFactory factory, Integer num, EvalMenuType evalMenuType, boolean isAlternative, int mask, Object unused) {
        if ((mask & 1) != 0) {
            num = null;
        }
        if ((mask & 2) != 0) {
            evalMenuType = null;
        }
        if ((mask & 4) != 0) {
            isAlternative = false;
        }
        return factory.getVisibleButtons(num, evalMenuType, isAlternative);
    }

    /**
     * Id 0 gives Alternate or Default, id 4 Danger, any other id outside 0 to 4 Accept; ids 1 to 3
     * depend on count and menu type and fall back to the two prebuilt styles. Example: id 2, count
     * 3, LINEAR_MENU_HIDE, not alternative misses the 4, 5/6 and non-hide branches and returns
     * WarningButtonStyle.
     */
    public final EvaluationButton createButton(int buttonId, int buttonsCount, EvalMenuType evalMenuType, boolean isAlternative) {
        Intrinsics.checkNotNullParameter(evalMenuType, "menuType");
        EvaluationButton evaluationButton = isAlternative ? new EvaluationButton.SecondaryButtonStyle() : new EvaluationButton.WarningButtonStyle();
        EvaluationButton secondaryButtonStyle = isAlternative ? new EvaluationButton.SecondaryButtonStyle() : new EvaluationButton.SecondaryWarningButtonStyle();
        if (buttonId != 0) {
            if (buttonId == 1) {
                if (buttonsCount == 3) {
                    if (evalMenuType == EvalMenuType.LINEAR_MENU_HIDE) {
                        return new EvaluationButton.GoodButtonStyle();
                    }
                } else if (buttonsCount != 4) {
                    if (buttonsCount == 5 || buttonsCount == 6) {
                        return new EvaluationButton.NeutralButtonStyle();
                    }
                } else {
                    return new EvaluationButton.GoodButtonStyle();
                }
                return secondaryButtonStyle;
            } else if (buttonId != 2) {
                if (buttonId != 3) {
                    return buttonId != 4 ? new EvaluationButton.AcceptButtonStyle() : new EvaluationButton.DangerButtonStyle();
                }
                if (buttonsCount < 5) {
                    return new EvaluationButton.AcceptButtonStyle();
                }
            } else if (buttonsCount != 4) {
                if (buttonsCount == 5 || buttonsCount == 6) {
                    return new EvaluationButton.GoodButtonStyle();
                }
                if (evalMenuType != EvalMenuType.LINEAR_MENU_HIDE) {
                    return new EvaluationButton.AcceptButtonStyle();
                }
            }
            return evaluationButton;
        }
        return isAlternative ? new EvaluationButton.AlternateButtonStyle() : new EvaluationButton.DefaultButtonStyle();
    }

    public final List<Integer> getVisibleButtons(Integer num, EvalMenuType evalMenuType, boolean isAlternative) {
        if (evalMenuType == null) {
            evalMenuType = AppSettings.instance.getEvalMenuType();
        }
        // For an alternative, non-linear menu the count is ignored and the list is fixed at 0, 4,
        // 6.
        if (isAlternative && !evalMenuType.isLinear()) {
            return CollectionsKt.listOf(new Integer[] {0, 4, 6});
        }
        if (num == null) {
            num = Integer.valueOf(AppSettings.instance.getEvalMenuButtonsCount());
        }
        int buttonsCount = num.intValue();
        // Count 2 gives 0,4; 3 gives 0,3,4 on LINEAR_MENU_HIDE else 0,4,6; 4 gives 0,3,4,6; 5
        // gives 0,2,3,4,5; any other count, 6 included, gives 0,2,3,4,5,6.
        return buttonsCount != 2 ? buttonsCount != 3 ? buttonsCount != 4 ? buttonsCount != 5 ? CollectionsKt.listOf(new Integer[] {0, 2, 3, 4, 5, 6}) : CollectionsKt.listOf(new Integer[] {0, 2, 3, 4, 5}) : CollectionsKt.listOf(new Integer[] {0, 3, 4, 6}) : evalMenuType == EvalMenuType.LINEAR_MENU_HIDE ? CollectionsKt.listOf(new Integer[] {0, 3, 4}) : CollectionsKt.listOf(new Integer[] {0, 4, 6}) : CollectionsKt.listOf(new Integer[] {0, 4});
    }
}
