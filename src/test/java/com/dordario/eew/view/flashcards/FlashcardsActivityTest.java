package com.dordario.eew.view.flashcards;

import static com.dordario.eew.view.flashcards.UserCards.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.dordario.eew.EewApplication;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.flashcards.flashcardsList.FlashcardsListFragment;
import com.dordario.eew.view.flashcards.flashcardsList.FlashcardsListPresenterImpl;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.CardRepository;
import unnamed.Flashcard;
import unnamed.FlashcardFragment;

/** The user's flashcards, listed, added, edited, sorted, deleted and reviewed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EewApplication.class)
public class FlashcardsActivityTest {
    private Context context;
    private CardRepository repository;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        repository = UserCards.start(context);
    }

    @After
    public void tearDown() throws Exception {
        UserCards.finish();
    }

    private FlashcardsActivity open(Intent intent) {
        FlashcardsActivity activity = Robolectric.buildActivity(FlashcardsActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    private FlashcardsActivity open() {
        return open(new Intent(context, FlashcardsActivity.class));
    }

    private static FlashcardsListPresenterImpl listPresenter(FlashcardsActivity activity) {
        return (FlashcardsListPresenterImpl) ((FlashcardsListFragment) UserCards.shown(activity)).getPresenter();
    }

    private static String title(Flashcard flashcard) {
        return flashcard.getTitle();
    }

    private static void fill(MaterialDialog dialog, String title, String question, String answer) {
        View root = DialogCustomViewExtKt.getCustomView(dialog);
        ((EditText) root.findViewById(R.id.flashcard_name)).setText(title);
        ((EditText) root.findViewById(R.id.flashcard_question)).setText(question);
        ((EditText) root.findViewById(R.id.flashcard_answer)).setText(answer);
        UserCards.clickPositive(dialog);
    }

    @Test
    public void aNewUserAddsEditsSortsAndDeletesFlashcards() {
        FlashcardsActivity activity = open();
        View empty = activity.findViewById(R.id.swipe_card_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());

        activity.findViewById(R.id.flashcards_list_fab).performClick();
        idle();
        fill(UserCards.latestDialog(), "Zebra", "What is striped?", "A zebra");
        activity.findViewById(R.id.flashcards_list_fab).performClick();
        idle();
        fill(UserCards.latestDialog(), "Apple", "What is red?", "An apple");

        FlashcardsListPresenterImpl presenter = listPresenter(activity);
        RecyclerView list = activity.findViewById(R.id.swipe_card_recycler_view);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Zebra", title(presenter.getItems().get(0)));

        // A swipe to the right edits the flashcard.
        Flashcard zebra = presenter.getItems().get(0);
        presenter.taskProgressed(zebra, SwipeableItemConstants.RESULT_SWIPED_RIGHT);
        idle();
        MaterialDialog edit = UserCards.latestDialog();
        assertEquals("What is striped?",
                ((EditText) DialogCustomViewExtKt.getCustomView(edit).findViewById(R.id.flashcard_question)).getText().toString());
        fill(edit, "Zebra 2", "What has stripes?", "A zebra");
        assertEquals("What has stripes?", repository.getFlashcard(zebra.getId()).getQuestion());

        // Sorted by title, which the preferences keep.
        presenter.onMenuItemSelected(R.id.menu_flashcards_sort);
        idle();
        DialogListExtKt.getRecyclerView(UserCards.latestDialog()).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(FlashcardsListPresenterImpl.SORT_TITLE, AppPreferences.INSTANCE.getFlashcardsSortType2());
        assertEquals("Apple", title(presenter.getItems().get(0)));

        // A swipe to the left deletes it once confirmed.
        Flashcard apple = presenter.getItems().get(0);
        presenter.taskProgressed(apple, SwipeableItemConstants.RESULT_SWIPED_LEFT);
        idle();
        UserCards.clickPositive(UserCards.latestDialog());
        assertNull(repository.getFlashcard(apple.getId()));
        assertEquals(1, presenter.getItems().size());
    }

    @Test
    public void rulesOfTheList() {
        Flashcard b = new Flashcard(1L, "beta", "q", "a");
        Flashcard a = new Flashcard(2L, "Alpha", "q", "a");
        List<Flashcard> added = FlashcardsListPresenterImpl.sort(java.util.Arrays.asList(a, b), FlashcardsListPresenterImpl.SORT_ADDED);
        assertEquals(1L, added.get(0).getId());
        assertEquals(2L, FlashcardsListPresenterImpl.sort(added, FlashcardsListPresenterImpl.SORT_NEWEST).get(0).getId());
        assertEquals("Alpha", FlashcardsListPresenterImpl.sort(added, FlashcardsListPresenterImpl.SORT_TITLE).get(0).getTitle());

        FlashcardsActivity activity = open();
        FlashcardsListPresenterImpl presenter = listPresenter(activity);
        // No question, nothing saved; no title, the question's.
        assertEquals(false, presenter.saveFlashcard(null, "t", "  ", "a"));
        assertTrue(presenter.saveFlashcard(null, "", "Why?", "Because"));
        assertEquals("Why?", repository.getAllFlashcards().get(0).getTitle());
    }

    @Test
    public void ratingAFlashcardMovesItsDueDate() {
        long id = UserCards.flashcard(repository, "Sun", "What shines?", "The sun");
        FlashcardsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.swipe_card_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_flashcard_card_view).performClick();
        idle();

        FlashcardFragment page = (FlashcardFragment) UserCards.shown(activity);
        View root = page.requireView();
        assertEquals("What shines?", ((TextView) root.findViewById(R.id.flashcard_question)).getText().toString());
        root.findViewById(R.id.flashcard_show_answer_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.flashcard_answer_card).getVisibility());

        root.findViewById(R.id.evalStatusCard3).performClick();
        idle();
        Flashcard rated = repository.getFlashcard(id);
        assertNotNull(rated.getCard());
        assertTrue(rated.getCard().getNextLearnDate().after(new Date()));
        assertEquals(4, rated.getStats().getGrade());
    }

    @Test
    public void theReviewShowsTheDueFlashcardsThenReturnsToTheList() {
        long first = UserCards.flashcard(repository, "One", "First?", "1");
        long second = UserCards.flashcard(repository, "Two", "Second?", "2");
        UserCards.due(repository, first);
        UserCards.due(repository, second);
        FlashcardsActivity activity = open();
        listPresenter(activity).onMenuItemSelected(R.id.menu_flashcards_review);
        idle();

        FlashcardFragment page = (FlashcardFragment) UserCards.shown(activity);
        TextView question = page.requireView().findViewById(R.id.flashcard_question);
        String shown = question.getText().toString();
        page.requireView().findViewById(R.id.flashcard_show_answer_btn).performClick();
        page.requireView().findViewById(R.id.evalStatusCard3).performClick();
        idle();
        String next = question.getText().toString();
        assertTrue(!shown.equals(next));
        long nextId = "First?".equals(next) ? first : second;
        assertTrue(repository.getFlashcard("First?".equals(shown) ? first : second).getCard().getNextLearnDate().after(new Date()));

        // The evaluation buttons take one click in 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        page.requireView().findViewById(R.id.flashcard_show_answer_btn).performClick();
        page.requireView().findViewById(R.id.evalStatusCard3).performClick();
        idle();
        assertTrue(repository.getFlashcard(nextId).getCard().getNextLearnDate().after(new Date()));
        assertTrue(UserCards.shown(activity) instanceof FlashcardsListFragment);
    }

    /** A flashcard found by search opens over the list (unique_id). */
    @Test
    public void aSearchResultOpensItsFlashcard() {
        long id = UserCards.flashcard(repository, "Moon", "What glows at night?", "The moon");
        FlashcardsActivity activity = open(new Intent(context, FlashcardsActivity.class).putExtra("unique_id", (int) id));
        FlashcardFragment page = (FlashcardFragment) UserCards.shown(activity);
        assertEquals("What glows at night?",
                ((TextView) page.requireView().findViewById(R.id.flashcard_question)).getText().toString());
        assertEquals(id, page.requireArguments().getInt("cardId"));
    }
}
