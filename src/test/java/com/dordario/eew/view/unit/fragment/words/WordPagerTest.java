package com.dordario.eew.view.unit.fragment.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.QuestionFilter;
import com.dordario.eew.view.unit.BookInstall;
import com.dordario.eew.view.unit.UnitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StandInServer;
import unnamed.BookmarkData;
import unnamed.Card;
import unnamed.CardRepository;
import unnamed.DatabaseHelper;
import unnamed.DatabaseManager;
import unnamed.WordFragment;

/**
 * A unit's words in the word pager, opened as the unit screen opens it (words_fragment
 * with BookId, unitId, wordIndex): the page shows its word's data and picture; rating it changes
 * its card in cards_db; its menu bookmarks, edits and shares it; it can be marked learned; its
 * sound button opens the sound bar.
 */
@RunWith(RobolectricTestRunner.class)
public class WordPagerTest {
    private Context context;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Book 1 as the app comes with it; background work (the bookmark's toggle) runs at once.
        server = BookInstall.newInstall(context);
    }

    @After
    public void tearDown() {
        BookInstall.finish(server);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private UnitActivity openWords() {
        Intent intent = new Intent(context, UnitActivity.class).putExtra("book_id", 1).putExtra("unit_id", 1);
        UnitActivity activity = Robolectric.buildActivity(UnitActivity.class, intent).setup().get();
        Bundle args = new Bundle();
        args.putInt("BookId", 1);
        args.putInt("unitId", 1);
        args.putInt("wordIndex", 0);
        activity.getNavController().navigate(R.id.words_fragment, args);
        idle();
        return activity;
    }

    /** The pager's pages belong to the activity (WordPagerAdapter is built on it). */
    private static WordFragment page(UnitActivity activity) {
        return (WordFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /** The card after the unit's media download: the word's data, and its picture. */
    @Test
    public void wordCardShowsTheWordsDataAndPicture() throws Exception {
        BookInstall.downloadUnitMedia(context, server, 1);
        View card = page(openWords()).requireView();
        // With the default settings the card asks the word: its meaning, definition and example show.
        assertEquals(".....", ((TextView) card.findViewById(R.id.word_word_text)).getText().toString());
        assertEquals("ترسیده", ((TextView) card.findViewById(R.id.word_meaning)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.word_definition)).getText().toString().contains("Sam was afraid of the dog."));
        // Showing the answer brings the word, its phonetic and its picture; the translate button
        // hides the meaning.
        card.findViewById(R.id.word_show_answer_btn).performClick();
        idle();
        assertEquals("afraid", ((TextView) card.findViewById(R.id.word_word_text)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.word_pos_and_phonetic)).getText().toString().contains("/əˈfreɪd/"));
        ImageView picture = card.findViewById(R.id.word_picture);
        assertTrue(picture.isShown());
        // The downloaded picture, not a placeholder or error drawable of the app's resources.
        assertEquals(-1, shadowOf(picture.getDrawable()).getCreatedFromResId());
        card.findViewById(R.id.word_translate_btn).performClick();
        idle();
        assertEquals("", ((TextView) card.findViewById(R.id.word_meaning)).getText().toString());
    }

    @Test
    public void ratingAWordChangesItsCard() {
        UnitActivity activity = openWords();
        CardRepository cards = DatabaseHelper.getRepository(context);
        assertEquals(null, cards.getLearningData(1, 1));
        // The evaluation buttons' "good" (rating 3).
        page(activity).requireView().findViewById(R.id.word_show_answer_btn).performClick();
        idle();
        page(activity).requireView().findViewById(R.id.word_evaluation).findViewById(R.id.evalStatusCard2).performClick();
        idle();
        Card card = cards.getLearningData(1, 1);
        assertEquals(3, card.getGrade());
        assertEquals(1, card.getAcqReps());
        assertFalse(card.isLearned());
    }

    /** The sound button opens the sound bar in its place; the bar's close button closes it. */
    @Test
    public void soundButtonOpensTheSoundBar() {
        View card = page(openWords()).requireView();
        View soundBar = card.findViewById(R.id.word_sound_bar);
        assertFalse(soundBar.isShown());
        card.findViewById(R.id.word_sound_btn).performClick();
        idle();
        assertTrue(soundBar.isShown());
        soundBar.findViewById(R.id.dialog_word_close_btn).performClick();
        idle();
        assertFalse(soundBar.isShown());
        assertTrue(card.findViewById(R.id.word_sound_btn).isShown());
    }

    /**
     * The page's menu bookmarks, edits (the edit kept in cards_db) and shares the word; its
     * evaluation button "accept" marks it learned.
     */
    @Test
    public void bookmarkEditShareAndMarkLearned() throws Exception {
        UnitActivity activity = openWords();
        WordsPresenter presenter = (WordsPresenter) activity.getWordPresenter();
        presenter.onMenuItemSelected(new RoboMenuItem(R.id.menu_item_bookmark));
        idle();
        assertTrue(DatabaseHelper.getRepository(context).isBookmarked(new BookmarkData(1, 1, 1)));

        // The menu takes one click a second.
        Thread.sleep(1000);
        QuestionFilter someOff = AppSettings.instance.getDisplayContent();
        someOff.setFirstEnabled(false);
        someOff.setFourthEnabled(false);
        AppSettings.instance.setDisplayContent(someOff);
        presenter.onMenuItemSelected(new RoboMenuItem(R.id.menu_item_edit));
        idle();
        MaterialDialog edit = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.dialog_edit_word_meaning)).setText("ترس");
        ((TextView) edit.findViewById(R.id.dialog_edit_word_note)).setText("A note");
        DialogActionExtKt.getActionButton(edit, WhichButton.POSITIVE).performClick();
        idle();
        assertEquals("ترس", DatabaseHelper.getRepository(context).getEditedCard(0).getMeaning());
        // A note brings every display option back on, so the note shows.
        assertFalse(AppSettings.instance.getDisplayContent().toBooleanList().contains(false));

        Thread.sleep(1000);
        presenter.onMenuItemSelected(new RoboMenuItem(R.id.menu_item_share));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("afraid"));

        page(activity).requireView().findViewById(R.id.word_show_answer_btn).performClick();
        idle();
        page(activity).requireView().findViewById(R.id.word_evaluation).findViewById(R.id.evalStatusCard5).performClick();
        idle();
        assertTrue(DatabaseHelper.getRepository(context).getLearningData(1, 1).isLearned());
    }
}
