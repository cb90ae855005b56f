/*
 * Runs after a unit's zip has been extracted. It deletes the downloaded zip, shows a success
 * message, refreshes that unit's row so it can appear downloaded, and closes the progress dialog.
 */
package com.dordario.eew.view.unit.units;

import java.io.File;

import kotlin.Unit;

import unnamed.DialogHelper;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class UnzipSuccessAction extends Lambda implements Function0 {
    final File file;
    final UnitPresenter presenter;
    /**
     * The unit number is 1-based; it is unboxed when passed on, so the row refreshed is unitNumber
     * - 1.
     */
    final Integer unitNumber;

    UnzipSuccessAction(File file, UnitPresenter presenter, Integer num) {
        super(0);
        this.file = file;
        this.presenter = presenter;
        this.unitNumber = num;
    }

    @Override
    public Object invoke() {
        this.onUnzipComplete();
        return Unit.INSTANCE;
    }

    public final void onUnzipComplete() {
        this.file.delete();
        UnitsView view = UnitPresenter.getViewStatic(this.presenter);
        if (view != null) {
            DialogHelper.DialogHelperDefaults.showSuccess$default(view, 2131887124, null, 2, null);
        }
        UnitPresenter.notifyAdapterStatic(this.presenter, this.unitNumber);
        UnitsView view3 = UnitPresenter.getViewStatic(this.presenter);
        if (view3 != null) {
            view3.showProgressBarDialog(false, -1);
        }
    }
}
