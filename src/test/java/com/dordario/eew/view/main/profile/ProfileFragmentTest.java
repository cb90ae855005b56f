/*
 * Drives ProfileFragment in a plain AppCompatActivity against an account signed up fresh in setUp,
 * checking that a saved edit reaches the server, that the verification prompt resends mail, and
 * that logging out shows the signed-out empty view. Results arrive asynchronously, so tests poll
 * with FreshInstall.await on preferences, toasts or view state instead of asserting right after a
 * click. formShown counts the form as ready only once it is visible and fully opaque.
 */
package com.dordario.eew.view.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.view.user.AccountSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile tab: an edit that reaches the server, the e-mail verification, and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ProfileFragmentTest {
    /**
     * A new address each run via System.nanoTime, so signUp never clashes with an account made by
     * an earlier test.
     */
    private String email;

    @Before
    public void setUp() throws Exception {
        FreshInstall.returningUser();
        email = "profile" + System.nanoTime() + "@example.com";
        // Signing up leaves the user logged in with the name Sara, which the form is expected to
        // show.
        AccountSteps.signUp(email, "Sara", "password1");
    }

    private static AppCompatActivity showProfile() {
        // A bare AppCompatActivity is enough because the fragment is added straight into the
        // content frame.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ProfileFragment()).commitNow();
        FreshInstall.settle();
        return activity;
    }

    @Test
    public void aProfileEditReachesTheServer() {
        AppCompatActivity activity = showProfile();
        EditText name = activity.findViewById(R.id.profile_name);
        assertEquals("Sara", name.getText().toString());
        assertEquals(email, ((EditText) activity.findViewById(R.id.profile_email)).getText().toString());
        name.setText("Sara Ahmadi");
        ((EditText) activity.findViewById(R.id.profile_password)).setText("password1");
        activity.findViewById(R.id.profile_save_button).performClick();
        // First waits for the locally stored user info to carry the new name, then for the form to
        // come back fully shown after the save.
        FreshInstall.await(() -> "Sara Ahmadi".equals(AppSecurePreferences.INSTANCE.getUserInfo().getName()));
        FreshInstall.await(() -> formShown(activity));

        // A new session reads the account back from the server.
        AppSecurePreferences.INSTANCE.logout(false);
        // Polls until the screen returned by submitSignIn is finishing, which marks the sign-in as
        // done and the user info reloaded.
        FreshInstall.await(AccountSteps.submitSignIn(email, "password1")::isFinishing);
        assertEquals("Sara Ahmadi", AppSecurePreferences.INSTANCE.getUserInfo().getName());
    }

    private static boolean formShown(AppCompatActivity activity) {
        View form = activity.findViewById(R.id.profile_form);
        // Alpha is checked as well as visibility, because the form can be visible while still
        // fading in; a half-faded form counts as not shown.
        return form.getVisibility() == View.VISIBLE && form.getAlpha() == 1f;
    }

    @Test
    public void verifyEmailSaysItIsNotVerifiedYetAndSendsItAgain() {
        AppCompatActivity activity = showProfile();
        // The extra button opens the verification dialog for the freshly made, unverified account.
        activity.findViewById(R.id.profile_extra_button).performClick();
        FreshInstall.await(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.dialog_message);
        // The message is matched on a literal English substring, so it depends on the default
        // string resources.
        assertTrue(message.getText().toString().contains("not verified yet"));
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        String resent = activity.getString(R.string.title_mail_verify_resent);
        // Both the resent toast and the form's return must hold in the same poll.
        FreshInstall.await(() -> resent.equals(ShadowToast.getTextOfLatestToast()) && formShown(activity));
    }

    @Test
    public void logOutAsksFirstThenSignsOut() {
        AppCompatActivity activity = showProfile();
        activity.findViewById(R.id.profile_log_out_button).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Still logged in while the confirm dialog is open, so the button click alone signs
        // nothing out.
        assertTrue(AppSecurePreferences.INSTANCE.isLoggedIn());
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        FreshInstall.await(() -> activity.findViewById(R.id.profile_empty_view).getVisibility() == View.VISIBLE);
        assertFalse(AppSecurePreferences.INSTANCE.isLoggedIn());
        assertEquals(View.GONE, activity.findViewById(R.id.profile_form).getVisibility());
        View empty = activity.findViewById(R.id.profile_empty_view);
        assertEquals(activity.getString(R.string.profile_signed_out_title), ((TextView) empty.findViewById(R.id.emptyViewTitle)).getText().toString());
        // The action label is compared as literal English text.
        assertEquals("Sign in", ((TextView) empty.findViewById(R.id.emptyViewAction)).getText().toString());
    }
}
