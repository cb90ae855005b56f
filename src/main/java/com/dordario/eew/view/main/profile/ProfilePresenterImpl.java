/*
 * Drives the profile screen by reading the stored account from AppSecurePreferences, pushing it to
 * a weakly held ProfileView, and sending save, password-change, session-reload and
 * resend-verification requests through RequestManager.requestUa with request types 6, 5, 7 and 10.
 * Each request callback checks the reply and updates stored data where needed. It then calls
 * showCurrentProfile and/or updateProfileState, which picks the next ProfileState from the stored
 * verified flag. The state field decides what onPasswordSubmit, onBackPressed,
 * onEmailVerificationChecked and onResume do. onAttach must run before anything that reads
 * weakContext, because showCachedProfile throws while it is unset.
 */
package com.dordario.eew.view.main.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.network.RequestManager;
import unnamed.DeviceIdUtils;
import com.dordario.eew.util.EmptyCompletableObserver;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.view.user.BaseAuthPresenter;
import com.dordario.eew.view.user.LoginEditTexts;
import com.dordario.eew.view.user.ResponseMapper;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

import java.lang.ref.WeakReference;
import java.util.Date;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountData;
import unnamed.ApiResult;
import unnamed.AuthResponse;
import unnamed.DialogHelper;
import unnamed.ProfileEvents;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public final class ProfilePresenterImpl extends BaseAuthPresenter<ProfileView> implements ProfilePresenter {
    /**
     * Held weakly and exposed through getViewRef; every getView() result in this class is
     * null-checked before use.
     */
    private final WeakReference<ProfileView> viewWeakReference;
    /**
     * Application context set in onAttach and read by showCachedProfile and by the device-id stamp
     * after a save; until onAttach runs, showCachedProfile throws.
     */
    private WeakReference<Context> weakContext;
    /**
     * Current screen mode. It starts as PROFILE_NOT_LOGGED_IN so onResume refreshes once a login
     * exists, and it is replaced by updateProfileState, startPasswordChange and logout.
     */
    private ProfileState state;

    public ProfilePresenterImpl(WeakReference<ProfileView> viewWeakReference) {
        super();
        this.viewWeakReference = viewWeakReference;
        this.state = ProfileState.PROFILE_NOT_LOGGED_IN;
    }

    /**
     * The form's surname slot carries the password, so the request gets the email, that password
     * and the name; validatePasswordChange later overwrites the name with the new password.
     */
    private final AccountData buildRequest(ProfileDataModel profile) {
        AccountData req = new AccountData();
        req.setEmail(profile.getEmail());
        req.setPassword(profile.getSurname());
        req.setName(profile.getName());
        return req;
    }

    private final AccountData getStoredProfile() {
        return AppSecurePreferences.INSTANCE.getUserInfo();
    }

    private final boolean hasVerifiedEmail() {
        return AppSecurePreferences.INSTANCE.getUserInfo().isVerified();
    }

    /**
     * Returns true, after switching the view to verify-email mode, only when the context is still
     * alive and the stored account has purchased items; otherwise showMainProfile falls back to
     * setVerificationState.
     */
    private final boolean showCachedProfile(boolean verified) {
        WeakReference<Context> weakReference = this.weakContext;
        Context context;
        if (weakReference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weakContext");
            throw null;
        } else {
            context = weakReference.get();
        }
        if (context != null && AppSecurePreferences.INSTANCE.hasPurchasedItems()) {
            ProfileView view = getView();
            if (view != null) {
                view.setVerifyEmailMode(verified);
            }
            return true;
        }

        return false;
    }

    /**
     * Builds the display model from the stored account only, and sets empty the surname, phone and
     * address slots that the password forms reuse for the current, new and confirmed passwords.
     */
    private final void showCurrentProfile() {
        AccountData user = getStoredProfile();
        ProfileDataModel profile = new ProfileDataModel(user.getEmail());
        profile.setName(user.getName());
        profile.setSurname("");
        profile.setPhone("");
        profile.setAddress("");
        ProfileView view = getView();
        if (view != null) view.showProfile(profile);
    }

    private final void refreshProfile() {
        showCurrentProfile();
        updateProfileState(false);
    }

    /**
     * Turns loading off and chooses PROFILE_MAIN when the stored account is verified, else
     * PROFILE_MAIN_UNVERIFIED, passing fromCache to whichever view call is made; this also ends
     * change-password mode.
     */
    private final void updateProfileState(boolean fromCache) {
        ProfileState smth;
        ProfileView view = getView();
        if (view != null) {
            view.setLoading(false);
        }
        if (hasVerifiedEmail()) {
            showMainProfile(fromCache);
            smth = ProfileState.PROFILE_MAIN;
        } else {
            ProfileView view2 = getView();
            if (view2 != null) {
                view2.showUnverifiedState(fromCache);
            }
            smth = ProfileState.PROFILE_MAIN_UNVERIFIED;
        }
        this.state = smth;
    }

    private final void showMainProfile(boolean inMain) {
        if (!showCachedProfile(inMain)) {
            ProfileView view = getView();
            if (view != null) {
                view.setVerificationState(inMain);
            }
        }
    }

    private final void startPasswordChange() {
        ProfileView view = getView();
        if (view != null) {
            view.setChangePasswordMode(true);
        }
        this.state = ProfileState.PROFILE_CHANGE_PASSWORD;
    }

    /**
     * Runs after the request-102 activity result and does nothing unless a login now exists;
     * otherwise it shows the profile state and broadcasts ProfileChanged.
     */
    private final void handleLoggedIn() {
        if (AppSecurePreferences.INSTANCE.isLoggedIn()) {
            ProfileView view = getView();
            if (view != null) {
                view.setLoading(false);
            }
            updateProfileState(true);
            postProfileEvent();
        }
    }

    @Override
    public void onSaveProfile(ProfileDataModel profile) {
        ProfileView view = getView();
        if (view != null) {
            view.clearErrors();
        }
        validateProfileUpdate(profile);
    }

    /**
     * An unchanged email and name end here with a warning and no request, even if a password was
     * typed, since the password is not compared.
     */
    private final void validateProfileUpdate(ProfileDataModel profile) {
        if (Intrinsics.areEqual(getStoredProfile().getEmail(), profile.getEmail())
                & Intrinsics.areEqual(getStoredProfile().getName(), profile.getName())) {
            ProfileView view = getView();
            if (view != null) {
                DialogHelper.DialogHelperDefaults.showWarning$default(view, R.string.remind_no_changes, null, 2, null);
            }
            return;
        }
        // Checks run in the order password, name, email, and each runs only while the form is
        // still valid, so only the first failure is reported; an email failure keeps the default
        // LOGIN_EMAIL focus.
        LoginEditTexts focusId = LoginEditTexts.LOGIN_EMAIL;
        boolean isValid = true;
        // A true return from validatePassword marks the field as failing.
        if (validatePassword(LoginEditTexts.LOGIN_PASSWORD, profile.getSurname())) {
            isValid = false;
            focusId = LoginEditTexts.LOGIN_PASSWORD;
        }
        if (isValid && profile.getName().length() == 0) {
            ProfileView view = getView();
            if (view != null) {
                view.showInputError(LoginEditTexts.LOGIN_NAME, R.string.empty_name);
            }
            isValid = false;
            focusId = LoginEditTexts.LOGIN_NAME;
        }
        if (isValid && validateEmail(profile.getEmail())) {
            isValid = false;
        }

        if (!isValid) {
            ProfileView view = getView();
            if (view != null) {
                view.showInputs(focusId);
            }
        } else {
            showLoading();
            AccountData request = buildRequest(profile);
            request.setUid(getStoredProfile().getUid());
            // Request type 6 sends the encrypted account with the stored uid attached.
            RequestManager.Companion.getInstance().requestUa(0, request.getId(), request.toEncryptedJson(), 6, new Function1<ApiResult, Unit>() {

                @Override
                public Unit invoke(ApiResult response) {
                    // A null result from handleResult stops here without hiding loading or
                    // touching stored data.
                    AuthResponse result = ProfilePresenterImpl.this.handleResult(response, request.getId());
                    if (result == null) {
                        return Unit.INSTANCE;
                    }
                    hideLoading();
                    AppSecurePreferences securePreferences = AppSecurePreferences.INSTANCE;
                    AccountData user = ResponseMapper.INSTANCE.toAuthUser(result);
                    user.setDevice(DeviceIdUtils.getDeviceId(ProfilePresenterImpl.this.weakContext.get()));
                    // The reply replaces the stored account, with this device's id attached,
                    // before the view is redrawn from it.
                    securePreferences.setUserInfo(user);
                    ProfileView view = getView();
                    if (view != null) {
                        DialogHelper.DialogHelperDefaults.showSuccess$default(view, R.string.title_changes_saved, null, 2, null);
                    }
                    AppPreferencesNonBackup preferencesNonBackup = AppPreferencesNonBackup.INSTANCE;
                    // Resets the last verification-mail time to 0, whereas resendVerificationEmail
                    // stores the current time.
                    preferencesNonBackup.setLastVerifyEmailTime(0L);
                    showCurrentProfile();
                    updateProfileState(false);
                    postProfileEvent();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    private final void postProfileEvent() {
        EventBus.getDefault().post(ProfileEvents.ProfileChanged.INSTANCE);
    }

    @Override
    public void loadProfile(boolean sync) {
        // Only an unverified account loaded without sync shows the loading state; sync reloads and
        // verified accounts load silently.
        if (!getStoredProfile().isVerified() && !sync) {
            showLoading();
        }
        AccountData request = new AccountData();
        request.setUid(getStoredProfile().getUid());
        request.setEmail(getStoredProfile().getEmail());
        RequestManager.Companion.getInstance().requestUa(0, request.getId(), request.toEncryptedJson(), 7, new Function1<ApiResult, Unit>() {

            @Override
            public Unit invoke(ApiResult apiResult) {
                // A null reply or a null code shows error -10, and an id that differs from the
                // request shows error 3. Code 0 goes to handleSessionResult(true, sync) and -9 to
                // handleSessionResult(false, sync). Code 1 does nothing, and any other code, e.g.
                // 4, goes to showError(4).
                if (apiResult != null) {
                    if (!Intrinsics.areEqual(request.getId(), apiResult.getId())) {
                        ProfilePresenterImpl.this.showError(3);
                        return Unit.INSTANCE;
                    }
                    Integer num = apiResult.getCode();
                    if (num != null) {
                        int i = num;
                        if (i != -9) {
                            if (i == 0) {
                                handleSessionResult(true, sync);
                            } else if (i != 1) {
                                showError(i);
                            }
                        } else {
                            handleSessionResult(false, sync);
                        }
                        return Unit.INSTANCE;
                    }
                }
                ProfilePresenterImpl.this.showError(-10);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * fromSync is true for code 0 and false for -9, and inMain carries loadProfile's sync flag.
     * When inMain is true, no dialog or message appears; only the stored flag and the profile
     * state change.
     */
    private final void handleSessionResult(boolean fromSync, boolean inMain) {
        hideLoading();
        AppSecurePreferences securePreferences = AppSecurePreferences.INSTANCE;
        securePreferences.updateUserFlag(fromSync);
        if (!inMain) {
            if (fromSync) {
                ProfileView view = getView();
                if (view != null) {
                    DialogHelper.DialogHelperDefaults.showSuccess$default(view, R.string.title_session_sync, null, 2, null);
                }
                // Clears the intent's data so the verify-email link no longer matches when
                // onAttach next reads the same intent.
                Activity activity = getActivity();
                Intent intent = activity == null ? null : activity.getIntent();
                if (intent != null) {
                    intent.setData(null);
                }
            } else {
                AppPreferences pref = AppPreferences.instance;
                // isRetryDue picks between two connection messages and is passed to the view along
                // with the chosen one.
                boolean enabled = pref.isRetryDue();
                int status = enabled ? R.string.title_err_connect_no_relogin : R.string.title_err_connect;
                ProfileView view = getView();
                if (view != null) {
                    view.showMessage(status, enabled);
                }
            }
        }
        // Runs on both outcomes, so the screen leaves loading and reflects the updated flag either
        // way.
        updateProfileState(true);
    }

    @Override
    public WeakReference<ProfileView> getViewRef() {
        return this.viewWeakReference;
    }

    @Override
    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        boolean result = false;
        // Only request code 102 is handled, and true tells the caller the result was consumed.
        if (requestCode == 102) {
            handleLoggedIn();
            result = true;
        }
        return result;
    }

    @Override
    public void onPasswordSubmit(ProfileDataModel profile) {
        // The button works in two steps: the first press only switches to change-password mode,
        // and a press while in that mode validates and submits.
        if (this.state == ProfileState.PROFILE_CHANGE_PASSWORD) {
            ProfileView view = getView();
            if (view != null) {
                view.clearErrors();
            }
            validatePasswordChange(profile);
        } else {
            startPasswordChange();
        }
    }

    /**
     * Form slots are reused: surname holds the current password, phone the new one and address its
     * confirmation. The first failing check sets the focus, and a failing current password keeps
     * LOGIN_PASSWORD.
     */
    private final void validatePasswordChange(ProfileDataModel profile) {
        LoginEditTexts focusId = LoginEditTexts.LOGIN_PASSWORD;
        boolean isValid = true;
        if (validatePassword(LoginEditTexts.LOGIN_PASSWORD, profile.getSurname())) {
            isValid = false;
        }
        if (isValid && validatePassword(LoginEditTexts.LOGIN_NEW_PASSWORD, profile.getPhone())) {
            focusId = LoginEditTexts.LOGIN_NEW_PASSWORD;
            isValid = false;
        }
        if (isValid && validateConfirmPassword(profile.getPhone(), profile.getAddress())) {
            focusId = LoginEditTexts.LOGIN_CONFIRM_PASSWORD;
            isValid = false;
        }
        if (!isValid) {
            ProfileView view = getView();
            if (view != null) {
                view.showInputs(focusId);
            }
            hideLoading();
        } else {
            showLoading();
            AccountData request = buildRequest(profile);
            // The new password travels in the request's name field, replacing the name set by
            // buildRequest; the request type is 5.
            request.setName(profile.getPhone());
            request.setUid(getStoredProfile().getUid());
            RequestManager.Companion.getInstance().requestUa(0, request.getId(), request.toEncryptedJson(), 5, new Function1<ApiResult, Unit>() {

                @Override
                public Unit invoke(ApiResult apiResult) {
                    // On success the view is redrawn with empty password slots, and
                    // updateProfileState leaves change-password mode.
                    if (checkResult(apiResult, request.getId())) {
                        hideLoading();
                        ProfileView view = getView();
                        if (view != null) {
                            DialogHelper.DialogHelperDefaults.showSuccess$default(view, R.string.title_password_changed, null, 2, null);
                        }
                        showCurrentProfile();
                        updateProfileState(true);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void logout() {
        showLoading();
        // MarkVerifiedTask runs on the io scheduler and completion is handled on the main thread,
        // while errors and the subscription go to EmptyCompletableObserver.
        Completable.fromCallable(new MarkVerifiedTask<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        ProfileView view = getView();
                        if (view != null) {
                            // Passes true, the same value onAttach uses when no login exists.
                            view.setLoading(true);
                        }
                        hideLoading();
                        postProfileEvent();
                        // Setting NOT_LOGGED_IN lets onResume refresh the screen once a new login
                        // exists.
                        state = ProfileState.PROFILE_NOT_LOGGED_IN;
                    }

                    @Override
                    public void onError(Throwable e) {
                        EmptyCompletableObserver.INSTANCE.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        EmptyCompletableObserver.INSTANCE.onSubscribe(d);
                    }
                });
    }

    @Override
    public void onRetryClicked() {
        ProfileView view = getView();
        if (view != null) {
            view.showLoadError();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is swallowed while loading; in change-password mode it returns to the profile state
        // instead of leaving.
        boolean result = isLoading();
        if (result) return true;
        if (this.state == ProfileState.PROFILE_CHANGE_PASSWORD) {
            updateProfileState(true);
            return true;
        }
        return false;
    }

    @Override
    public void onEmailVerificationChecked(ProfileDataModel profile) {
        // A reload happens only in the unverified state. In every other state the button stands
        // for the full version, which the view opens (showNotLoggedIn).
        if (this.state == ProfileState.PROFILE_MAIN_UNVERIFIED) {
            loadProfile(false);
        } else {
            ProfileView view = getView();
            if (view != null) {
                view.showNotLoggedIn();
            }
        }
    }

    private final void handleVerifyEmailLink(final Intent intent) {
        Uri link = intent.getData();
        // String.valueOf turns a missing Uri into "null", so an intent without data never matches
        // and triggers no reload.
        String str = String.valueOf(link);
        if (Intrinsics.areEqual(str, "app-4000://verify_email")) {
            loadProfile(false);
        }
    }

    @Override
    public void onAttach(final FragmentActivity activity) {
        // The application context is kept rather than the activity, and it must be set here before
        // refreshProfile reaches showCachedProfile.
        this.weakContext = new WeakReference<>(activity == null ? null : activity.getApplicationContext());
        ProfileView view = getView();
        if (view != null) {
            AppSecurePreferences securePreferences = AppSecurePreferences.INSTANCE;
            // Passes true when no login exists, the same value logout sends after signing out.
            view.setLoading(!securePreferences.isLoggedIn());
        }

        AppSecurePreferences securePreferences = AppSecurePreferences.INSTANCE;
        if (securePreferences.isLoggedIn()) {
            if (activity != null) {
                final Intent intent = activity.getIntent();
                if (intent != null) {
                    // The intent is checked before refreshProfile, so a verify-email link starts
                    // loadProfile(false) first.
                    handleIntent(intent);
                }
            }
            refreshProfile();
        }
    }

    @Override
    public void onResume() {
        AppSecurePreferences securePreferences = AppSecurePreferences.INSTANCE;
        // Refreshes only while the state is still NOT_LOGGED_IN and a login now exists; after
        // onAttach's refresh the state has moved on, so no second refresh follows.
        if (this.state == ProfileState.PROFILE_NOT_LOGGED_IN && securePreferences.isLoggedIn()) {
            refreshProfile();
        }
    }

    @Override
    public void onResendVerification() {
        AppPreferences pref = AppPreferences.instance;
        boolean isRetryDue = pref.isRetryDue();
        // When no retry is due, only an info dialog appears and no mail is requested.
        if (!isRetryDue) {
            ProfileView view = getView();
            if (view != null) {
                DialogHelper.DialogHelperDefaults.showInfo$default(view, R.string.title_err_connect, null, 2, null);
            }
        } else {
            resendVerificationEmail();
        }
    }

    private final void resendVerificationEmail() {
        showLoading();
        AccountData request = new AccountData();
        request.setUid(getStoredProfile().getUid());
        request.setEmail(getStoredProfile().getEmail());
        // Request type 10 carries the uid and email; on success the current time is stored as the
        // last verification-mail time.
        RequestManager.Companion.getInstance().requestUa(0, request.getId(), request.toEncryptedJson(), 10, new Function1<ApiResult, Unit>() {

            @Override
            public Unit invoke(ApiResult apiResult) {
                if (checkResult(apiResult, request.getId())) {
                    hideLoading();
                    AppPreferencesNonBackup preferencesNonBackup = AppPreferencesNonBackup.INSTANCE;
                    preferencesNonBackup.setLastVerifyEmailTime(new Date().getTime());
                    ProfileView view = getView();
                    if (view != null) {
                        DialogHelper.DialogHelperDefaults.showSuccess$default(view, R.string.title_mail_verify_resent, null, 2, null);
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    private void handleIntent(Intent intent) {
        handleVerifyEmailLink(intent);
    }

    /**
     * Screen modes of the presenter: PROFILE_CHANGE_PASSWORD, PROFILE_MAIN_UNVERIFIED and
     * PROFILE_NOT_LOGGED_IN are tested in its code, while PROFILE_MAIN is only assigned.
     */
    public enum ProfileState {
        PROFILE_MAIN,
        PROFILE_NOT_LOGGED_IN,
        PROFILE_CHANGE_PASSWORD,
        PROFILE_MAIN_UNVERIFIED
    }
}
