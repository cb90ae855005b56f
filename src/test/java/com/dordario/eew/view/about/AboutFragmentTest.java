/*
 * Opens MainActivity as a returning user with the main showcase off and navigates back once to
 * reach AboutFragment. It then drives the fragment's buttons and toolbar menu, checking the
 * intents recorded on the activity's shadow and the dialogs shown. The change-log test works on
 * ChangeLogHelper directly against the stored change-log version.
 */
package com.dordario.eew.view.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.about.changeLog.ChangeLogHelper;
import com.dordario.eew.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** About: its links (their icons shown), contact, share, licences and change log; and the change log's rule. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    @Before
    public void setUp() throws Exception {
        FreshInstall.returningUser();
        // Set after returningUser(), whose reset clears the preferences this flag is stored in.
        AppPreferences.INSTANCE.setShouldShowMainShowCase(false);
    }

    private static MainActivity openAbout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // navigateBack from the first screen leads to About; await runs the looper until that
        // fragment is the visible one, failing after 10000 steps.
        activity.navigateBack();
        FreshInstall.await(() -> activity.getVisibleFragment() instanceof AboutFragment);
        return activity;
    }

    /** The colour a link button's white icon stands on. */
    private static int background(MainActivity activity, int button) {
        // getCurrent() gives the drawable for the view's current state; the cast expects a
        // GradientDrawable, so a background of another kind fails with ClassCastException.
        return ((GradientDrawable) activity.findViewById(button).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void linksShareAndLicencesStartTheirIntents() {
        MainActivity activity = openAbout();
        for (int button : new int[]{R.id.about_site_button, R.id.about_contact_button, R.id.about_share_button, R.id.about_comment_button}) {
            // A white background would hide the white icon, so each of the four buttons must
            // differ from white.
            assertNotEquals(Color.WHITE, background(activity, button));
        }
        activity.findViewById(R.id.about_site_button).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each check must
        // follow its own click in order.
        assertEquals("https://publisher.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.about_share_button).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share goes through a chooser whose EXTRA_INTENT carries the ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.findViewById(R.id.about_instagram_button).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("instagram.com"));
        MenuItem licences = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_about_licenses);
        ((AboutFragment) activity.getVisibleFragment()).handleMenuItem(licences);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("terms_and_conditions"));
    }

    @Test
    public void contactAsksToWriteAnEmail() {
        MainActivity activity = openAbout();
        activity.findViewById(R.id.about_contact_button).performClick();
        // Idle, so that anything the click posted runs before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("To contact us, write us an e-mail.\nOpen your e-mail app now?",
                message.getText().toString());
    }

    @Test
    public void changeLogMenuShowsTheFullLog() {
        MainActivity activity = openAbout();
        MenuItem changeLog = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_about_change_log);
        ((AboutFragment) activity.getVisibleFragment()).handleMenuItem(changeLog);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changeLogListsTheReleasesNotShownYet() {
        AppPreferences.INSTANCE.initPreferences(null); // as MainPresenterImpl does at the start
        ChangeLogHelper helper = new ChangeLogHelper(RuntimeEnvironment.getApplication());
        // After the start, nothing is new; setting the change-log version to 751, one below 752,
        // makes release 7.5.2 the new one.
        assertFalse(helper.hasChangeLog());
        AppPreferences.INSTANCE.setChangeLogVersion(751);
        assertTrue(helper.hasChangeLog());
        List<ChangeLogHelper.ChangeLogItem> items = helper.getChangeList(false);
        assertEquals("7.5.2", items.get(0).getVersion());
        assertFalse(items.get(0).getChanges().isEmpty());
        assertFalse(helper.isFullVersionRequested());
        // markSeen leaves nothing new: getChangeList(false) becomes empty and the full version is
        // requested, while getChangeList(true) still lists the one release, 7.5.2.
        helper.markSeen();
        assertFalse(helper.hasChangeLog());
        assertTrue(helper.getChangeList(false).isEmpty());
        assertTrue(helper.isFullVersionRequested());
        assertEquals(1, helper.getChangeList(true).size());
    }
}
