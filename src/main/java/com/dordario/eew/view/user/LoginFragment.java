/*
 * Drives a login form that switches between main, sign-in, sign-up and forgot-password layouts,
 * while a LoginPresenter makes the decisions. onCreate builds the presenter with a weak reference
 * back to this view. onViewCreated then wires button clicks and keyboard actions: each clears
 * field errors, gathers the four text fields into a LoginFormInput and hands it to the presenter.
 * The LoginView methods below are the way back. Each show...State method hands a callback to the
 * inherited fade helpers; that callback toggles which fields, buttons and texts are visible,
 * re-enables the controls and updates the header icon. Activity results go to the presenter first,
 * and success or finish is forwarded only to a LoginActivity host.
 */
package com.dordario.eew.view.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.widgets.ProgressView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import java.lang.ref.WeakReference;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import unnamed.ImageExtensionsKt;
import unnamed.DialogExtensions;
import unnamed.ReadingPresenterBase;
import unnamed.ViewExtensionsKt;

import kotlin.jvm.functions.Function0;
/**
 * Uses helpers inherited from LoginInputFragment (focus listeners, input filter, start icons,
 * error clearing, fade helpers) and implements the LoginView callbacks.
 */
public final class LoginFragment extends LoginInputFragment implements LoginView {
    /**
     * Assigned in onCreate and dereferenced with no null check by the click, keyboard and
     * lifecycle callbacks, so none of those may run before onCreate.
     */
    private LoginPresenter presenter;

    /**
     * Builds a plain iconics drawable for the icon and styles it through IconStyleAction with a
     * fixed size and the given colour. It then sets it on the login_icon view. The whole method
     * does nothing when no activity is attached, and the view update is skipped when the root or
     * icon view is missing.
     */
    private final void applyIcon(GoogleMaterial.Icon icon, final int colorRes) {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            IconicsDrawable iconDrawable = ImageExtensionsKt.iconPlain(activity, icon).apply(new IconStyleAction(colorRes));
            View root = this.getView();
            // The conditional cast lets a missing root view fall through as null instead of
            // throwing.
            IconicsImageView iconView = (IconicsImageView)(root == null ? null : root.findViewById(R.id.login_icon));
            if (iconView != null) {
                iconView.setIcon(iconDrawable);
            }
        }

    }

    /**
     * Reads the email, name, password and confirm-password fields afresh from the current view on
     * every call, so the snapshot matches what is typed at that moment. A missing root, missing
     * field or null text gives an empty string for that field, never null. For example, with no
     * view at all the result holds four empty strings.
     */
    private final LoginFormInput collectFormInput() {
        View root = getView();
        TextInputEditText emailField = ((TextInputEditText) (root == null ? null : root.findViewById(R.id.login_email)));
        Editable emailEditable = emailField == null ? null : emailField.getText();
        String email;
        // The assignment inside the condition converts the text and also guards against a null
        // toString result, falling back to empty.
        if (emailEditable == null || (email = emailEditable.toString()) == null) {
            email = "";
        }

        // getView is called again for each field rather than reused, so each lookup sees the
        // current root.
        root = getView();
        TextInputEditText nameField = ((TextInputEditText) (root == null ? null : root.findViewById(R.id.login_name)));
        Editable nameEditable = nameField == null ? null : nameField.getText();
        String name;
        if (nameEditable == null || (name = nameEditable.toString()) == null) {
            name = "";
        }

        root = getView();
        TextInputEditText passwordField = ((TextInputEditText) (root == null ? null : root.findViewById(R.id.login_password)));
        Editable passwordEditable = passwordField == null ? null : passwordField.getText();
        String password;
        if (passwordEditable == null || (password = passwordEditable.toString()) == null) {
            password = "";
        }

        root = getView();
        TextInputEditText confirmField = ((TextInputEditText) (root == null ? null : root.findViewById(R.id.login_confirm_password)));
        Editable confirmEditable = confirmField == null ? null : confirmField.getText();
        // Same empty-string default as the other fields, written as nested checks.
        String confirmPassword = "";
        if (confirmEditable != null) {
            String confirmText = confirmEditable.toString();
            if (confirmText != null) {
                confirmPassword = confirmText;
            }
        }

        // Email goes through the constructor; the other three values are set afterwards.
        LoginFormInput input = new LoginFormInput(email);
        input.setName(name);
        input.setPassword(password);
        input.setConfirmPassword(confirmPassword);
        return input;
    }

    /**
     * For each of the four fields found in the view, passes the field and its matching
     * TextInputLayout to the inherited bindFocusListener. A field missing from the view is
     * skipped, while a missing layout is passed along as null.
     */
    private final void attachValidators() {
        View root = this.getView();
        TextInputEditText emailField = (TextInputEditText)(root == null ? null : root.findViewById(R.id.login_email));
        if (emailField != null) {
            root = this.getView();
            this.bindFocusListener(emailField, (TextInputLayout)(root == null ? null : root.findViewById(R.id.email_layout)));
        }

        root = this.getView();
        TextInputEditText nameField = (TextInputEditText)(root == null ? null : root.findViewById(R.id.login_name));
        if (nameField != null) {
            root = this.getView();
            this.bindFocusListener(nameField, (TextInputLayout)(root == null ? null : root.findViewById(R.id.name_layout)));
        }

        root = this.getView();
        TextInputEditText passwordField = (TextInputEditText)(root == null ? null : root.findViewById(R.id.login_password));
        if (passwordField != null) {
            root = this.getView();
            this.bindFocusListener(passwordField, (TextInputLayout)(root == null ? null : root.findViewById(R.id.password_layout)));
        }

        root = this.getView();
        TextInputEditText confirmField = (TextInputEditText)(root == null ? null : root.findViewById(R.id.login_confirm_password));
        if (confirmField != null) {
            root = this.getView();
            this.bindFocusListener(confirmField, (TextInputLayout)(root == null ? null : root.findViewById(R.id.confirm_password_layout)));
        }

    }

    /**
     * Restores the header icon to a fixed drawable resource and makes it square, using one
     * dimension resource for both height and width. This undoes the glyph that applyIcon sets. The
     * image is reset even without an activity, but resizing needs one for its Resources.
     */
    private final void resetIconAndSize() {
        View root = this.getView();
        AppCompatImageView iconView = (IconicsImageView)(root == null ? null : root.findViewById(R.id.login_icon));
        if (iconView != null) {
            iconView.setImageResource(2131230813);
        }

        Activity activity = this.getActivity();
        if (activity != null) {
            Resources res = activity.getResources();
            // getDimensionPixelSize turns the dimension into whole pixels for the current screen
            // density, so height and width get the same integer.
            int iconSize = res.getDimensionPixelSize(2131165482);
            root = this.getView();
            IconicsImageView heightIconView = (IconicsImageView)(root == null ? null : root.findViewById(R.id.login_icon));
            ViewGroup.LayoutParams heightParams = heightIconView == null ? null : heightIconView.getLayoutParams();
            if (heightParams != null) {
                // The LayoutParams object is changed in place on the icon view; the width branch
                // below looks the view up again and edits its params the same way.
                heightParams.height = iconSize;
            }

            root = this.getView();
            IconicsImageView widthIconView = (IconicsImageView)(root == null ? null : root.findViewById(R.id.login_icon));
            ViewGroup.LayoutParams widthParams = widthIconView == null ? null : widthIconView.getLayoutParams();
            if (widthParams != null) {
                widthParams.width = iconSize;
            }
        }

    }

    /**
     * Only the name field gets the inherited applyInputFilter; email and password text is not
     * filtered here.
     */
    private final void attachNameFilter() {
        View root = this.getView();
        TextInputEditText nameField = (TextInputEditText)(root == null ? null : root.findViewById(R.id.login_name));
        if (nameField != null) {
            this.applyInputFilter(nameField);
        }

    }

    /**
     * Wires the three action views and gives the Google sign-in button its end drawable. Each
     * click first clears all four field errors and only then calls the presenter, so errors from
     * an earlier attempt are gone before the new result is shown.
     */
    private final void setupButtons() {
        View root = this.getView();
        TextView emailSignInView = (TextView)(root == null ? null : root.findViewById(R.id.email_sign_in_button));
        if (emailSignInView != null) {
            emailSignInView.setOnClickListener(new OnClickListener() {
                public final void onClick(View it) {
                    // The email sign-in button submits the current form snapshot through onSubmit.
                    LoginFragment.this.resetLayoutErrors();
                    LoginPresenter presenter = LoginFragment.this.presenter;
                    presenter.onSubmit(LoginFragment.this.collectFormInput());
                }
            });
        }

        root = this.getView();
        TextView forgotPasswordView = (TextView)(root == null ? null : root.findViewById(R.id.forgot_password));
        if (forgotPasswordView != null) {
            forgotPasswordView.setOnClickListener(new OnClickListener() {
                public final void onClick(View it) {
                    // The forgot-password view also sends the form, but to onContinue instead of
                    // onSubmit; the same view keeps this handler in every state.
                    LoginFragment.this.resetLayoutErrors();
                    LoginPresenter presenter = LoginFragment.this.presenter;
                    presenter.onContinue(LoginFragment.this.collectFormInput());
                }
            });
        }

        root = this.getView();
        TextView signInView = (TextView)(root == null ? null : root.findViewById(R.id.sign_in_button));
        if (signInView != null) {

            final LoginFragment fragment = LoginFragment.this;
            signInView.setOnClickListener(new OnClickListener() {
                public final void onClick(View it) {
                    // Google sign-in needs no form data, so only errors are cleared before the
                    // presenter starts it.
                    fragment.resetLayoutErrors();
                    LoginPresenter presenter = fragment.presenter;
                    presenter.startGoogleSignIn();
                }
            });
        }

        // The sign-in button is looked up again here to set an end drawable from a fixed drawable
        // resource.
        root = this.getView();
        View signInButtonView;
        if (root == null) {
            signInButtonView = null;
        } else {
            signInButtonView = root.findViewById(R.id.sign_in_button);
        }

        TextView signInButton = (TextView)signInButtonView;
        ViewExtensionsKt.setEndDrawableRes(signInButton, 2131230894);
    }

    /**
     * Both password fields forward the keyboard action id and a fresh form snapshot to the
     * presenter's onAction. Its boolean goes back to the TextView, where true means the action was
     * handled and false lets the default editor handling run.
     */
    private final void setupEditorActions() {
        View root = this.getView();
        EditText passwordField = (TextInputEditText)(root == null ? null : root.findViewById(R.id.login_password));
        if (passwordField != null) {
            final LoginFragment fragment = this;
            passwordField.setOnEditorActionListener(new OnEditorActionListener() {
                public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    LoginPresenter presenter = fragment.presenter;
                    return presenter.onAction(actionId, fragment.collectFormInput());
                }
            });
        }

        root = this.getView();
        EditText confirmField = (TextInputEditText)(root == null ? null : root.findViewById(R.id.login_confirm_password));
        if (confirmField != null) {
            final LoginFragment fragment = this;
            confirmField.setOnEditorActionListener(new OnEditorActionListener() {
                public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    LoginPresenter presenter = fragment.presenter;
                    return presenter.onAction(actionId, fragment.collectFormInput());
                }
            });
        }

    }

    /**
     * Sets start icons on the four input layouts through inherited helpers: email, person for the
     * name, and the same key icon on both password layouts. All of it is skipped when no activity
     * is attached.
     */
    private final void configureInputLayouts() {
        if (this.getActivity() != null) {
            View root = this.getView();
            TextInputLayout emailLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.email_layout));
            if (emailLayout != null) {
                this.setEmailStartIcon(emailLayout);
            }

            root = this.getView();
            TextInputLayout nameLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.name_layout));
            if (nameLayout != null) {
                this.setPersonStartIcon(nameLayout);
            }

            root = this.getView();
            TextInputLayout passwordLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.password_layout));
            if (passwordLayout != null) {
                this.setKeyStartIcon(passwordLayout);
            }

            root = this.getView();
            TextInputLayout confirmLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.confirm_password_layout));
            if (confirmLayout != null) {
                this.setKeyStartIcon(confirmLayout);
            }
        }

    }

    /**
     * Called from onViewCreated after the buttons are wired; runs the layout icons, keyboard
     * actions, name filter and focus validators in that order.
     */
    private final void setupInputs() {
        this.configureInputLayouts();
        this.setupEditorActions();
        this.attachNameFilter();
        this.attachValidators();
    }

    /**
     * LinkMovementMethod makes links inside the terms text respond to taps; without it the text
     * shows links that cannot be followed.
     */
    private final void setupTermsText() {
        View root = this.getView();
        TextView termsView = (TextView)(root == null ? null : root.findViewById(R.id.login_terms_text));
        if (termsView != null) {
            MovementMethod movementMethod = LinkMovementMethod.getInstance();
            termsView.setMovementMethod(movementMethod);
        }

    }

    /**
     * Calls the inherited clearError on each of the four input layouts that exists in the view;
     * every button click runs this before reaching the presenter.
     */
    private final void resetLayoutErrors() {
        View root = this.getView();
        TextInputLayout emailLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.email_layout));
        if (emailLayout != null) {
            this.clearError(emailLayout);
        }

        root = this.getView();
        TextInputLayout nameLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.name_layout));
        if (nameLayout != null) {
            this.clearError(nameLayout);
        }

        root = this.getView();
        TextInputLayout passwordLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.password_layout));
        if (passwordLayout != null) {
            this.clearError(passwordLayout);
        }

        root = this.getView();
        TextInputLayout confirmLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.confirm_password_layout));
        if (confirmLayout != null) {
            this.clearError(confirmLayout);
        }

    }

    @Override
    public void onLoginSucceeded() {
        FragmentActivity activity = this.getActivity();
        LoginActivity loginActivity;
        if (activity instanceof LoginActivity) {
            loginActivity = (LoginActivity)activity;
        } else {
            loginActivity = null;
        }

        if (loginActivity != null) {
            loginActivity.showLoginDialog();
        }

    }

    @Override
    public void startActivityForResultCode(Intent intent, int code) {
        this.startActivityForResult(intent, code);
    }

    @Override
    public void finishWithOk() {
        FragmentActivity activity = this.getActivity();
        LoginActivity loginActivity;
        if (activity instanceof LoginActivity) {
            loginActivity = (LoginActivity)activity;
        } else {
            loginActivity = null;
        }

        if (loginActivity != null) {
            loginActivity.finishWithOk();
        }

    }


    @Override
    public void setButtonEnabled(boolean enabled) {
        View root = this.getView();
        TextInputLayout nameLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.name_layout));
        if (nameLayout != null) {
            nameLayout.setEnabled(enabled);
        }

        root = this.getView();
        TextInputLayout emailLayout = (TextInputLayout) (root == null ? null : root.findViewById(R.id.email_layout));
        if (emailLayout != null) {
            emailLayout.setEnabled(enabled);
        }

        root = this.getView();
        TextView signInView = ((TextView)(root == null ? null : root.findViewById(R.id.sign_in_button)));
        if (signInView != null) {
            signInView.setEnabled(enabled);
        }

        root = this.getView();
        TextInputLayout passwordLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.password_layout));
        if (passwordLayout != null) {
            passwordLayout.setEnabled(enabled);
        }

        root = this.getView();
        TextView forgotPasswordView = (TextView)(root == null ? null : root.findViewById(R.id.forgot_password));
        if (forgotPasswordView != null) {
            forgotPasswordView.setEnabled(enabled);
        }

        root = this.getView();
        TextView emailSignInView = (TextView)(root == null ? null : root.findViewById(R.id.email_sign_in_button));
        if (emailSignInView != null) {
            emailSignInView.setEnabled(enabled);
        }

        root = this.getView();
        TextInputLayout confirmPasswordLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.confirm_password_layout));
        if (confirmPasswordLayout != null) {
            confirmPasswordLayout.setEnabled(enabled);
        }

    }

    @Override
    public void showSignUpState() {
        View root = this.getView();
        ConstraintLayout formLayout = (ConstraintLayout)(root == null ? null : root.findViewById(R.id.email_login_form));
        if (formLayout != null) {
            // Goes through the inherited static default-argument helper with false, unlike
            // showMainState, which passes its caller's flag to the instance method.
            LoginInputFragment.runOnFadeOutAnimationEndDefault(this, formLayout, false, new Function0() {
                public final void applySignUpState() {
                    View root = LoginFragment.this.getView();
                    TextView titleView = (TextView)(root == null ? null : root.findViewById(R.id.login_title));
                    if (titleView != null) {
                        titleView.setText(2131887001);
                    }

                    root = LoginFragment.this.getView();
                    titleView = (TextView)(root == null ? null : root.findViewById(R.id.login_title));
                    if (titleView != null) {
                        ViewExtensionsKt.show(titleView);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout emailLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.email_layout));
                    if (emailLayout != null) {
                        // Enabled explicitly because the sign-in and forgot states disable the
                        // email layout.
                        emailLayout.setEnabled(true);
                    }

                    root = LoginFragment.this.getView();
                    TextView messageView = (TextView)(root == null ? null : root.findViewById(R.id.login_message));
                    if (messageView != null) {
                        ViewExtensionsKt.hide(messageView);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout nameLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.name_layout));
                    if (nameLayout != null) {
                        ViewExtensionsKt.show(nameLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout passwordLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.password_layout));
                    if (passwordLayout != null) {
                        ViewExtensionsKt.show(passwordLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout confirmLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.confirm_password_layout));
                    if (confirmLayout != null) {
                        ViewExtensionsKt.show(confirmLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextView emailSignInView = (TextView)(root == null ? null : root.findViewById(R.id.email_sign_in_button));
                    if (emailSignInView != null) {
                        ViewExtensionsKt.show(emailSignInView);
                    }

                    root = LoginFragment.this.getView();
                    emailSignInView = (TextView)(root == null ? null : root.findViewById(R.id.email_sign_in_button));
                    if (emailSignInView != null) {
                        // The email button's label is set per state; this one uses the sign-up
                        // text resource.
                        emailSignInView.setText(2131886136);
                    }

                    root = LoginFragment.this.getView();
                    TextView forgotView = (TextView)(root == null ? null : root.findViewById(R.id.forgot_password));
                    if (forgotView != null) {
                        ViewExtensionsKt.hide(forgotView);
                    }

                    root = LoginFragment.this.getView();
                    LinearLayout dividerView = (LinearLayout)(root == null ? null : root.findViewById(R.id.divider));
                    if (dividerView != null) {
                        ViewExtensionsKt.hide(dividerView);
                    }

                    root = LoginFragment.this.getView();
                    TextView termsView = (TextView)(root == null ? null : root.findViewById(R.id.login_terms_text));
                    if (termsView != null) {
                        ViewExtensionsKt.show(termsView);
                    }

                    root = LoginFragment.this.getView();
                    TextView signInView = (TextView)(root == null ? null : root.findViewById(R.id.sign_in_button));
                    if (signInView != null) {
                        ViewExtensionsKt.hide(signInView);
                    }

                    // Re-enables all seven controls, reversing any earlier
                    // setButtonEnabled(false).
                    LoginFragment.this.setButtonEnabled(true);
                    root = LoginFragment.this.getView();
                    EditText passwordField = (TextInputEditText)(root == null ? null : root.findViewById(R.id.login_password));
                    if (passwordField != null) {
                        // Sets an empty label with action id 5 on the password field. The sign-in
                        // state sets a labelled action instead, and the main and forgot states
                        // leave it alone, so the label from the latest sign-up or sign-in state
                        // stays in effect.
                        passwordField.setImeActionLabel("", 5);
                    }

                    // Header switches to the gmd_person_add glyph with its own colour resource,
                    // through the static bridge.
                    LoginFragment.updateIcon(LoginFragment.this, GoogleMaterial.Icon.gmd_person_add, 2131099886);
                }

                @Override
                public Object invoke() {
                    this.applySignUpState();
                    return Unit.INSTANCE;
                }
            }, 1, null);
        }

    }

    @Override
    public void showForgotState() {
        View root = this.getView();
        ConstraintLayout formLayout = (ConstraintLayout)(root == null ? null : root.findViewById(R.id.email_login_form));
        if (formLayout != null) {
            // Same default-argument helper and false flag as the sign-up and sign-in states.
            LoginInputFragment.runOnFadeOutAnimationEndDefault(this, formLayout, false, new Function0() {
                public final void applyForgotPasswordState() {
                    View root = LoginFragment.this.getView();
                    TextView messageView = (TextView)(root == null ? null : root.findViewById(R.id.login_message));
                    if (messageView != null) {
                        // The message view is visible in this state alone; the other three states
                        // hide it.
                        messageView.setText(2131886611);
                    }

                    root = LoginFragment.this.getView();
                    TextView messageView2 = (TextView)(root == null ? null : root.findViewById(R.id.login_message));
                    if (messageView2 != null) {
                        ViewExtensionsKt.show(messageView2);
                    }

                    root = LoginFragment.this.getView();
                    TextView titleView = (TextView) (root == null ? null : root.findViewById(R.id.login_title));
                    if (titleView != null) {
                        ViewExtensionsKt.hide(titleView);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout nameLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.name_layout));
                    if (nameLayout != null) {
                        ViewExtensionsKt.hide(nameLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout passwordLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.password_layout));
                    if (passwordLayout != null) {
                        ViewExtensionsKt.hide(passwordLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout emailLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.email_layout));
                    if (emailLayout != null) {
                        emailLayout.setEnabled(false);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout confirmLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.confirm_password_layout));
                    if (confirmLayout != null) {
                        ViewExtensionsKt.hide(confirmLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextView emailSignInView = (TextView)(root == null ? null : root.findViewById(R.id.email_sign_in_button));
                    if (emailSignInView != null) {
                        ViewExtensionsKt.hide(emailSignInView);
                    }

                    root = LoginFragment.this.getView();
                    TextView forgotView = (TextView)(root == null ? null : root.findViewById(R.id.forgot_password));
                    if (forgotView != null) {
                        ViewExtensionsKt.show(forgotView);
                    }

                    root = LoginFragment.this.getView();
                    forgotView = (TextView)(root == null ? null : root.findViewById(R.id.forgot_password));
                    if (forgotView != null) {
                        // Same view as the sign-in state's forgot link, now with different text;
                        // its click still goes to presenter.onContinue.
                        forgotView.setText(2131886610);
                    }

                    root = LoginFragment.this.getView();
                    LinearLayout dividerView = (LinearLayout)(root == null ? null : root.findViewById(R.id.divider));
                    if (dividerView != null) {
                        ViewExtensionsKt.hide(dividerView);
                    }

                    root = LoginFragment.this.getView();
                    TextView signInView = (TextView)(root == null ? null : root.findViewById(R.id.sign_in_button));
                    if (signInView != null) {
                        ViewExtensionsKt.hide(signInView);
                    }

                    root = LoginFragment.this.getView();
                    TextView termsView = (TextView)(root == null ? null : root.findViewById(R.id.login_terms_text));
                    if (termsView != null) {
                        ViewExtensionsKt.hide(termsView);
                    }

                    LoginFragment.this.setButtonEnabled(true);
                    // Header becomes the gmd_check glyph with its own colour resource.
                    LoginFragment.updateIcon(LoginFragment.this, GoogleMaterial.Icon.gmd_check, 2131099892);
                }

                @Override
                public Object invoke() {
                    this.applyForgotPasswordState();
                    return Unit.INSTANCE;
                }
            }, 1, null);
        }

    }

    @Override
    public void showMainState(final boolean animate) {
        View root = this.getView();
        ConstraintLayout formLayout = (ConstraintLayout)(root == null ? null : root.findViewById(R.id.email_login_form));
        if (formLayout != null) {
            runOnFadeOutAnimationEnd(formLayout, animate, new Function0() {
                public final void applyMainState() {
                    // The divider and the Google sign-in button follow the stored social login setting
                    boolean socialEnabled = AppPreferencesNonBackup.INSTANCE.getSocialLoginEnabled2();
                    View root = LoginFragment.this.getView();
                    TextView titleView = (TextView)(root == null ? null : root.findViewById(R.id.login_title));
                    if (titleView != null) {
                        titleView.setText(2131886687);
                    }

                    root = LoginFragment.this.getView();
                    TextView messageView = (TextView)(root == null ? null : root.findViewById(R.id.login_message));
                    if (messageView != null) {
                        ViewExtensionsKt.hide(messageView);
                    }

                    root = LoginFragment.this.getView();
                    titleView = (TextView)(root == null ? null : root.findViewById(R.id.login_title));
                    if (titleView != null) {
                        ViewExtensionsKt.show(titleView);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout nameLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.name_layout));
                    if (nameLayout != null) {
                        // Name, password and confirm are all hidden here, leaving email as the
                        // only input.
                        ViewExtensionsKt.hide(nameLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout emailLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.email_layout));
                    if (emailLayout != null) {
                        emailLayout.setEnabled(true);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout passwordLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.password_layout));
                    if (passwordLayout != null) {
                        ViewExtensionsKt.hide(passwordLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout confirmLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.confirm_password_layout));
                    if (confirmLayout != null) {
                        ViewExtensionsKt.hide(confirmLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextView emailSignInView = (TextView)(root == null ? null : root.findViewById(R.id.email_sign_in_button));
                    if (emailSignInView != null) {
                        ViewExtensionsKt.show(emailSignInView);
                    }

                    root = LoginFragment.this.getView();
                    emailSignInView = (TextView)(root == null ? null : root.findViewById(R.id.email_sign_in_button));
                    if (emailSignInView != null) {
                        // Main-state label for the email button, distinct from the sign-in and
                        // sign-up labels.
                        emailSignInView.setText(2131886414);
                    }

                    root = LoginFragment.this.getView();
                    TextView forgotView = (TextView)(root == null ? null : root.findViewById(R.id.forgot_password));
                    if (forgotView != null) {
                        ViewExtensionsKt.hide(forgotView);
                    }

                    root = LoginFragment.this.getView();
                    TextView termsView = (TextView)(root == null ? null : root.findViewById(R.id.login_terms_text));
                    if (termsView != null) {
                        ViewExtensionsKt.show(termsView);
                    }

                    root = LoginFragment.this.getView();
                    LinearLayout dividerView = (LinearLayout)(root == null ? null : root.findViewById(R.id.divider));
                    if (dividerView != null) {
                        // The divider follows the setting read at the top of the callback. For
                        // example, false hides both the divider and the Google button, and true
                        // shows both.
                        ViewExtensionsKt.setVisibleOrGone(dividerView, socialEnabled);
                    }

                    root = LoginFragment.this.getView();
                    TextView signInView = (TextView)(root == null ? null : root.findViewById(R.id.sign_in_button));
                    if (signInView != null) {
                        ViewExtensionsKt.setVisibleOrGone(signInView, socialEnabled);
                    }

                    LoginFragment.this.setButtonEnabled(true);
                    // Restores the default icon and size instead of a state glyph, through the
                    // static resetIcon bridge.
                    LoginFragment.resetIcon(LoginFragment.this);
                }

                @Override
                public Object invoke() {
                    this.applyMainState();
                    return Unit.INSTANCE;
                }
            });
        }

    }

    @Override
    public void showProgress(boolean show) {
        View root = this.getView();
        ProgressView progressView = (ProgressView)(root == null ? null : root.findViewById(R.id.login_progress_layout));
        if (progressView != null) {
            progressView.setLoadingVisible(show);
        }
    }

    @Override
    public void showSignInState() {
        View root = this.getView();
        ConstraintLayout formLayout = (ConstraintLayout)(root == null ? null : root.findViewById(R.id.email_login_form));
        if (formLayout != null) {
            LoginInputFragment.runOnFadeOutAnimationEndDefault(this, formLayout, false, new Function0() {
                public final void applySignInState() {
                    View root = LoginFragment.this.getView();
                    TextView titleView = (TextView)(root == null ? null : root.findViewById(R.id.login_title));
                    if (titleView != null) {
                        titleView.setText(2131886999);
                    }

                    root = LoginFragment.this.getView();
                    TextView titleView2 = (TextView)(root == null ? null : root.findViewById(R.id.login_title));
                    if (titleView2 != null) {
                        ViewExtensionsKt.show(titleView2);
                    }

                    root = LoginFragment.this.getView();
                    TextView messageView = (TextView)(root == null ? null : root.findViewById(R.id.login_message));
                    if (messageView != null) {
                        ViewExtensionsKt.hide(messageView);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout nameLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.name_layout));
                    if (nameLayout != null) {
                        ViewExtensionsKt.hide(nameLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout emailLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.email_layout));
                    if (emailLayout != null) {
                        emailLayout.setEnabled(false);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout passwordLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.password_layout));
                    if (passwordLayout != null) {
                        ViewExtensionsKt.show(passwordLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextInputLayout confirmLayout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.confirm_password_layout));
                    if (confirmLayout != null) {
                        ViewExtensionsKt.hide(confirmLayout);
                    }

                    root = LoginFragment.this.getView();
                    TextView emailSignInView = (TextView)(root == null ? null : root.findViewById(R.id.email_sign_in_button));
                    if (emailSignInView != null) {
                        ViewExtensionsKt.show(emailSignInView);
                    }

                    root = LoginFragment.this.getView();
                    emailSignInView = (TextView)(root == null ? null : root.findViewById(R.id.email_sign_in_button));
                    if (emailSignInView != null) {
                        // The same string resource later labels the password field's keyboard
                        // action, so the keyboard button reads like this button.
                        emailSignInView.setText(2131886135);
                    }

                    root = LoginFragment.this.getView();
                    TextView forgotView = (TextView)(root == null ? null : root.findViewById(R.id.forgot_password));
                    if (forgotView != null) {
                        // Text is set before the view is shown, so the forgot-state text never
                        // appears here.
                        forgotView.setText(2131886608);
                    }

                    root = LoginFragment.this.getView();
                    forgotView = (TextView)(root == null ? null : root.findViewById(R.id.forgot_password));
                    if (forgotView != null) {
                        ViewExtensionsKt.show(forgotView);
                    }

                    root = LoginFragment.this.getView();
                    LinearLayout dividerView = (LinearLayout)(root == null ? null : root.findViewById(R.id.divider));
                    if (dividerView != null) {
                        ViewExtensionsKt.hide(dividerView);
                    }

                    root = LoginFragment.this.getView();
                    TextView signInView = (TextView)(root == null ? null : root.findViewById(R.id.sign_in_button));
                    if (signInView != null) {
                        ViewExtensionsKt.hide(signInView);
                    }

                    LoginFragment.this.setButtonEnabled(true);
                    root = LoginFragment.this.getView();
                    TextView termsView = (TextView)(root == null ? null : root.findViewById(R.id.login_terms_text));
                    if (termsView != null) {
                        ViewExtensionsKt.show(termsView);
                    }

                    root = LoginFragment.this.getView();
                    EditText passwordField = (TextInputEditText)(root == null ? null : root.findViewById(R.id.login_password));
                    if (passwordField != null) {
                        // Uses the email button's sign-in string with action id 2, replacing the
                        // empty label the sign-up state may have set.
                        passwordField.setImeActionLabel(LoginFragment.this.getString(2131886135), 2);
                    }

                    // Header becomes the gmd_person glyph with its own colour resource.
                    LoginFragment.updateIcon(LoginFragment.this, GoogleMaterial.Icon.gmd_person, 2131099887);
                }

                @Override
                public Object invoke() {
                    this.applySignInState();
                    return Unit.INSTANCE;
                }
            }, 1, null);
        }

    }

    @Override
    public boolean isDrawerEnabled() {
        LoginPresenter presenter = this.presenter;
        return presenter.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginPresenter presenter = this.presenter;
        if (!presenter.onActivityResult(this.getActivity(), requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new LoginPresenterImpl(new WeakReference((LoginView) this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setupButtons();
        this.setupInputs();
        ReadingPresenterBase presenter = this.presenter;
        presenter.onAttach(this.getActivity());
        View root = this.getView();
        ProgressBar progressBar = (ProgressBar)(root == null ? null : root.findViewById(R.id.progress));
        if (progressBar != null) {
            ViewExtensionsKt.show(progressBar);
        }

        this.setupTermsText();
    }

    @Override
    public void detach() {
        DialogExtensions.showFragmentAlertDialog(this, new Function0() {
            public final void triggerPresenterRetry() {
                LoginPresenter presenter = LoginFragment.getPresenter(LoginFragment.this);
                presenter.detach();
            }

            @Override
            public Object invoke() {
                this.triggerPresenterRetry();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public TextInputLayout getTextInputLayout(LoginEditTexts textViewId) {
        TextInputLayout layout = null;
        View root;
        switch (textViewId) {
            case LOGIN_NAME:
                root = this.getView();
                layout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.name_layout));
                break;
            case LOGIN_EMAIL:
                root = this.getView();
                layout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.email_layout));
                break;
            case LOGIN_PASSWORD:
                root = this.getView();
                layout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.password_layout));
                break;
            case LOGIN_NEW_PASSWORD:
                // This screen has no separate new-password field
                break;
            case LOGIN_CONFIRM_PASSWORD:
                root = this.getView();
                layout = (TextInputLayout)(root == null ? null : root.findViewById(R.id.confirm_password_layout));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return layout;
    }

    @Override
    public int getLayoutResId() {
        return 2131558505;
    }

    /**
     * Static bridge the state callbacks use to reach the private applyIcon.
     */
    public static final void updateIcon(LoginFragment fragment, GoogleMaterial.Icon icon, int colorRes) {
        fragment.applyIcon(icon, colorRes);
    }

    /**
     * Static read of the presenter field, used by the dialog callback in detach.
     */
    public static final LoginPresenter getPresenter(LoginFragment fragment) {
        return fragment.presenter;
    }

    /**
     * Static bridge the main-state callback uses to reach the private resetIconAndSize.
     */
    public static final void resetIcon(LoginFragment fragment) {
        fragment.resetIconAndSize();
    }
}
