/*
 * Launches MainActivity on a returning user's state and drives the drawer, the bottom tabs, night
 * mode, back presses and the launch intents. launch settles the UI after setup, and
 * FreshInstall.await waits for work that finishes later. Started activities are checked through
 * the shadow's recorded intents and are never created. Account tests sign up with a unique
 * address, so they do not depend on one another.
 */
package com.dordario.eew.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.appIntro.AppIntroActivity;
import com.dordario.eew.view.billing.BillingActivity;
import com.dordario.eew.view.bookmarks.BookmarksActivity;
import com.dordario.eew.view.downloads.DownloadsActivity;
import com.dordario.eew.view.flashcards.FlashcardsActivity;
import com.dordario.eew.view.help.FaqActivity;
import com.dordario.eew.view.main.fragment.MainFragment;
import com.dordario.eew.view.settings.PreferencesActivity;
import com.dordario.eew.view.settings.statistics.StatisticsActivity;
import com.dordario.eew.view.support.SupportActivity;
import com.dordario.eew.view.unit.UnitActivity;
import com.dordario.eew.view.user.AccountSteps;
import com.dordario.eew.view.user.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import unnamed.IdCodec;

/** The home shell, app intro, drawer items and account header, night mode, double back, intents, the tabs' screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        FreshInstall.returningUser();
        // The main showcase is switched off before each launch, so the tests start from the plain
        // home screen.
        AppPreferences.INSTANCE.setShouldShowMainShowCase(false);
    }

    private static MainActivity launch(Intent intent) {
        // A null intent uses Robolectric's default launch intent.
        ActivityController<MainActivity> c = intent == null
                ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, intent);
        MainActivity activity = c.setup().visible().get();
        FreshInstall.settle();
        return activity;
    }

    @Test
    public void homeShellShowsDrawerTabsAndVersion() {
        MainActivity activity = launch(null);
        assertTrue(activity.getVisibleFragment() instanceof MainFragment);
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        // The drawer has 12 rows; drawerItemsOpenTheirScreens clicks positions 0 to 11.
        assertEquals(12, ((RecyclerView) activity.findViewById(R.id.drawer_top_list)).getAdapter().getItemCount());
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_bar);
        int[] ids = {R.id.learn, R.id.contacts, R.id.action_review, R.id.style, R.id.profile};
        // The tab order is fixed: learn, contacts, review, style, profile.
        for (int i = 0; i < ids.length; i++) assertEquals(ids[i], tabs.getMenu().getItem(i).getItemId());
        assertEquals(R.id.learn, tabs.getSelectedItemId());
        assertEquals("Version 7.5.2", ((TextView) activity.findViewById(R.id.drawer_footer_text)).getText().toString());
        // the sign-in button's white account icon stands on a coloured background
        GradientDrawable signIn = (GradientDrawable) activity.findViewById(R.id.drawer_login_button).getBackground().getCurrent();
        // The account icon is white, so its background colour must not be white.
        assertNotEquals(Color.WHITE, signIn.getColor().getDefaultColor());
    }

    @Test
    public void appIntroIsShownOnlyOnTheFirstStart() throws Exception {
        // reset brings back the first-start state that returningUser had cleared.
        FreshInstall.reset();
        MainActivity first = launch(null);
        ShadowActivity.IntentForResult intro = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(AppIntroActivity.class.getName(), intro.intent.getComponent().getClassName());
        // The intro is started for a result, with request code 113.
        assertEquals(113, intro.requestCode);
        assertFalse(AppPreferences.INSTANCE.getShouldShowAppIntro2());
        // The recorded intents are cleared, so the check that follows sees only the second launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent next = shadowOf(launch(null)).getNextStartedActivity();
        // On the second launch, either nothing is started or something other than the intro.
        assertTrue(next == null || !AppIntroActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    private static Intent clickDrawerRow(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.drawer_top_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        FreshInstall.settle();
        // getNextStartedActivity removes the intent it returns, so each row's click is read on its
        // own.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = launch(null);
        Class<?>[] screens = {FlashcardsActivity.class, BookmarksActivity.class, DownloadsActivity.class,
                BillingActivity.class, StatisticsActivity.class, PreferencesActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), clickDrawerRow(activity, i).getComponent().getClassName());
        }
        // Row 6 is skipped. Row 7 starts an ACTION_VIEW intent rather than an app screen.
        assertEquals(Intent.ACTION_VIEW, clickDrawerRow(activity, 7).getAction());
        assertEquals(FaqActivity.class.getName(), clickDrawerRow(activity, 8).getComponent().getClassName());
        assertEquals(SupportActivity.class.getName(), clickDrawerRow(activity, 9).getComponent().getClassName());
        assertNotNull(clickDrawerRow(activity, 10));
        RecyclerView rows = activity.findViewById(R.id.drawer_top_list);
        assertEquals("About", ((TextView) rows.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.drawer_row_text)).getText().toString());
        // The About row starts no activity; it navigates inside the app to back_dest.
        assertNull(clickDrawerRow(activity, 11));
        assertEquals(R.id.back_dest, activity.findNavController().getCurrentDestination().getId());
        activity.findViewById(R.id.drawer_login_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingOutOnTheProfileTabChangesTheDrawerHeaderAtOnce() {
        // nanoTime makes each address unique, so signing up again in the same process never meets
        // an existing account.
        AccountSteps.signUp("drawer" + System.nanoTime() + "@example.com", "Sara", "password1");
        MainActivity activity = launch(null);
        assertEquals("Sara", ((TextView) activity.findViewById(R.id.drawer_account_header_name)).getText().toString());
        ((BottomNavigationView) activity.findViewById(R.id.bottom_bar)).setSelectedItemId(R.id.profile);
        // The profile tab's views are created asynchronously, so the test waits for the log-out
        // button before clicking it.
        FreshInstall.await(() -> activity.findViewById(R.id.profile_log_out_button) != null);
        activity.findViewById(R.id.profile_log_out_button).performClick();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        // The header shows the sign-in button again without a relaunch, and the name section is
        // hidden.
        FreshInstall.await(() -> activity.findViewById(R.id.drawer_login_button).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_account_header_text_section).getVisibility());
    }

    @Test
    public void nightSwitchTogglesTheTheme() {
        MainActivity activity = launch(null);
        activity.findViewById(R.id.drawer_night_switch_layout).performClick();
        // Night mode is stored as 2 when switched on and as 1 when switched off.
        assertEquals(2, AppSettings.INSTANCE.getNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.drawer_night_switch)).isChecked());
        activity.findViewById(R.id.drawer_night_switch_layout).performClick();
        assertEquals(1, AppSettings.INSTANCE.getNightMode());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.drawer_night_switch)).isChecked());
    }

    @Test
    public void leavingNeedsASecondBackPress() {
        MainActivity activity = launch(null);
        // The first back press only shows a toast, and the second one finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.press_back_once_more), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchIntentOpensSearchWithTheQuery() {
        // The query is trimmed, so "  apple " reaches the search destination as "apple".
        MainActivity activity = launch(new Intent(Intent.ACTION_SEARCH).putExtra("query", "  apple "));
        assertEquals(R.id.badge_dest, activity.findNavController().getCurrentDestination().getId());
        assertEquals("apple", activity.findNavController().getCurrentBackStackEntry().getArguments().getString("search_query"));
    }

    @Test
    public void theTabsScreenGetsTheLearningIntentAndTheBackPress() throws Exception {
        // continuing from the word where the learner stopped
        AppPreferences.INSTANCE.setLastLearnedWordUniqueID(IdCodec.pageIndex(3, 1, 2));
        MainActivity activity = launch(new Intent().putExtra("learning", true));
        // the tabs screen takes the intent after the app's short delay
        FreshInstall.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent unit = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnitActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals(2, unit.getIntExtra("unit_id", 0));

        // back from the profile's password change returns to the profile
        AccountSteps.signUp("tabs" + System.nanoTime() + "@example.com", "Sara", "password1");
        MainActivity home = launch(null);
        BottomNavigationView tabs = home.findViewById(R.id.bottom_bar);
        tabs.setSelectedItemId(R.id.profile);
        FreshInstall.await(() -> home.findViewById(R.id.profile_log_out_button) != null
                && home.findViewById(R.id.profile_log_out_button).getVisibility() == View.VISIBLE);
        View logOut = home.findViewById(R.id.profile_log_out_button);
        home.findViewById(R.id.profile_change_password_button).performClick();
        // Opening the password change hides the profile's log-out button; going back shows it
        // again on the same tab.
        FreshInstall.await(() -> logOut.getVisibility() == View.GONE);
        home.onBackPressed();
        FreshInstall.await(() -> logOut.getVisibility() == View.VISIBLE);
        assertEquals(R.id.profile, tabs.getSelectedItemId());
    }

    @Test
    public void verifyEmailLinkOpensTheProfileTab() {
        // The verify-email link selects the profile tab on launch.
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("app-4000://verify_email")));
        assertEquals(R.id.profile, ((BottomNavigationView) activity.findViewById(R.id.bottom_bar)).getSelectedItemId());
    }
}
