/*
 * Checks which single startup dialog or tour MainActivity shows on launch, driven entirely by
 * AppPreferences values each test sets before launching. setUp resets to a returning user with the
 * tour and the database-update prompt off, so each test switches on only the condition it checks.
 * launch builds and shows MainActivity and lets FreshInstall settle queued work. dialogTexts then
 * gathers every TextView of the latest shown dialog into one '|'-joined string, and tourTitle
 * reads the title of a TapTargetView attached to the window. Prompts that appear after a delay are
 * polled for with FreshInstall.await before asserting.
 */
package com.dordario.eew.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.main.tutorial.TutorialsFragment;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Which startup prompt MainPresenterImpl shows (at most one, in its order), the tutorial offer and the tour. */
@RunWith(RobolectricTestRunner.class)
public class StartupPromptsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before the preference writes below, so these two overrides apply on top of whatever
        // state returningUser leaves.
        FreshInstall.returningUser();
        AppPreferences.INSTANCE.setShouldShowMainShowCase(false);
        AppPreferences.INSTANCE.setShouldShowDatabaseUpdateDialog(false);
    }

    private static MainActivity launch() {
        // setup drives the activity through create, start and resume; visible attaches its window
        // so dialogs and tap targets can be shown and found.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Lets work queued during launch run, so a prompt chosen on startup is already showing
        // when the caller inspects it.
        FreshInstall.settle();
        return activity;
    }

    private static String dialogTexts() {
        // Only the most recent dialog is inspected; an earlier one hidden behind it is never seen
        // here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        // A missing or dismissed dialog yields the empty string, which the no-prompt assertions
        // compare against.
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Each text is followed by '|', so a dialog with title "A" and one button "B" gives
        // "A|B|"; tests use contains, so order does not matter.
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            // Depth-first walk over all children, so texts nested inside button bars and scroll
            // containers are included too.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void noPromptForAReturningUser() {
        launch();
        // With launch count, change-log version and flags at their setUp values, no dialog shows
        // at all.
        assertEquals("", dialogTexts());
    }

    @Test
    public void changeLogOfANewVersionComesBeforeTheRatePrompt() {
        AppPreferences.INSTANCE.setAppVersionCode(751); // updated from 7.5.1, whose log was seen
        AppPreferences.INSTANCE.setChangeLogVersion(751);
        // A launch count of 20 alone would qualify for the rate prompt, yet the change log is what
        // shows, proving the log outranks it and only one prompt appears.
        AppPreferences.INSTANCE.setAppLaunchTimes(20);
        MainActivity activity = launch();
        assertTrue(dialogTexts().contains(activity.getString(R.string.whats_new)));
        assertTrue(dialogTexts().contains("Version 7.5.2"));
        // Showing the log records the version it covered, so the same log is not offered again on
        // the next launch.
        assertEquals(752, AppPreferences.INSTANCE.getChangeLogVersion2());
    }

    @Test
    public void ratePromptAfterTenStartsAndLaterPutsItOff() {
        AppPreferences.INSTANCE.setAppLaunchTimes(20);
        MainActivity activity = launch();
        assertTrue(dialogTexts().contains(activity.getString(R.string.rate_dialog_title)));
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The neutral button is the put-off choice; after it a second launch shows no dialog even
        // though the launch count was high.
        DialogActionExtKt.getActionButton(prompt, WhichButton.NEUTRAL).performClick();
        launch();
        assertEquals("", dialogTexts());
    }

    /** The title of the tour's target now shown (TapTargetView draws it, so it is read from the view). */
    private static String tourTitle(MainActivity activity) {
        // The tour's target view is added as a direct child of the decor view, so only that one
        // level is scanned.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                try {
                    // The title is a private field of TapTargetView read by reflection because the
                    // text is drawn, not held in a TextView; if the field is absent the lookup
                    // throws and the test fails with an AssertionError.
                    Field title = TapTargetView.class.getDeclaredField("title");
                    title.setAccessible(true);
                    return title.get(decor.getChildAt(i)).toString();
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Null means no tour is on screen yet, which the await conditions poll on.
        return null;
    }

    @Test
    public void theTourBeginsAtTheDrawerButtonTitledMenu() {
        AppPreferences.INSTANCE.setShouldShowMainShowCase(true);
        MainActivity activity = launch();
        // the tour comes after the app's short delay
        FreshInstall.await(() -> tourTitle(activity) != null);
        // The drawer button is the first target when the tour is switched on without the tutorial.
        assertEquals("Menu", tourTitle(activity));
    }

    @Test
    public void databaseUpdatePromptWhenABookIsBehindTheServer() {
        AppPreferences.INSTANCE.setShouldShowDatabaseUpdateDialog(true);
        // Copies the installed versions and raises only the first book's entry by one, so the
        // server appears newer for that book alone; with equal lists no update prompt would show.
        List<Integer> server = new ArrayList<>(AppPreferencesNonBackup.INSTANCE.getDatabaseInstalledVersions2());
        server.set(0, server.get(0) + 1);
        AppPreferencesNonBackup.INSTANCE.setDatabaseServerVersions(server);
        MainActivity activity = launch();
        assertTrue(dialogTexts().contains(activity.getString(R.string.update_warning_title)));
        // "not now" and "no more reminders" read differently
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Only the two labels are compared; what each button does when clicked is not exercised
        // here.
        assertNotEquals(DialogActionExtKt.getActionButton(prompt, WhichButton.NEGATIVE).getText().toString(),
                DialogActionExtKt.getActionButton(prompt, WhichButton.NEUTRAL).getText().toString());
    }

    @Test
    public void tutorialOfferOnceAndYesStartsTheTutorial() {
        AppPreferences.INSTANCE.setShouldShowTutorials(true);
        MainActivity activity = launch();
        // the offer comes after the app's short delay
        FreshInstall.await(() -> activity.getVisibleFragment() instanceof TutorialsFragment);
        assertEquals(R.id.tutorial_fragment, activity.findNavController().getCurrentDestination().getId());
        // The flag is cleared as soon as the offer shows, so it is made once and not again on the
        // next launch.
        assertFalse(AppPreferences.INSTANCE.getShouldShowTutorials2());
        assertTrue(activity.getVisibleFragment() instanceof TutorialsFragment);
        // The yes button is a layout with a card inside; the click is performed on that inner
        // card_button_card view.
        activity.findViewById(R.id.tutorial_fragment_btn_yes).findViewById(R.id.card_button_card).performClick();
        FreshInstall.settle();
        // Accepting marks the tutorial active and returns to the main destination, where the tour
        // then starts at the Learn tab instead of the drawer button.
        assertTrue(AppPreferences.INSTANCE.isTutorialActive2());
        assertEquals(R.id.main_fragment, activity.findNavController().getCurrentDestination().getId());
        // its first target is the Learn tab, shown after the app's short delay
        FreshInstall.await(() -> tourTitle(activity) != null);
        assertEquals("Learn", tourTitle(activity));
    }
}
