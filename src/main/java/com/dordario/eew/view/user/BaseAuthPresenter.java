/*
 * Shared presenter logic for login-style screens: it checks server results, turns error codes into
 * messages, validates form fields and switches a loading state on the attached view. checkResult
 * and handleResult both reject a null result, a result whose request id differs from the one
 * given, or a result with no code, and each of these goes through showError. showError shows a
 * message dialog and then calls hideLoading, so one call both reports the error and unlocks the
 * form. A showLoading before a request is undone by hideLoading or by showError. The view may be
 * absent, so every call on it is null-guarded.
 */
package com.dordario.eew.view.user;

import android.text.TextUtils;
import android.util.Patterns;

import unnamed.ApiResult;
import unnamed.AuthResponse;
import unnamed.BasePresenter;
import unnamed.DialogHelper;
import unnamed.LoginView;

public abstract class BaseAuthPresenter<V extends LoginView> extends BasePresenter<V> {
    public static final Companion Companion = new Companion();

    private boolean isLoading;

    /**
     * Returns the result's data, or null after showing the code -10 message when there is none, so
     * callers only need a null check.
     */
    private AuthResponse extractResponse(ApiResult result) {
        AuthResponse response = result.getData();
        if (response == null) {
            showError(-10);
        }
        return response;
    }

    // Code 0 succeeds, code 1 fails without a message, any other code is shown as an error
    protected final boolean checkResult(ApiResult result, String requestId) {
        //NULL
        if (result == null) {
            showError(-10);
            return false;
        }

        //INVALID BY REQUEST ID
        if (!requestId.equals(result.getRequestId())) {
            showError(3);
            return false;
        }

        Number code = result.getCode();
        if (code == null) {
            showError(-10);
            return false;
        }

        int value = code.intValue();
        switch (value) {
            case 0:
                return true;
            // Code 1 shows nothing and does not call hideLoading, so resetting the loading state
            // is left to the caller.
            case 1:
                return false;
            default:
                showError(value);
                return false;
        }
    }

    // Codes 0 and -9 carry a response, -9 additionally shows a message
    public final AuthResponse handleResult(ApiResult result, String requestId) {
        //NULL
        if (result == null) {
            showError(-10);
            return null;
        }

        //INVALID BY REQUEST ID
        if (!requestId.equals(result.getRequestId())) {
            showError(3);
            return null;
        }

        Number code = result.getCode();
        if (code == null) {
            showError(-10);
            return null;
        }

        AuthResponse res = null;

        int value = code.intValue();
        switch (value) {
            case 0:
                res = extractResponse(result);
                break;
            case -9:
                // If -9 arrives without data, extractResponse has already shown the -10 message,
                // so the info dialog is skipped and null is returned.
                res = extractResponse(result);
                if (res != null) {
                    LoginView view = getView();
                    if (view != null) {
                        DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886425, null, 2, null);
                    }
                }
                break;
            case 1:
                break;
            default:
                showError(value);
                break;
        }

        return res;
    }

    public final void showError(int code) {
        int stringResId;
        // Codes not listed here, including the -10 used above, fall to the default message; for
        // example showError(-10) shows the same text as showError(7).
        switch (code) {
            case -12:
                stringResId = 2131887062;
                break;
            case -11:
                stringResId = 2131886620;
                break;
            case -8:
                stringResId = 2131886791;
                break;
            case -5:
                stringResId = 2131886637;
                break;
            case -4:
                stringResId = 2131886423;
                break;
            case -3:
                stringResId = 2131886424;
                break;
            case -2:
                stringResId = 2131886434;
                break;
            case -1:
                stringResId = 2131886951;
                break;
            case 2:
                stringResId = 2131886780;
                break;
            case 3:
                stringResId = 2131886638;
                break;
            default:
                stringResId = 2131886782;
                break;
        }

        LoginView view = getView();
        if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, stringResId, null, 2, null);
        }
        // Runs even when no view is attached, so every error path clears the loading flag and
        // re-enables the button.
        hideLoading();
    }

    protected final void hideLoading() {
        setLoading(false);
        LoginView view = getView();
        if (view != null) {
            view.setButtonEnabled(true);
        }
    }

    /**
     * Each validator returns true when the input is invalid, after flagging the field on the view,
     * and false when it passes; here password must be non-null whenever confirm is non-empty.
     */
    public final boolean validateConfirmPassword(String password, String confirm) {
        if (TextUtils.isEmpty(confirm)) {
            LoginView view = getView();
            if (view != null) {
                view.showInputError(LoginEditTexts.LOGIN_CONFIRM_PASSWORD, 2131886432);
            }
            return true;
        } else if (!password.equals(confirm)) {
            LoginView view = getView();
            if (view != null) {
                view.showInputError(LoginEditTexts.LOGIN_CONFIRM_PASSWORD, 2131886312);
            }
            return true;
        }
        return false;
    }

    public final boolean validateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            LoginView view = getView();
            if (view != null) {
                view.showInputError(LoginEditTexts.LOGIN_EMAIL, 2131886432);
            }
            return true;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // EMAIL BAD FORMAT
            LoginView view = getView();
            if (view != null) {
                view.showInputError(LoginEditTexts.LOGIN_EMAIL, 2131886435);
            }
            return true;
        }
        return false;
    }

    public final boolean validatePassword(LoginEditTexts texts, String password) {
        //Empty password
        if (TextUtils.isEmpty(password)) {
            LoginView view = getView();
            if (view != null) {
                view.showInputError(texts, 2131886432);
            }
            return true;
        } else if (password.length() < 8) {
            LoginView view = getView();
            if (view != null) {
                view.showInputError(texts, 2131886436);
            }
            return true;
        }
        return false;
    }

    protected final boolean isLoading() {
        return isLoading;
    }

    /**
     * Updates the view's progress indicator first, then stores the flag that isLoading() reports.
     */
    protected final void setLoading(boolean isLoading) {
        LoginView view = getView();
        if (view != null) {
            view.showProgress(isLoading);
        }
        this.isLoading = isLoading;
    }

    protected final void showLoading() {
        setLoading(true);
        LoginView view = getView();
        if (view != null) {
            view.setButtonEnabled(false);
        }
    }

    public static final class Companion {
        private Companion() {}
    }
}
