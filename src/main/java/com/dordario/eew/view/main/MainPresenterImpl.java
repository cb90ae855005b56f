/*
 * Runs the main screen's startup, back handling and badges on behalf of MainView. onCreate stores
 * weak references to the activity and application, builds the changelog helper, starts background
 * jobs and network requests, then calls runStartupChecks, which shows at most one prompt chosen by
 * a fixed priority. That chain runs again after the intro's result, a changelog close and a
 * granted permission. onResume refreshes three drawer badges, and onBackPressed resolves a press
 * through a chain ending in a two-press exit. The tutorial sequence, support-dialog flag and last
 * exit-toast time are the state these paths share.
 */
package com.dordario.eew.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.network.RequestManager;
import com.dordario.eew.util.InstallationIdProvider;
import com.dordario.eew.util.EmptyCompletableObserver;
import com.dordario.eew.util.RateThisApp;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.view.about.changeLog.ChangeLogCallBackEvents;
import com.dordario.eew.view.about.changeLog.ChangeLogDialog;
import com.dordario.eew.view.about.changeLog.ChangeLogHelper;
import com.dordario.eew.view.appIntro.AppIntroActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.main.fragment.MainFragment;
import com.dordario.eew.view.main.tutorial.TutorialHelper;
import com.dordario.eew.view.settings.objects.PopupConfig;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import unnamed.AccountData;
import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.ContextUtilsKt;
import unnamed.DatabaseManager;
import unnamed.DeRecord;
import unnamed.DeviceIdUtils;
import unnamed.DialogHelper;
import unnamed.ErrorReporter;
import unnamed.Event;
import unnamed.SecondDeviceRequest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
/**
 * Presenter for the main screen. It holds the view, activity and application only through weak
 * references, so it never keeps them alive. Methods that read changeLog or applicationRef need
 * onCreate to have run first.
 */
public final class MainPresenterImpl extends BasePresenter<MainView> implements MainPresenter {
    /**
     * Given by the creator and exposed only through getViewRef; this class reaches the view
     * through getView and checks the result for null at every use.
     */
    private final WeakReference<MainView> viewRef;
    /**
     * Built once in onCreate from the application context and reused by every later changelog
     * check, including the CloseClick and FullVersionClick callbacks.
     */
    private ChangeLogHelper changeLog;
    /**
     * Points at the Application, not the activity. It stays null before onCreate, and both
     * readers, clearLocalCache's background task and onRequestPermissionsResult, check the
     * reference before calling get.
     */
    private WeakReference<Context> applicationRef;
    /**
     * Replaced in onCreate. Readers call get() at the moment they need the activity instead of
     * keeping it, because posted tutorial steps and dialog handlers may run after it is gone; the
     * TutorialHelper calls receive the value as read, null included.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Set by showTutorialTargets and not cleared anywhere in this class; onBackPressed calls its
     * cancel() first and consumes the press when that returns true.
     */
    private TapTargetSequence tapTargetSequence;
    /**
     * Keeps showSupportDialog from stacking dialogs; the handler classes write it through
     * access$setDialogShown.
     */
    private boolean dialogShown;
    /**
     * Wall-clock milliseconds of the last exit toast, read and written only in showExitToast.
     */
    private long lastExitToastTime;

    public MainPresenterImpl(WeakReference<MainView> viewWeakReference) {
        super();
        Intrinsics.checkNotNullParameter(viewWeakReference, "viewWeakReference");
        this.viewRef = viewWeakReference;
        // Starts as an empty reference, so getActivity and the dialog handlers get null rather
        // than throwing before onCreate sets the real activity.
        activityRef = new WeakReference<>(null);
    }

    /**
     * Registers the second-device identifier only once the app has been installed for at least a
     * day and the device is online. The result code goes to DownloadResultHandler. Any failure is
     * reported and swallowed so startup carries on.
     */
    private final void sendSecondDeviceRegistration(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            // Both gates are checked on each call: a first-day install or an offline device sends
            // nothing, and no retry is scheduled here.
            if (AppPreferences.instance.isInstalledAtLeastOneDay()) {
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                if (ContextUtilsKt.isNetworkAvailable(applicationContext)) {
                    // The request carries the application context, build hash, market string
                    // resource and FCM token; the purchased-data JSON from secure preferences is
                    // set on it before build().
                    String purchasedData = AppSecurePreferences.INSTANCE.getPurchasedDataJson();
                    String deviceId = DeviceIdUtils.getBuildHash();
                    Intrinsics.checkNotNullExpressionValue(deviceId, "getBuildHash()");
                    String string = context.getString(R.string.market);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(string.market)");
                    String fcmToken = AppUtilsKt.getFcmToken();
                    SecondDeviceRequest request = new SecondDeviceRequest(applicationContext, deviceId, string, fcmToken);
                    request.setPurchasedData(purchasedData);
                    // The reply goes to the shared DownloadResultHandler instance, not back to
                    // this presenter.
                    RequestManager.Companion.getInstance().requestUserId(0, request.build(), DownloadResultHandler.instance);
                }
            }
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
    }

    /**
     * The analytics event is sent on the calling thread. The backup runs on the IO scheduler, and
     * its outcome is neither awaited nor checked.
     */
    private final void sendDiagnosticsAndCleanup(Context context) {
        sendDiagnosticsReport(context);
        // fromCallable wraps AppUpdateBackupTask so it runs on subscription; subscribeOn puts that
        // work on the IO pool, and observeOn delivers completion or error to ErrorLoggingObserver
        // on the main thread. runStartupCleanup and clearSecurePreferences use the same chain.
        Completable.fromCallable(new AppUpdateBackupTask(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver());
    }

    /**
     * The event params always carry AcraID, plus UserID when logged in. The times list gets the
     * current epoch milliseconds.
     */
    private final void sendDiagnosticsReport(Context context) {
        Event.AppUpdateEvent updateEvent = new Event.AppUpdateEvent();
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        Bundle userBundle = buildUserBundle(applicationContext);
        updateEvent.setParams(userBundle);
        updateEvent.getTimes().add(Long.valueOf(new Date().getTime()));
        ContextUtilsKt.logEvent(context, updateEvent, true, true);
    }

    /**
     * Returns the view's canGoBack result; when it is true, onBackPressed treats the press as
     * handled and stops there.
     */
    private final boolean isViewInForeground() {
        MainView mainView = getView();
        // With no view attached, this returns false and back handling falls through to the next
        // check.
        return mainView != null ? mainView.canGoBack() : false;
    }

    /**
     * True only when the visible fragment is a BaseFragment whose isDrawerEnabled is true; another
     * fragment type or a missing view gives false.
     */
    private final boolean isBaseFragmentActive() {
        MainView mainView = getView();
        Fragment currentFragment = mainView != null ? mainView.getVisibleFragment() : null;
        if (currentFragment instanceof BaseFragment) {
            return ((BaseFragment) currentFragment).isDrawerEnabled();
        }
        return false;
    }

    /**
     * navigateUp both tests and performs the step, so true means the navigation already happened
     * and the press must not be handled again.
     */
    private final boolean canNavigateBack() {
        MainView mainView = getView();
        NavController navController = mainView != null ? mainView.findNavController() : null;
        // Returns false when there is no view or no NavController.
        return navController != null ? navController.navigateUp() : false;
    }

    // A second back press within two seconds is needed to leave the app.
    private final boolean showExitToast() {
        // lastExitToastTime starts at 0, so the first press always shows the toast. Example: toast
        // at 10000 ms, press at 11500 ms returns false and back is not consumed; press at 12500 ms
        // shows the toast again.
        if (this.lastExitToastTime + 2000L > System.currentTimeMillis()) {
            return false;
        }
        MainView mainView = getView();
        if (mainView != null) {
            // Under Kotlin's default-argument convention, mask 2 marks the second argument, the
            // null, as omitted so its default applies; the showError and showSuccess calls below
            // follow the same pattern.
            DialogHelper.DialogHelperDefaults.showInfo$default(mainView, R.string.press_back_once_more, null, 2, null);
        }
        this.lastExitToastTime = System.currentTimeMillis();
        return true;
    }

    /**
     * The flag is cleared before launching, so the intro is attempted only once even if the
     * activity is gone. It returns true in that case too, which holds back later prompts. The
     * result comes back to onActivityResult with request code 113.
     */
    private final boolean showAppIntroIfNeeded() {
        try {
            AppPreferences preferences = AppPreferences.instance;
            if (preferences.getShouldShowAppIntro2()) {
                preferences.setShouldShowAppIntro(false);
                FragmentActivity activity = activityRef.get();
                if (activity != null) {
                    Intent intent = new Intent(activity, AppIntroActivity.class);
                    MainView mainView = getView();
                    if (mainView != null) {
                        // The result returns to onActivityResult with this code, which reruns
                        // runStartupChecks; the flag is already false by then, so the chain moves
                        // past the intro to the next prompt.
                        mainView.startActivityForResult(intent, 113);
                    }
                }
                return true;
            }
            return false;
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
        return false;
    }

    /**
     * Returns true whenever the update-to-continue flag is set, even without a view, so no
     * lower-priority prompt shows while it stays set; what the user sees is left to the view's
     * checkVersion.
     */
    private final boolean showBatteryDialogIfNeeded() {
        try {
            if (AppPreferencesNonBackup.INSTANCE.getShouldUpdateAppToContinue2()) {
                MainView mainView = getView();
                if (mainView != null) {
                    mainView.checkVersion();
                }
                return true;
            }
        } catch (Exception exception) {
            // A BadTokenException means the window is no longer valid. It returns false without
            // reporting, so the next startup prompt may run.
            if (exception instanceof WindowManager.BadTokenException) {
                return false;
            }
            AppUtilsKt.reportThrowable(exception, true, true);
        }
        return false;
    }

    /**
     * The flag is cleared now, while the tutorial runs 300 ms later. It will not repeat even if
     * the activity is gone by then.
     */
    private final boolean showTutorialIfPending() {
        try {
            AppPreferences preferences = AppPreferences.instance;
            if (preferences.getShouldShowMainShowCase2()) {
                MainView mainView = getView();
                if (mainView != null) {
                    MainPresenterImpl presenter = this;
                    // With no view nothing is posted, yet the flag is still cleared and true
                    // returned below, so this tutorial is not tried again.
                    mainView.postDelayed(() -> showTutorialTargets(presenter), 300L);
                }
                preferences.setShouldShowMainShowCase(false);
                return true;
            }
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
        return false;
    }

    /**
     * Runs from the posted delay, so activityRef may already be empty. Targets are added third,
     * second, first. Each creator may return null when the main fragment is not current or its
     * view is missing. The sequence is kept so onBackPressed can cancel it.
     */
    private static final void showTutorialTargets(MainPresenterImpl presenter) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        try {
            FragmentActivity activityContext = presenter.activityRef.get();
            if (activityContext != null) {
                // This class only ever passes true to setOrientationLocked.
                ContextUtilsKt.setOrientationLocked(activityContext, true);
                // The list is raw because each creator may add null; filterNotNull then drops
                // those, so a missing anchor shortens the sequence instead of failing it. Targets
                // show in list order: the toolbar search icon, then the learn tab, then the
                // contacts tab. Example: when MainFragment is not visible, all three are null and
                // the sequence gets an empty target list.
                List targets = new ArrayList();
                targets.add(presenter.createThirdTutorialTarget(activityContext));
                targets.add(presenter.createSecondTutorialTarget(activityContext));
                targets.add(presenter.createFirstTutorialTarget(activityContext));
                TapTargetSequence sequence = new TapTargetSequence(activityContext)
                        .targets(CollectionsKt.filterNotNull(targets)).considerOuterCircleCanceled(true).continueOnCancel(true);
                presenter.tapTargetSequence = sequence;
                if (sequence != null) {
                    sequence.start();
                }
            }
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
    }

    /**
     * Returns null when the current fragment is not MainFragment or the toolbar icon view is null.
     * The same rule applies to the other two target creators.
     */
    private final TapTarget createThirdTutorialTarget(FragmentActivity context) {
        MainFragment mainFragment = this.getMainFragment();
        TapTarget tapTarget = null;
        if (mainFragment != null) {
            View safeTarget = mainFragment.getToolbarIconView();
            if (safeTarget != null) {
                tapTarget = TapTarget.forView(safeTarget, context.getString(R.string.tutorial_main_search_title), context.getString(R.string.tutorial_main_search));
                Intrinsics.checkNotNullExpressionValue(tapTarget, "");
                AppUtilsKt.styleTapTarget(tapTarget, context);
            }
        }
        return tapTarget;
    }

    /**
     * Anchored on the contacts tab with the flash-cards texts; added last, it is the final step.
     */
    private final TapTarget createFirstTutorialTarget(FragmentActivity context) {
        TapTarget tapTarget = null;
        MainFragment mainFragment = this.getMainFragment();
        if (mainFragment != null) {
            View safeTarget = mainFragment.getContactsTabView();
            if (safeTarget != null) {
                tapTarget = TapTarget.forView(safeTarget, context.getString(R.string.tutorial_main_flash_cards_title), context.getString(R.string.tutorial_main_flash_cards));
                Intrinsics.checkNotNullExpressionValue(tapTarget, "");
                AppUtilsKt.styleTapTarget(tapTarget, context);
            }
        }
        return tapTarget;
    }

    /**
     * Anchored on the learn tab with the quizzes texts; it is the middle step.
     */
    private final TapTarget createSecondTutorialTarget(FragmentActivity context) {
        TapTarget tapTarget = null;
        MainFragment mainFragment = this.getMainFragment();
        if (mainFragment != null) {
            View safeTarget = mainFragment.getLearnTabView();
            if (safeTarget != null) {
                tapTarget = TapTarget.forView(safeTarget, context.getString(R.string.tutorial_main_quizzes_title), context.getString(R.string.tutorial_main_quizzes));
                Intrinsics.checkNotNullExpressionValue(tapTarget, "");
                AppUtilsKt.styleTapTarget(tapTarget, context);
            }
        }
        return tapTarget;
    }

    /**
     * Returns true whenever RateThisApp says to prompt, even with no view. In that case the update
     * dialog is skipped for this round.
     */
    private final boolean showRateDialogIfNeeded() {
        if (RateThisApp.shouldShowRateDialog()) {
            MainView mainView = getView();
            if (mainView != null) {
                // A local Function1 passed to showDialog as the builder: it receives the dialog
                // under construction and wires its three buttons.
                final class RateDialogBuilder extends Lambda implements Function1 {
                    RateDialogBuilder() {
                        super(1);
                    }

                    public final void configure(MaterialDialog $this$showDialog) {
                        Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
                        // Rate-now and later get fresh handlers holding this presenter, while the
                        // no button uses the shared RateClearHandler instance.
                        $this$showDialog.positiveButton(R.string.rate_dialog_yes, null, new RateNowHandler(MainPresenterImpl.this));
                        $this$showDialog.negativeButton(R.string.rate_dialog_no, null, RateClearHandler.instance);
                        $this$showDialog.neutralButton(R.string.rate_dialog_later, null, new RateLaterHandler(MainPresenterImpl.this));
                    }

                    @Override
                    public Object invoke(Object o) {
                        configure((MaterialDialog) o);
                        return Unit.INSTANCE;
                    }
                }
                mainView.showDialog(R.string.rate_dialog_title, R.string.rate_dialog_message, new RateDialogBuilder());
            }
            return true;
        }
        return false;
    }

    /**
     * Each popup is gated by runOnce under its own prefs key. The method returns whatever runOnce
     * returns.
     */
    private final boolean showSettingsNoticeIfNeeded() {
        PopupConfig popup = AppPreferencesNonBackup.INSTANCE.getServerMessageDetails2();
        if (popup.isEnabled()) {
            final class PopupAction extends Lambda implements Function0 {
                PopupAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    return openPopup();
                }

                public final boolean openPopup() {
                    // The activity is read through the static bridge when the action runs, not
                    // when this class is built.
                    FragmentActivity activity = access$getActivity(MainPresenterImpl.this);
                    if (activity != null) {
                        AppUtilsKt.showServerMessageDialog(activity, popup);
                    }
                    // Returns true even when there is no activity to show the dialog on.
                    return true;
                }
            }
            return AppPreferences.instance.runOnce(popup.getPrefsKey(), new PopupAction());
        }
        return false;
    }

    private final boolean showNewItemsIfAny() {
        Collection newItemsList = AppPreferencesNonBackup.INSTANCE.getUnreadTicketsIdsList2();
        // A null or empty list counts as nothing new.
        if (newItemsList != null ? newItemsList.isEmpty() : true) {
            return false;
        }
        // showSupportDialog returns early when one is already up, yet true is still returned here,
        // so the rest of the chain stays skipped on that run.
        showSupportDialog();
        return true;
    }

    /**
     * Applies only while logged in and terms are not accepted. Reject kills the process and leaves
     * the flag unset, so the dialog returns on the next launch.
     */
    private final boolean showSecurityPromptIfNeeded() {
        try {
            if (AppSecurePreferences.INSTANCE.isLoggedIn() && !AppPreferences.instance.getUserAcceptedTerms2()) {
                MainView mainView = getView();
                if (mainView != null) {
                    final class TermsDialogBuilder extends Lambda implements Function1 {
                        TermsDialogBuilder() {
                            super(1);
                        }

                        public final void configure(MaterialDialog $this$showDialog) {
                            Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
                            // noAutoDismiss keeps the dialog open after every button, so the
                            // accept handler is handed the dialog itself, and viewing the terms
                            // leaves the dialog in place; with cancelling by back or outside taps
                            // turned off, the buttons are the only way out.
                            $this$showDialog.positiveButton(R.string.accept, null, new ConfirmDismissHandler($this$showDialog));
                            $this$showDialog.negativeButton(R.string.reject, null, ExitAppHandler.instance);
                            $this$showDialog.neutralButton(R.string.view_terms_and_conditions, null, new OpenTermsHandler(MainPresenterImpl.this));
                            $this$showDialog.cancelOnTouchOutside(false);
                            $this$showDialog.cancelable(false);
                            $this$showDialog.noAutoDismiss();
                        }

                        @Override
                        public Object invoke(Object o) {
                            configure((MaterialDialog) o);
                            return Unit.INSTANCE;
                        }
                    }
                    mainView.showDialog(R.string.terms_dialog_title, R.string.terms_dialog_msg, new TermsDialogBuilder());
                }
                return true;
            }
            return false;
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
        return false;
    }

    /**
     * shouldShowTutorials is cleared whichever branch runs. An active tutorial is scheduled and
     * the orientation locked. Otherwise onboarding shows only when there is no changelog; if there is
     * one, false lets showChangeLogIfUpdated take over.
     */
    private final boolean handleOnboardingFlags() {
        AppPreferences preferences = AppPreferences.instance;
        // With neither flag set this returns false without touching preferences, and the chain
        // moves on.
        if (!preferences.getShouldShowTutorials2() && !preferences.isTutorialActive2()) {
            return false;
        }
        // Example: shouldShowTutorials true, tutorial inactive, no changelog gives a cleared flag,
        // a delayed home navigation, and true. With a changelog the flag is still cleared but
        // false is returned, so the next run of the chain leaves at the first check here unless
        // the tutorial is active.
        preferences.setShouldShowTutorials(false);
        if (preferences.isTutorialActive2()) {
            this.scheduleTutorialDisplay();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ContextUtilsKt.setOrientationLocked(activity, true);
            }
            return true;
        }
        if (!changeLog.hasChangeLog()) {
            MainView mainView = getView();
            if (mainView != null) {
                // With no view nothing navigates, yet true still stops the chain for this run.
                mainView.navigateToHomeDelayed();
            }
            return true;
        }
        return false;
    }

    /**
     * The 500 ms delay lets the view settle before the first tutorial target is anchored.
     */
    private final void scheduleTutorialDisplay() {
        MainView mainView = getView();
        if (mainView != null) {
            MainPresenterImpl presenter = this;
            mainView.postDelayed(() -> runTutorialStep(presenter), 500L);
        }
    }

    /**
     * A chained step that highlights the contacts tab. When that step runs, it selects the tab,
     * then after 500 ms shows a follow-up whose action selects the learn tab. It does nothing
     * unless MainFragment is current.
     */
    private static final void runTutorialStep(MainPresenterImpl presenter) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        MainFragment mainFragment = presenter.getMainFragment();
        if (mainFragment != null) {
            View view = mainFragment.getContactsTabView();
            final class ContactsTabStep extends Lambda implements Function0 {
                private void showLearnTabStep(MainPresenterImpl owner, MainFragment fragment) {
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Intrinsics.checkNotNullParameter(fragment, "$it");
                    final class LearnTabStep extends Lambda implements Function0 {
                        @Override
                        public Object invoke() {
                            selectTab();
                            return Unit.INSTANCE;
                        }

                        public final void selectTab() {
                            fragment.selectLearnTab();
                        }

                        LearnTabStep() {
                            super(0);
                        }
                    }
                    // activityRef is read through the bridge at this later moment and passed on as
                    // read, possibly null.
                    TutorialHelper.instance.showStage15Dialog((FragmentActivity) access$getActivityRef(owner).get(), new LearnTabStep());
                }

                @Override
                public Object invoke() {
                    showStep();
                    return Unit.INSTANCE;
                }

                public final void showStep() {
                    mainFragment.selectContactsTab();
                    MainView mainView = access$getView(presenter);
                    if (mainView != null) {
                        // A second 500 ms wait after switching to the contacts tab, before the
                        // stage-15 dialog appears.
                        mainView.postDelayed(() -> showLearnTabStep(presenter, mainFragment), 500L);
                    }
                }

                ContactsTabStep() {
                    super(0);
                }
            }
            // Stage 14 is anchored on the contacts tab view, which may be null, and receives
            // ContactsTabStep as its follow-up action; mainFragment is fixed at this point and
            // reused by the later steps.
            TutorialHelper.instance.showStage14Target(presenter.activityRef.get(), view, new ContactsTabStep());
        }
    }

    private final void showUpdateDialogIfNeeded() {
        try {
            AppPreferences preferences = AppPreferences.instance;
            // Needs both remaining exercises and the reminder flag. This method is reached only
            // when every earlier prompt and the rate dialog returned false.
            if (preferences.hasRemainingExercises() && preferences.getShouldShowDatabaseUpdateDialog2()) {
                MainView mainView = getView();
                if (mainView != null) {
                    final class UpdateDialogBuilder extends Lambda implements Function1 {
                        UpdateDialogBuilder() {
                            super(1);
                        }

                        public final void configure(MaterialDialog $this$showDialog) {
                            Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
                            // Dismiss has no click handler, so nothing in this class changes the
                            // condition and the dialog can come back on the next run of the chain;
                            // only the open and later buttons get handlers.
                            $this$showDialog.negativeButton(R.string.update_warning_dismiss, null, null);
                            $this$showDialog.positiveButton(R.string.update_warning_open, null, new OpenUpdateDbHandler(MainPresenterImpl.this));
                            $this$showDialog.neutralButton(R.string.rate_dialog_later, null, DisableReminderHandler.instance);
                        }

                        @Override
                        public Object invoke(Object o) {
                            configure((MaterialDialog) o);
                            return Unit.INSTANCE;
                        }
                    }
                    mainView.showDialog(R.string.update_warning_title, R.string.update_warning_message, new UpdateDialogBuilder());
                }
            }
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
    }

    private final void showSupportDialog() {
        // At most one support dialog is up at a time. The flag is reset only by the dialog's
        // Support and Dismiss handlers.
        if (this.dialogShown) {
            return;
        }
        // The flag is set before the view check, so with no view it stays true and later calls
        // return early until a handler clears it.
        this.dialogShown = true;
        MainView mainView = getView();
        if (mainView != null) {
            final class SupportDialogBuilder extends Lambda implements Function1 {
                SupportDialogBuilder() {
                    super(1);
                }

                public final void configure(MaterialDialog $this$showDialog) {
                    Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
                    $this$showDialog.positiveButton(R.string.support, null, new OpenSupportHandler(MainPresenterImpl.this));
                    $this$showDialog.negativeButton(R.string.dismiss, null, new DismissSupportHandler(MainPresenterImpl.this));
                }

                @Override
                public Object invoke(Object o) {
                    configure((MaterialDialog) o);
                    return Unit.INSTANCE;
                }
            }
            mainView.showDialog(R.string.support, R.string.support_dialog_message, new SupportDialogBuilder());
        }
    }

    /**
     * Marks the changelog seen right after showing it. FullVersionClick reopens it with the full
     * item list, and CloseClick reruns the startup checks.
     */
    private final void showChangeLog(FragmentActivity context, boolean fullVersion) {
        ChangeLogDialog changeLogDialog = new ChangeLogDialog();
        final class ChangeLogEventHandler extends Lambda implements Function1 {
            ChangeLogEventHandler() {
                super(1);
            }

            public final void onEvent(ChangeLogCallBackEvents it) {
                Intrinsics.checkNotNullParameter(it, "it");
                access$handleChangeLogEvent(MainPresenterImpl.this, it, context);
            }

            @Override
            public Object invoke(Object o) {
                onEvent((ChangeLogCallBackEvents) o);
                return Unit.INSTANCE;
            }
        }
        // fullVersion picks which list getChangeList returns and is passed to the dialog as well.
        changeLogDialog.show(context, changeLog.getChangeList(fullVersion), fullVersion, new ChangeLogEventHandler());
        changeLog.markSeen();
    }

    /**
     * Events other than these three are ignored. CloseClick reruns runStartupChecks with the same
     * activity, so the next pending prompt can show once the changelog closes.
     */
    private final void handleChangeLogEvent(ChangeLogCallBackEvents event, FragmentActivity context) {
        switch (event) {
            case CloseClick:
                runStartupChecks(context);
                return;
            case HelpClick:
                openHelpLink();
                return;
            case FullVersionClick:
                showChangeLog(context, true);
                return;
            default:
                return;
        }
    }

    private final void openHelpLink() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AppUtilsKt.openTelegramLink(activity, "https://t.me/example_channel");
        }
    }

    /**
     * Runs only when a changelog is pending. The diagnostics send and backup run once per stored
     * key in non-backup preferences.
     */
    private final void handleChangeLogAvailable(Context context) {
        if (changeLog.hasChangeLog()) {
            final class DiagnosticsAction extends Lambda implements Function0 {
                DiagnosticsAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    return sendOnce();
                }

                public final boolean sendOnce() {
                    access$sendDiagnosticsAndCleanup(MainPresenterImpl.this, context);
                    AppPreferences.instance.noOp();
                    return true;
                }
            }
            // The action runs under a fixed preference key; DiagnosticsAction sends the report,
            // starts the backup and returns true.
            AppPreferencesNonBackup.INSTANCE.runOnceIfAbsent("DQXbYKXgBG2", new DiagnosticsAction());
        }
    }

    /**
     * Each badge reads its own preference and updates its own drawer item, so the order of the
     * three calls does not matter; onResume and the access$refreshBadges bridge call this.
     */
    private final void refreshBadges() {
        this.updateAlertBadge();
        this.updateNotificationBadge();
        this.updateSecureBadge();
    }

    private final void updateSecureBadge() {
        // -1 is passed for nothing to show, matching the other two badges.
        int securityInbox = AppSecurePreferences.INSTANCE.isBillingOfferActive() ? 0 : -1;
        MainView mainView = getView();
        if (mainView != null) {
            mainView.updateDrawerItem(R.id.nav_billing, securityInbox);
        }
    }

    private final void updateNotificationBadge() {
        int inbox = AppPreferences.instance.countNewItems();
        // Non-positive counts become -1. Example: 0 new items gives -1, 3 gives 3.
        if (inbox <= 0) {
            inbox = -1;
        }
        MainView mainView = getView();
        if (mainView != null) {
            mainView.updateDrawerItem(R.id.nav_settings, inbox);
        }
    }

    private final void updateAlertBadge() {
        List<Integer> secureInbox = AppPreferencesNonBackup.INSTANCE.getUnreadTicketsIdsList2();
        // Example: two unread ticket ids show 2 on nav_support; an empty list shows -1.
        int inbox = !secureInbox.isEmpty() ? secureInbox.size() : -1;
        MainView mainView = getView();
        if (mainView != null) {
            mainView.updateDrawerItem(R.id.nav_support, inbox);
        }
    }

    /**
     * Clears temp files and copies sound assets off the main thread. The outcome is not checked.
     */
    private final void runStartupCleanup(Context context) {
        Completable.fromCallable(new PrefsCleanupTask(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver());
    }

    /**
     * Shows the full or short changelog as isFullVersionRequested says. Returning true stops the
     * chain, which resumes through the dialog's CloseClick.
     */
    private final boolean showChangeLogIfUpdated(FragmentActivity context) {
        try {
            if (changeLog.hasChangeLog()) {
                showChangeLog(context, changeLog.isFullVersionRequested());
                return true;
            }
            return false;
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
        return false;
    }

    // Shows at most one startup prompt, in order of priority.
    private final void runStartupChecks(FragmentActivity context) {
        // The order is the priority. Each check returns true once it has shown or launched
        // something, and the short-circuit stops the rest. The update dialog runs only when the
        // rate dialog did not. This is re-entered after the intro result, a changelog close, and a
        // granted permission.
        if (!showAppIntroIfNeeded() && !showBatteryDialogIfNeeded() &&
                !handleOnboardingFlags() && !showChangeLogIfUpdated(context) &&
                !showSecurityPromptIfNeeded() && !showTutorialIfPending() &&
                !showSettingsNoticeIfNeeded() && !showNewItemsIfAny()) {
            // Example: when a rating prompt is due, the rate dialog is shown and the update
            // reminder waits for a later run; when none is due, showUpdateDialogIfNeeded decides
            // on its own flags.
            if (!showRateDialogIfNeeded()) {
                this.showUpdateDialogIfNeeded();
            }
        }
    }

    /**
     * Only logs the app-start event.
     */
    private final void showAdIfAvailable() {
        FragmentActivity context = getActivity();
        if (context != null) {
            ContextUtilsKt.logEvent(context, new Event.AppStartEvent(), false, false);
        }
    }

    /**
     * Defaults are registered before the fetch, so the keys still have values when the fetch
     * fails. The completion is handled in applyRemoteConfig.
     */
    private final void fetchRemoteConfig() {
        try {
            FirebaseRemoteConfig remoteConfig = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
            // Settings, defaults and the fetch below all return tasks, and none of them is awaited
            // here.
            remoteConfig.setConfigSettingsAsync(RemoteConfigKt.remoteConfigSettings(RemoteConfigSettingsInit.instance));
            Map<String, Object> defaultValues = new HashMap<>();
            // The server-list defaults are opaque strings, one per API branch, read back under
            // these keys in applyRemoteConfig.
            defaultValues.put("api_servers_v3_api16",
                    "a88a1400239f2b9536cd126e334a7b780ff7f52663c951e45f693d5548f3c0a559cb3e197d1b25815cec2cf9a79b98968def5f68ae33919716e4f9912102555887907485fcd6ee71c9eb9488d911080b0c1ee24381fc7b66a4b43889f0f370127df27171c658c349086e6b28ffc8918e");
            defaultValues.put("api_servers_v3",
                    "5a6b9141fbd6497c9a986240bfe67b536dbee847d6572cf07b4780b89836799f06accf8bb5ee5432c84c6a5c8900bec2489aee00a0f3b040a464c0e6bb3b4873d169cf0b9f741508e048e877a183b4b8f810e0bfa0099635883bfa099efba0fc1b205f33f49e5d0c344bb1ecb36cab8f");
            // The versions default is a serialized DeRecord, which applyRemoteConfig parses back
            // with DeRecord's parser.
            defaultValues.put("app_versions_v3", new DeRecord(0, 1, null).serialize());
            remoteConfig.setDefaultsAsync(defaultValues);
            // The listener runs once the fetch finishes, whether it succeeded or failed; onCreate
            // goes on without waiting.
            remoteConfig.fetchAndActivate().addOnCompleteListener(dataTask -> applyRemoteConfig(remoteConfig, dataTask));
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
    }

    private final void fetchAppStatus(Context context) {
        try {
            // Offline means no request at all.
            if (!ContextUtilsKt.isNetworkAvailable(context)) {
                return;
            }
            // When the update-required flag is already set, showBatteryDialogIfNeeded has shown
            // the warning. ApiResultHandler then skips showing it a second time.
            boolean checkOnly = AppPreferencesNonBackup.INSTANCE.getShouldUpdateAppToContinue2();
            RequestManager requestManager = RequestManager.Companion.getInstance();
            requestManager.requestAppConfig(0, InstallationIdProvider.getInstallationId(context),
                    new ApiResultHandler(checkOnly, MainPresenterImpl.this));
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
    }

    /**
     * Outside debug builds, subscribes to the FCM topic once and tags Crashlytics with the token
     * and a user id. One try covers both steps, so an exception from the topic step skips the
     * Crashlytics keys for this launch.
     */
    private final void initCrashlyticsUser(Context context) {
        try {
            // Skipped entirely in debug builds.
            if (!AppUtilsKt.isDebugBuild()) {
                registerFcmTopic(context);
                reportFcmToken(context);
            }
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
    }

    private final void reportFcmToken(Context context) {
        String fcmToken = AppUtilsKt.getFcmToken();
        // Stored as a Crashlytics custom key, so later crash reports carry the token.
        FirebaseCrashlytics.getInstance().setCustomKey("FCM_id", fcmToken);
        String acraId = InstallationIdProvider.getInstallationId(context);
        AccountData userInfo = AppSecurePreferences.INSTANCE.getUserInfo();
        // Uses the account uid when it is non-empty, otherwise the ACRA id.
        String userId = userInfo.getUid().length() > 0 ? userInfo.getUid() : acraId;
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    private final void registerFcmTopic(Context context) {
        // Runs once per stored key.
        AppPreferences.instance.runOnce("gtJZCpZQKJbA", new FcmTopicSubscriber(context));
    }

    /**
     * onCreate calls this before runStartupChecks, so showRateDialogIfNeeded reads RateThisApp
     * after onStart has run; a failure here is reported and the checks still go ahead.
     */
    private final void startRateThisApp() {
        try {
            RateThisApp.INSTANCE.onStart();
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
    }

    /**
     * Runs the device-change logout check on the IO scheduler. Errors are reported.
     */
    private final void clearSecurePreferences() {
        Completable.fromCallable(new SecureDataClearTask())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver());
    }

    /**
     * Rebuilds and imports the database on the IO scheduler. It does nothing when applicationRef
     * is unset or cleared. On error it reports the throwable and shows the failed-to-clear
     * message.
     */
    private final void clearLocalCache() {
        Completable.fromCallable(new Callable() {
            public final void clear() throws Exception {
                // The reference is read inside the callable on the IO thread, when the task
                // actually runs.
                WeakReference reference = access$getApplicationRef(MainPresenterImpl.this);
                Context context = (Context) (reference != null ? reference.get() : null);
                if (context != null) {
                    DatabaseManager instance = DatabaseManager.Companion.getOrCreate(context);
                    // createDatabase runs before migrateInfo on the same DatabaseManager instance
                    // inside one callable, so an exception from either ends the task in onError.
                    instance.getDbHelper().createDatabase(context);
                    instance.migrateInfo(context);
                }
            }

            @Override
            public Object call() throws Exception {
                clear();
                return Unit.INSTANCE;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onError(Throwable th) {
                        // The throwable is reported only when non-null, but the failure message is
                        // shown either way when a view exists.
                        if (th != null) {
                            AppUtilsKt.reportThrowable(th, true, true);
                        }
                        MainView mainView = access$getView(MainPresenterImpl.this);
                        if (mainView != null) {
                            DialogHelper.DialogHelperDefaults.showError$default(mainView, R.string.failed_to_clear_cache, null, 2, null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable tg) {
                        // The Disposable goes to EmptyCompletableObserver and is not kept here, so
                        // this class cannot cancel the job.
                        EmptyCompletableObserver.INSTANCE.onSubscribe(tg);
                    }
                });
    }

    /**
     * Null unless the visible fragment is MainFragment; the tutorial code uses this to find its
     * anchors.
     */
    private final MainFragment getMainFragment() {
        MainView mainView = getView();
        Fragment it = mainView != null ? mainView.getVisibleFragment() : null;
        return it instanceof MainFragment ? (MainFragment) it : null;
    }

    /**
     * Null before onCreate, because the constructor stores an empty reference, and after the
     * activity is collected.
     */
    public final FragmentActivity getActivity() {
        return activityRef.get();
    }

    /**
     * Stores the server list that matches the device API level, Marshmallow and above versus
     * older. It then applies the versions record. A failure in either is reported without
     * rethrowing. The other branch reports the task's exception, if any.
     */
    private static final void applyRemoteConfig(FirebaseRemoteConfig remoteConfig, Task it) {
        Intrinsics.checkNotNullParameter(remoteConfig, "$remoteConfig");
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.isSuccessful()) {
            ErrorReporter.d("remote config data is fetched.");
            try {
                String apiServers = AppUtilsKt.isApiAtLeastM() ?
                        remoteConfig.getString("api_servers_v3") :
                        remoteConfig.getString("api_servers_v3_api16");
                Intrinsics.checkNotNullExpressionValue(apiServers,
                        "if (isDeviceMarshmallowOrAbove) {\n                        remoteConfig.getString(PrefKeys.REMOTE_CONFIG_API_SERVERS_V3)\n                     } else {\n                        remoteConfig.getString(PrefKeys.REMOTE_CONFIG_API_SERVERS_V3_API16)\n                     }");
                // The list chosen for this API level is stored before the versions record is read,
                // so it is kept even if the steps below fail.
                AppPreferencesNonBackup.INSTANCE.setApiServerUrlsEncrypted(apiServers);
                String versionsStr = remoteConfig.getString("app_versions_v3");
                Intrinsics.checkNotNullExpressionValue(versionsStr, "remoteConfig\n                        .getString(PrefKeys.REMOTE_CONFIG_VERSIONS)");
                AppPreferences.instance.applyServerResponse(DeRecord.Companion.parse(versionsStr), false);
            } catch (Exception exception) {
                AppUtilsKt.reportThrowable(exception, true, true);
            }
        } else {
            Exception exception = it.getException();
            if (exception != null) {
                // Reported with both flags false, unlike the true, true used for every other error
                // in this class.
                AppUtilsKt.reportThrowable(exception, false, false);
            }
        }
    }

    private final Bundle buildUserBundle(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("AcraID", InstallationIdProvider.getInstallationId(context));
        AppSecurePreferences securePreferences = AppSecurePreferences.INSTANCE;
        if (securePreferences.isLoggedIn()) {
            bundle.putString("UserID", securePreferences.getUserInfo().getUid());
        }
        return bundle;
    }

    /**
     * The security provider is installed only below Marshmallow. A repairable error is passed to
     * GoogleApiAvailability with its status code. An unavailable Play Services shows a plain
     * error.
     */
    private final void checkPlayServices(Activity activity) {
        try {
            if (!AppUtilsKt.isApiAtLeastM()) {
                try {
                    ProviderInstaller.installIfNeeded(activity);
                } catch (GooglePlayServicesRepairableException e) {
                    // Request code 0 is given to the error dialog; onActivityResult in this class
                    // reacts only to 113, so no result is handled here.
                    GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, e.getConnectionStatusCode(), 0);
                } catch (GooglePlayServicesNotAvailableException e) {
                    MainView mainView = getView();
                    if (mainView != null) {
                        // Here mask 1 marks the first argument, the resource id 0, as omitted, so
                        // the literal message text is shown instead.
                        DialogHelper.DialogHelperDefaults.showError$default(mainView, 0, "Google Play Services not available.", 1, null);
                    }
                }
            }
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
    }

    /**
     * These static bridges let the separate handler classes reach private members.
     */
    public static final void access$handleChangeLogEvent(MainPresenterImpl presenter, ChangeLogCallBackEvents event, FragmentActivity activity) {
        presenter.handleChangeLogEvent(event, activity);
    }

    public static final FragmentActivity access$getActivity(MainPresenterImpl presenter) {
        return presenter.getActivity();
    }

    public static final MainView access$getView(MainPresenterImpl presenter) {
        return presenter.getView();
    }

    public static final WeakReference access$getActivityRef(MainPresenterImpl presenter) {
        return presenter.activityRef;
    }

    public static final WeakReference access$getApplicationRef(MainPresenterImpl presenter) {
        return presenter.applicationRef;
    }

    public static final void access$sendDiagnosticsAndCleanup(MainPresenterImpl presenter, Context context) {
        presenter.sendDiagnosticsAndCleanup(context);
    }

    public static final void access$setDialogShown(MainPresenterImpl presenter, boolean shown) {
        presenter.dialogShown = shown;
    }

    public static final void access$showSupportDialog(MainPresenterImpl presenter) {
        presenter.showSupportDialog();
    }

    public static final void access$refreshBadges(MainPresenterImpl presenter) {
        presenter.refreshBadges();
    }

    @Override
    public void onStart(FragmentActivity activity) {
        // Runs on every start, not only the first; the alarm is scheduled with the application
        // context rather than the activity.
        Intrinsics.checkNotNullParameter(activity, "context");
        AlarmReceiver.Companion companion = AlarmReceiver.Companion;
        Context appContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "context.applicationContext");
        companion.scheduleDailyAlarm(appContext);
    }

    @Override
    public boolean onRequestPermissionsResult(int code, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        // Only request code 103 is handled; anything else returns false.
        if (code != 103) {
            return false;
        }
        Context context = null;
        // Granted means a non-empty result whose first entry is 0, PERMISSION_GRANTED.
        if ((iArr.length != 0) && iArr[0] == 0) {
            MainView mainView = getView();
            if (mainView != null) {
                DialogHelper.DialogHelperDefaults.showSuccess$default(mainView, R.string.thank_you_for_granting_permission, null, 2, null);
            }
            FragmentActivity activity = this.activityRef.get();
            if (activity != null) {
                // A grant reruns the whole startup chain with the current activity; a denial only
                // shows the error message.
                this.runStartupChecks(activity);
            }
        } else {
            MainView mainView = getView();
            if (mainView != null) {
                DialogHelper.DialogHelperDefaults.showError$default(mainView, R.string.grant_sound_permission, null, 2, null);
            }
        }
        // Cleanup runs whatever the grant outcome. The context is null if onCreate never set
        // applicationRef.
        WeakReference<Context> c = this.applicationRef;
        if (c != null) {
            context = c.get();
        }
        this.runStartupCleanup(context);
        return true;
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Bundle bundle = intent.getExtras();
        // A missing "learning" extra reads as false.
        if (bundle != null && bundle.getBoolean("learning")) {
            MainView view = this.getView();
            if (view != null) {
                // The refresh is the only reaction; any other extras are ignored.
                view.refreshFragmentDelayed();
            }
        }
    }

    @Override
    public WeakReference<MainView> getViewRef() {
        return viewRef;
    }

    /**
     * The references and changeLog must be set first, because handleChangeLogAvailable and
     * runStartupChecks read them. Background work starts before the startup prompts, and remote
     * config is fetched after them.
     */
    @Override
    public void onCreate(FragmentActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.applicationRef = new WeakReference<>(context.getApplication());
        this.activityRef = new WeakReference<>(context);
        // Preferences are initialised before anything below reads them.
        AppPreferences.initPreferences$default(AppPreferences.instance, null, 1, null);
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.changeLog = new ChangeLogHelper(applicationContext);
        // Comes before runStartupChecks, which may show the changelog and call markSeen; run
        // afterwards, the hasChangeLog test inside might no longer pass.
        this.handleChangeLogAvailable(context);
        // The cache rebuild and the secure-data check start here on the IO pool and run alongside
        // everything that follows; nothing waits for them.
        this.clearLocalCache();
        this.clearSecurePreferences();
        this.showAdIfAvailable();
        Context applicationContext2 = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "context.applicationContext");
        this.fetchAppStatus(applicationContext2);
        this.sendSecondDeviceRegistration(context);
        this.initCrashlyticsUser(context);
        this.startRateThisApp();
        // Runs after the synchronous setup above and before the remote config fetch, so the values
        // that fetch stores are not seen by this run.
        this.runStartupChecks(context);
        this.fetchRemoteConfig();
        this.runStartupCleanup(context);
        // Given the activity itself, which GoogleApiAvailability's error dialog needs.
        checkPlayServices(context);
    }

    @Override
    public void onResume(FragmentActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Badges refresh on every resume, so counts changed while the screen was away show when it
        // returns.
        this.refreshBadges();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 113 is the request code used to launch the app intro.
        if (requestCode == 113) {
            FragmentActivity activity = this.activityRef.get();
            if (activity != null) {
                this.runStartupChecks(activity);
            }
        }
    }

    /**
     * Back priority is: cancel a running tutorial, then the view's foreground state, the
     * drawer-enabled fragment, and nav back. Last comes the exit toast, where true consumes the
     * press and false lets the app leave.
     */
    @Override
    public boolean onBackPressed() {
        TapTargetSequence localSequence = this.tapTargetSequence;
        // cancel() goes first, so while a tutorial runs the press only dismisses it.
        if (localSequence != null && localSequence.cancel()) {
            return true;
        }
        if (this.isViewInForeground()) {
            return true;
        }
        if (this.isBaseFragmentActive()) {
            return true;
        }
        if (this.canNavigateBack()) {
            return true;
        }
        return this.showExitToast();
    }

    @Override
    public void onDrawerEvent() {
        MainView mainView = this.getView();
        if (mainView != null) {
            // A drawer event only clears the profile selection; without a view nothing happens.
            mainView.setProfileSelected(false);
        }
    }
}
