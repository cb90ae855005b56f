/*
 * Helpers that drive LoginActivity the way a user does: typing into fields, clicking the sign-in
 * button, and waiting through FreshInstall for the screen to change. open builds the activity and
 * lets pending work settle; continueWithEmail is the shared first step of signUp and submitSignIn.
 * signUp waits until the activity finishes, while submitSignIn leaves the waiting to its caller so
 * refusals can be checked too.
 */
package com.dordario.eew.view.user;

import android.view.View;
import android.widget.EditText;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;

import org.robolectric.Robolectric;

/**
 * Steps of the login screen as a person takes them, against the stand-in server: each step waits
 * for the screen (FreshInstall.await).
 */
public final class AccountSteps {
    private AccountSteps() {
    }

    public static LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets the work started when the activity is created finish before the first step.
        FreshInstall.settle();
        return activity;
    }

    static void type(LoginActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Seen by a person: the view and the form around it visible and not faded out. */
    static boolean shown(LoginActivity activity, int id) {
        View view = activity.findViewById(id);
        // An alpha of 1 means the form has fully faded in; a view inside a form still fading
        // counts as not shown.
        return view != null && view.getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.email_login_form).getAlpha() == 1f;
    }

    /** The e-mail step: on to the sign-in form if the e-mail is registered, else to sign-up. */
    public static void continueWithEmail(LoginActivity activity, String email) {
        type(activity, R.id.login_email, email);
        activity.findViewById(R.id.email_sign_in_button).performClick();
        // The password field is on both the sign-in and the sign-up form, so waiting for it fits
        // either outcome.
        FreshInstall.await(() -> shown(activity, R.id.password_layout));
    }

    public static LoginActivity signUp(String email, String name, String password) {
        LoginActivity activity = open();
        continueWithEmail(activity, email);
        type(activity, R.id.login_name, name);
        type(activity, R.id.login_password, password);
        type(activity, R.id.login_confirm_password, password);
        activity.findViewById(R.id.email_sign_in_button).performClick();
        // A finishing activity is the sign-up's success.
        FreshInstall.await(activity::isFinishing);
        return activity;
    }

    /** Fills the sign-in form and sends it; the caller waits for the outcome it expects. */
    public static LoginActivity submitSignIn(String email, String password) {
        LoginActivity activity = open();
        continueWithEmail(activity, email);
        type(activity, R.id.login_password, password);
        activity.findViewById(R.id.email_sign_in_button).performClick();
        return activity;
    }
}
