/*
 * Shared setup for the card screen tests. start and finish must wrap every test: start sends
 * RxJava's IO work to the trampoline scheduler and returns the repository, and finish undoes this
 * and resets the app's state. The remaining helpers insert flashcards, make one due, find the
 * fragment the nav host shows, and press dialog buttons while draining the main looper.
 */
package com.dordario.eew.view.flashcards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;

import java.util.Date;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Card;
import unnamed.CardRepository;
import unnamed.CardStatusChecker;
import unnamed.DatabaseHelper;
import unnamed.Flashcard;

/**
 * Test setup for the user's cards (flashcards, bookmarks, search): background work runs at once,
 * and after a test the cards database and preferences are put back as on a new install.
 */
public final class UserCards {
    private UserCards() {
    }

    public static CardRepository start(Context context) {
        // Every IO scheduler is replaced by the trampoline, so work subscribed on it runs on the
        // calling thread before the call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        return DatabaseHelper.getRepository(context);
    }

    public static void finish() throws Exception {
        // The plugin handlers are reset first, so the next test's start installs its handler on
        // clean plugins.
        RxJavaPlugins.reset();
        FreshInstall.forgetEarlierTests(RuntimeEnvironment.getApplication());
    }

    public static void idle() {
        // Runs only the tasks already due on the main looper and leaves the clock where it is;
        // delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static long flashcard(CardRepository repository, String title, String question, String answer) {
        // The id 0 leaves it to the database to give the new row its id, which is returned here.
        return repository.insertFlashcard(new Flashcard(0L, title, question, answer));
    }

    /** The flashcard's card, rated once and due again (its next review a day ago). */
    public static void due(CardRepository repository, long flashcardId) {
        // The flashcard id is narrowed to an int for the Card, and the card is rated once with 4.
        Card card = CardStatusChecker.INSTANCE.applyRating(new Card((int) flashcardId, 7), 4, false);
        // 86_400_000 ms is 24 hours, so the card's next review is one day in the past and it
        // counts as due now.
        card.setNextLearnDate(new Date(System.currentTimeMillis() - 86_400_000L));
        repository.saveCardLearningData(card);
    }

    /** The fragment the activity's navigation host shows. */
    public static Fragment shown(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        // The primary navigation fragment of the nav host's child manager is the destination
        // currently shown. This fails with a NullPointerException if the activity has no nav_host.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static MaterialDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cast fails if the latest dialog is not a MaterialDialog, and gives null when no
        // dialog has been shown.
        return (MaterialDialog) dialog;
    }

    public static void clickPositive(MaterialDialog dialog) {
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle();
    }
}
