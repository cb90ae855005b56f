/*
 * Drives the login screen as a state machine over LoginState: a main step that checks only the
 * email, then sign-in, sign-up and forgot-password. onSubmit, onContinue and onBackPressed branch
 * on the current state. Each submit method validates the form, shows loading and sends an
 * AccountData through RequestManager, storing the request id in pendingRequest so that detach can
 * cancel it. Response callbacks pass through handleResult or checkResult, then either switch state
 * or reach onLoginSuccess, which stores the account. onAttach must run first, because it sets
 * weakContext, which onLoginSuccess reads, and creates the Google client.
 */
package com.dordario.eew.view.user;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.network.RequestManager;
import unnamed.DeviceIdUtils;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.core.Completable;

import java.lang.ref.WeakReference;
import java.util.Date;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountData;
import unnamed.ApiResult;
import unnamed.AppUtilsKt;
import unnamed.AuthResponse;
import unnamed.BackupCallback;
import unnamed.DeviceInfo;
import unnamed.Events;
import unnamed.InfoStore;
import unnamed.SilentBackupController;
import unnamed.SkuCatalog;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public final class LoginPresenterImpl extends BaseAuthPresenter<LoginView> implements LoginPresenter {
   /**
    * Exposed through getViewRef. Every view call here is null-checked because getView may return
    * null.
    */
   private final WeakReference<LoginView> viewRef;
   /**
    * Holds the application context rather than the activity, so the presenter does not keep the
    * activity alive; it is set in onAttach and read in onLoginSuccess.
    */
   private WeakReference<Context> weakContext;
   /**
    * Stays null until onAttach receives a non-null activity; until then startGoogleSignIn passes a
    * null intent to the view.
    */
   private GoogleSignInClient googleSignInClient;
   /**
    * The current form step. Only the show* methods, onAttach and the constructor change it.
    */
   private LoginState loginState;
   /**
    * Holds -1 until the first request. Each new request overwrites it, so detach cancels only the
    * most recent one.
    */
   private int pendingRequest;

   public LoginPresenterImpl(WeakReference<LoginView> viewWeakReference) {
      super();
      this.viewRef = viewWeakReference;
      this.loginState = LoginState.LOGIN_MAIN;
      this.pendingRequest = -1;
   }

   /**
    * Builds a client that asks for an ID token and an email. If an account is already signed in on
    * the device, it logs in with that account straight away, without any user action.
    */
   private final void initGoogleSignIn(Context context) {
      GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build();
      this.googleSignInClient = GoogleSignIn.getClient(context, options);
      GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
      if (account != null) {
         this.loginWithGoogleAccount(account);
      }

   }

   /**
    * A missing token or email becomes an empty string, so AccountData never receives null. The
    * request uses type 8, which onLoginSuccess treats as Google sign-in, and a null result from
    * handleResult stops the flow here.
    */
   private final void loginWithGoogleAccount(GoogleSignInAccount googleAccount) {
      String token = googleAccount.getIdToken();
      String email = googleAccount.getEmail();
      AccountData account = new AccountData();
      if (token == null) {
         token = "";
      }

      account.setToken(token);
      if (email == null) {
         email = "";
      }

      account.setEmail(email);
      this.pendingRequest = RequestManager.Companion.getInstance().requestUa(0, account.getId(), account.toEncryptedJson(), 8, response -> {
         AuthResponse authResponse = this.handleResult((ApiResult) response, account.getId());
         if (authResponse != null) {
            this.onLoginSuccess(authResponse, 8);
         }

         return Unit.INSTANCE;
      });
   }

   /**
    * Called by onContinue in every state except forgot. When isNonBackupSyncDue is false, only an
    * info message is shown and nothing is sent. Otherwise validateEmail returning true counts as
    * an error and points the view at the email field. A valid email sends request type 3; on
    * success it stores the current time as the last reset time and switches to the forgot state.
    */
   private final void submitLogin(LoginData data) {
      if (!AppPreferences.INSTANCE.isNonBackupSyncDue()) {
         LoginView view = this.getView();
         if (view != null) {
            view.showInfo(2131886609, "");
         }

      } else {
         if (this.validateEmail(data.getEmail())) {
            LoginView view = this.getView();
            if (view != null) {
               view.showInputs(LoginEditTexts.LOGIN_EMAIL);
            }
         } else {
            this.showLoading();
            AccountData account = this.buildRequest(data);
            this.pendingRequest = RequestManager.Companion.getInstance().requestUa(0, account.getId(), account.toEncryptedJson(), 3, response -> {
               if (this.checkResult((ApiResult) response, account.getId())) {
                  AppPreferencesNonBackup.INSTANCE.setLastResetPasswordTime((new Date()).getTime());
                  this.showForgotPassword();
                  this.hideLoading();
               }

               return Unit.INSTANCE;
            });
         }

      }
   }

   private final void postLoginEvent() {
      EventBus.getDefault().post(Events.LoginEvent.INSTANCE);
   }

   private final void showForgotPassword() {
      LoginView view = this.getView();
      if (view != null) {
         view.showForgotState();
      }

      this.loginState = LoginState.LOGIN_FORGOT;
   }

   /**
    * Each show* method updates the view first and the state second. The state changes even with no
    * view attached, so the next submit or back press still follows it.
    */
   private final void showMainState(boolean animate) {
      LoginView view = this.getView();
      if (view != null) {
         view.showMainState(animate);
      }

      this.loginState = LoginState.LOGIN_MAIN;
   }

   private final void showSignIn() {
      LoginView view = this.getView();
      if (view != null) {
         view.showSignInState();
      }

      this.loginState = LoginState.LOGIN_SIGN_IN;
   }

   private final void showSignUp() {
      LoginView view = this.getView();
      if (view != null) {
         view.showSignUpState();
      }

      this.loginState = LoginState.LOGIN_SIGN_UP;
   }

   private final void submitMainLogin(LoginData data) {
      if (this.validateEmail(data.getEmail())) {
         LoginView view = this.getView();
         if (view != null) {
            view.showInputs(LoginEditTexts.LOGIN_EMAIL);
         }

      } else {
         this.showLoading();
         AccountData account = this.buildRequest(data);
         this.pendingRequest = RequestManager.Companion.getInstance().requestUa(0, account.getId(), account.toEncryptedJson(), 9, response -> {
            AuthResponse authResponse = this.handleResult((ApiResult) response, account.getId());
            if (authResponse != null) {
               this.hideLoading();
               if (StringsKt.equals(data.getEmail(), authResponse.getEmail(), true)) {
                  this.showSignIn();
               } else {
                  this.showSignUp();
               }
            }

            return Unit.INSTANCE;
         });
      }
   }

   /**
    * The password is checked only when the email passed, so at most one field is reported, and
    * errorField stays on email unless the password fails. A valid form sends request type 1, and a
    * good response goes to onLoginSuccess.
    */
   private final void submitSignIn(LoginData data) {
      LoginEditTexts errorField = LoginEditTexts.LOGIN_EMAIL;
      boolean hasError = this.validateEmail(data.getEmail());
      if (!hasError && this.validatePassword(LoginEditTexts.LOGIN_PASSWORD, data.getPassword())) {
         errorField = LoginEditTexts.LOGIN_PASSWORD;
         hasError = true;
      }

      if (hasError) {
         LoginView view = this.getView();
         if (view != null) {
            view.showInputs(errorField);
         }

      } else {
         this.showLoading();
         AccountData account = this.buildRequest(data);
         this.pendingRequest = RequestManager.Companion.getInstance().requestUa(0, account.getId(), account.toEncryptedJson(), 1, response -> {
            AuthResponse authResponse = this.handleResult((ApiResult) response, account.getId());
            if (authResponse != null) {
               this.onLoginSuccess(authResponse, 1);
            }

            return Unit.INSTANCE;
         });
      }
   }

   /**
    * Checks in order the email, a non-empty name, the password and a matching confirmation. The
    * first failure skips the later checks and becomes errorField. Only the empty-name case calls
    * showInputError here. A valid form sends request type 2.
    */
   private final void submitSignUp(LoginData data) {
      LoginEditTexts errorField = LoginEditTexts.LOGIN_EMAIL;
      boolean hasError = this.validateEmail(data.getEmail());
      if (!hasError && data.getName().length() == 0) {
         LoginView view = this.getView();
         if (view != null) {
            view.showInputError(LoginEditTexts.LOGIN_NAME, 2131886432);
         }

         errorField = LoginEditTexts.LOGIN_NAME;
         hasError = true;
      }

      if (!hasError && this.validatePassword(LoginEditTexts.LOGIN_PASSWORD, data.getPassword())) {
         errorField = LoginEditTexts.LOGIN_PASSWORD;
         hasError = true;
      }

      if (!hasError && this.validateConfirmPassword(data.getPassword(), data.getConfirmPassword())) {
         errorField = LoginEditTexts.LOGIN_CONFIRM_PASSWORD;
         hasError = true;
      }

      if (hasError) {
         LoginView view = this.getView();
         if (view != null) {
            view.showInputs(errorField);
         }

      } else {
         this.showLoading();
         AccountData account = this.buildRequest(data);
         this.pendingRequest = RequestManager.Companion.getInstance().requestUa(0, account.getId(), account.toEncryptedJson(), 2, response -> {
            AuthResponse authResponse = this.handleResult((ApiResult) response, account.getId());
            if (authResponse != null) {
               this.onLoginSuccess(authResponse, 2);
            }

            return Unit.INSTANCE;
         });
      }
   }

   /**
    * Stores the mapped account, with device id, model and Google flag, in secure preferences, then
    * resets the backup timestamp. If the response has purchases, it may clear the cache, starts a
    * silent backup and calls the view's onLoginSucceeded. With no purchases, it shows a message
    * chosen by loginType (type 2, sign-up, has its own), hides loading, finishes the screen with
    * OK and posts LoginEvent.
    */
   private final void onLoginSuccess(AuthResponse response, int loginType) {
      // Reads the context set in onAttach.
      Context context = this.weakContext.get();
      // The session token and the logged-in state are those of the stored account.
      AppSecurePreferences securePreferences = AppSecurePreferences.INSTANCE;
      AccountData account = ResponseMapper.INSTANCE.toAuthUser(response);
      account.setDevice(DeviceIdUtils.getDeviceId(context));
      // 8 is the request type used for Google sign-in
      account.setGoogle(loginType == 8);
      account.setAndroidId(DeviceInfo.getDeviceModel(context));
      securePreferences.setUserInfo(account);
      AppPreferencesNonBackup nonBackupPreferences = AppPreferencesNonBackup.INSTANCE;
      // Sync state is reset for the newly logged-in account: its data is to be backed up again.
      nonBackupPreferences.setLastUserDataStoreTimeStamp(0L);
      nonBackupPreferences.setUserDatabaseChanged(true);
      if (!response.getPurchases().isEmpty()) {
         try {
            // Cache clearing and the premium-check flag change happen only when the purchases
            // hold a book item.
            if (SkuCatalog.INSTANCE.hasBookItem(response.getPurchases())) {
               nonBackupPreferences.setBillingShouldCheckPremium(false);
               // ClearCacheTask runs on the io scheduler, and login carries on without waiting for
               // it.
               Completable.fromCallable(new ClearCacheTask(context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
            }
         } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
         }

         // Starts a backup for the newly stored account right away. This branch neither hides
         // loading nor finishes the screen itself, leaving what follows to the view's
         // onLoginSucceeded.
         BackupCallback backupController = new SilentBackupController(true);
         backupController.attach(context, null);
         backupController.startBackup();
         LoginView view = this.getView();
         if (view != null) {
            view.onLoginSucceeded();
         }
      } else {
         int message = loginType == 2 ? 2131887000 : 2131886688;
         LoginView view = this.getView();
         if (view != null) {
            view.showInfo(message, "");
         }

         this.hideLoading();
         LoginView currentView = this.getView();
         if (currentView != null) {
            currentView.finishWithOk();
         }

         // Posted last, after finishWithOk, on the default EventBus.
         this.postLoginEvent();
      }
   }

   /**
    * Copies only the email, password and name, so the confirmation field is never sent.
    */
   private final AccountData buildRequest(LoginData data) {
      AccountData account = new AccountData();
      account.setEmail(data.getEmail());
      account.setPassword(data.getPassword());
      account.setName(data.getName());
      return account;
   }

   @Override
   public void onSubmit(LoginData data) {
      switch (this.loginState) {
         case LOGIN_MAIN:
            this.submitMainLogin(data);
            break;
         case LOGIN_SIGN_UP:
            this.submitSignUp(data);
            break;
         case LOGIN_SIGN_IN:
            this.submitSignIn(data);
            break;
         case LOGIN_FORGOT:
            this.showMainState(true);
            break;
         default:
            break;
      }

   }

   @Override
   public void onContinue(LoginData data) {
      if (this.loginState == LoginState.LOGIN_FORGOT) {
         this.showSignIn();
      } else {
         this.submitLogin(data);
      }

   }

   @Override
   public WeakReference<LoginView> getViewRef() {
      return this.viewRef;
   }

   @Override
   public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
      boolean handled = true;
      if (requestCode == 110) {
         Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
         try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
               this.loginWithGoogleAccount(account);
               return true;
            }
         } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, false, true);
         }

         this.showError(-11);
         this.hideLoading();
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public boolean onBackPressed() {
      boolean loading = this.isLoading();
      boolean handled = true;
      if (loading) {
         LoginView view = this.getView();
         if (view != null) {
            view.detach();
         }

         return true;
      }

      switch (this.loginState) {
         case LOGIN_MAIN:
            handled = false;
            break;
         case LOGIN_SIGN_UP:
         case LOGIN_SIGN_IN:
            this.showMainState(true);
            break;
         case LOGIN_FORGOT:
            this.showSignIn();
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return handled;
   }

   @Override
   public void startGoogleSignIn() {
      GoogleSignInClient client = this.googleSignInClient;
      Intent signInIntent = client == null ? null : client.getSignInIntent();
      this.showLoading();
      LoginView view = this.getView();
      if (view != null) {
         view.startActivityForResultCode(signInIntent, 110);
      }

   }

   @Override
   public void onAttach(FragmentActivity activity) {
      this.weakContext = new WeakReference<>(activity == null ? null : activity.getApplicationContext());
      this.showMainState(false);
      this.loginState = LoginState.LOGIN_MAIN;
      if (activity != null) {
         this.initGoogleSignIn(activity);
      }

   }

   @Override
   public void detach() {
      RequestManager.Companion.getInstance().cancelRequests(this.pendingRequest);
      this.setLoading(false);
      LoginView view = this.getView();
      if (view != null) {
         view.setButtonEnabled(true);
      }

   }

   @Override
   public boolean onAction(int actionId, LoginData loginData) {
      boolean handled = true;
      if (actionId != 2) {
         if (actionId == 6) {
            this.submitSignUp(loginData);
         } else {
            handled = false;
         }
      } else {
         this.submitSignIn(loginData);
      }

      return handled;
   }

   /**
    * Main leads to sign-in or sign-up after the email check, and forgot is entered only after a
    * successful submitLogin request.
    */
   public enum LoginState {
      LOGIN_MAIN,
      LOGIN_SIGN_UP,
      LOGIN_SIGN_IN,
      LOGIN_FORGOT
   }
}
