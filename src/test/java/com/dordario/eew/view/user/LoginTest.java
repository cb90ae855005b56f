/*
 * Exercises LoginActivity through AccountSteps against StandInServer, from the returning-user
 * install set up before each test. Each test makes its own e-mail from System.nanoTime so accounts
 * of other tests cannot clash, and signs up first before testing sign-in or reset, logging out
 * with logout(false) in between. Outcomes are read from the activity's result code and finishing
 * state, the latest toast, the text fields' errors and AppSecurePreferences.
 */
package com.dordario.eew.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountData;

/** Sign-up, sign-in, password reset and their failures, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        FreshInstall.returningUser();
    }

    @Test
    public void aNewUserSignsUpThenSignsIn() {
        String email = "new" + System.nanoTime() + "@example.com";
        Activity signUp = AccountSteps.signUp(email, "Sara", "password1");
        // Sign-up finishes with RESULT_OK, and the account stored locally holds the e-mail and
        // name typed.
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals("Your account was created.", ShadowToast.getTextOfLatestToast());
        AccountData account = AppSecurePreferences.INSTANCE.getUserInfo();
        assertEquals(email, account.getEmail());
        assertEquals("Sara", account.getName());
        String uid = account.getUid();
        // The uid must be set; the sign-in below must bring back the same one.
        assertFalse(uid.isEmpty());

        AppSecurePreferences.INSTANCE.logout(false);
        assertFalse(AppSecurePreferences.INSTANCE.isLoggedIn());
        Activity signIn = AccountSteps.submitSignIn(email, "password1");
        // submitSignIn does not wait, so the test waits for the finish itself.
        FreshInstall.await(signIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertEquals("You are signed in.", ShadowToast.getTextOfLatestToast());
        assertEquals(uid, AppSecurePreferences.INSTANCE.getUserInfo().getUid());
    }

    @Test
    public void anEmptyThenAWrongPasswordIsRefused() {
        String email = "known" + System.nanoTime() + "@example.com";
        AccountSteps.signUp(email, "Omid", "password1");
        AppSecurePreferences.INSTANCE.logout(false);
        LoginActivity activity = AccountSteps.submitSignIn(email, "");
        // An empty password is refused on the form itself, shown as the password field's error.
        assertEquals("This field is required.", errorOf(activity, R.id.password_layout));
        AccountSteps.type(activity, R.id.login_password, "password2");
        activity.findViewById(R.id.email_sign_in_button).performClick();
        String wrong = activity.getString(R.string.incorrect_credentials);
        // The second try goes to the server and is refused with the incorrect-credentials toast.
        FreshInstall.await(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays, nobody is signed in, and the button is enabled again
        // for another try.
        assertFalse(activity.isFinishing());
        assertFalse(AppSecurePreferences.INSTANCE.isLoggedIn());
        assertTrue(activity.findViewById(R.id.email_sign_in_button).isEnabled());
    }

    @Test
    public void aPasswordResetIsSentThenHeldForAWhile() {
        String email = "reset" + System.nanoTime() + "@example.com";
        AccountSteps.signUp(email, "Reza", "password1");
        AppSecurePreferences.INSTANCE.logout(false);
        LoginActivity activity = AccountSteps.open();
        AccountSteps.continueWithEmail(activity, email);
        activity.findViewById(R.id.forgot_password).performClick();
        // The first forgot-password click sends the reset: the message shows and the password
        // field is hidden.
        FreshInstall.await(() -> AccountSteps.shown(activity, R.id.login_message));
        assertEquals(activity.getString(R.string.forgot_password_message),
                ((TextView) activity.findViewById(R.id.login_message)).getText().toString());
        assertFalse(AccountSteps.shown(activity, R.id.password_layout));

        // A second click returns to the password form.
        activity.findViewById(R.id.forgot_password).performClick();
        FreshInstall.await(() -> AccountSteps.shown(activity, R.id.password_layout));
        // A third click soon after is held back: a toast asks to try later and the password form
        // stays.
        activity.findViewById(R.id.forgot_password).performClick();
        assertEquals(activity.getString(R.string.forgot_password_again_later), ShadowToast.getTextOfLatestToast());
        assertTrue(AccountSteps.shown(activity, R.id.password_layout));
    }

    private static String errorOf(LoginActivity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        // Null when the layout shows no error, so assertNull can check for none.
        return error == null ? null : error.toString();
    }

    @Test
    public void theSignUpFormChecksEachFieldInTurn() {
        LoginActivity activity = AccountSteps.open();
        EditText password = activity.findViewById(R.id.login_password);
        AccountSteps.type(activity, R.id.login_email, "");
        // The done action on the password field submits the form, which checks the fields in turn.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("This field is required.", errorOf(activity, R.id.email_layout));
        AccountSteps.type(activity, R.id.login_email, "not-an-email");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.error_email_format), errorOf(activity, R.id.email_layout));
        // Only the first failing field gets an error: the name stays clear while the e-mail is
        // wrong.
        assertNull(errorOf(activity, R.id.name_layout));

        AccountSteps.type(activity, R.id.login_email, "someone@example.com");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("This field is required.", errorOf(activity, R.id.name_layout));
        AccountSteps.type(activity, R.id.login_name, "Sara");
        AccountSteps.type(activity, R.id.login_password, "short");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // With the name filled, the too-short password is the next field refused.
        assertEquals(activity.getString(R.string.error_password_short), errorOf(activity, R.id.password_layout));
        AccountSteps.type(activity, R.id.login_password, "password1");
        AccountSteps.type(activity, R.id.login_confirm_password, "password2");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.confirm_password_mismatch), errorOf(activity, R.id.confirm_password_layout));
        // The form never passed all its checks, so the activity stays open.
        assertFalse(activity.isFinishing());
    }
}
