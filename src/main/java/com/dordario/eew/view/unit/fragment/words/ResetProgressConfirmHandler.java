package com.dordario.eew.view.unit.fragment.words;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.QuestionFilter;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import unnamed.ContextUtilsKt;
import unnamed.DialogHelper;

final class ResetProgressConfirmHandler extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    final WordLearningPresenter presenter;

    ResetProgressConfirmHandler(WordLearningPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        handle(dialog);
        return Unit.INSTANCE;
    }

    /**
     * On yes, two preference items are added and the fourth display option is enabled. The filter
     * is written back with setDisplayContent after the change. The interest in the extra display
     * options is logged only when an activity exists, and the settings open last.
     */
    public final void handle(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "it");
        AppPreferences appPreferences = AppPreferences.instance;
        appPreferences.addPreferenceItem(1, 0);
        appPreferences.addPreferenceItem(1, 1);
        AppSettings appSettings = AppSettings.instance;
        QuestionFilter displayContent2 = appSettings.getDisplayContent();
        displayContent2.setFourthEnabled(true);
        appSettings.setDisplayContent(displayContent2);
        FragmentActivity activityOf = WordLearningPresenter.activityOf(this.presenter);
        if (activityOf != null) {
            ContextUtilsKt.logExtraFeatures(activityOf, true);
        }
        DialogHelper view = WordLearningPresenter.viewOf(this.presenter);
        if (view != null) {
            view.openSettings();
        }
    }
}
