/*
 * Handles a DeRecord from an API call for MainPresenterImpl; invoke casts its single argument,
 * passes it to handleApiResult and returns Unit. The record drives these steps in order: a version
 * check on the view, an error dialog, a badge refresh, the menu badge and support dialog for
 * unread items, and a RefreshEvent posted on the default EventBus. Each view step is skipped while
 * the presenter has no view, and exceptions are reported instead of thrown.
 */
package com.dordario.eew.view.main;

import android.view.WindowManager;

import com.dordario.eew.R;

import java.util.Collection;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppUtilsKt;
import unnamed.DeRecord;
import unnamed.DialogHelper;
import unnamed.RefreshEvent;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class ApiResultHandler extends Lambda implements Function1 {
    /**
     * When true, status 1 does not ask the view to check the version; all other steps still run.
     */
    final boolean checkOnly;
    final MainPresenterImpl presenter;

    ApiResultHandler(boolean checkOnly, MainPresenterImpl presenter) {
        super(1);
        this.checkOnly = checkOnly;
        this.presenter = presenter;
    }

    public final void handleApiResult(DeRecord result) {
        // A null record is ignored, so neither the badges nor the RefreshEvent are touched.
        if (result != null) {
            try {
                if (result.getStatus() == 1 && !this.checkOnly) {
                    MainView mainView = MainPresenterImpl.access$getView(presenter);
                    if (mainView != null) {
                        mainView.checkVersion();
                    }
                }
                if (result.hasError()) {
                    MainView mainView = MainPresenterImpl.access$getView(presenter);
                    if (mainView != null) {
                        DialogHelper.DialogHelperDefaults.showError$default(mainView, R.string.app_state_help, null, 2, null);
                    }
                }
                MainPresenterImpl.access$refreshBadges(presenter);
                Collection items = result.getItems();
                // Any items (unread support answers) show the menu badge and open the support
                // dialog. That dialog is itself guarded against duplicates.
                if (items != null && !items.isEmpty()) {
                    MainView mainView2 = MainPresenterImpl.access$getView(presenter);
                    if (mainView2 != null) {
                        mainView2.setMenuBadgeVisible(true);
                    }
                    MainPresenterImpl.access$showSupportDialog(presenter);
                }
                EventBus.getDefault().post(RefreshEvent.Companion.INSTANCE);
            } catch (Exception exception) {
                // An exception skips the remaining steps, including the RefreshEvent. Android
                // throws BadTokenException when a window cannot be added because its token is no
                // longer valid; that case ends here, and any other exception is reported a second
                // time with both flags true.
                AppUtilsKt.reportThrowable(exception, false, true);
                if (exception instanceof WindowManager.BadTokenException) {
                    return;
                }
                AppUtilsKt.reportThrowable(exception, true, true);
            }
        }
    }

    @Override
    public Object invoke(Object o) {
        handleApiResult((DeRecord) o);
        return Unit.INSTANCE;
    }
}
