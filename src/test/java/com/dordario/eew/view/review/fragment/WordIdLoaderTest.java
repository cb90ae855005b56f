/*
 * Checks that the review's word loader lists only due cards, as encoded page indexes. Two cards
 * are made due, in books 2 and 4, and a third is marked learned; then the lists for book 2 and for
 * every book are compared.
 */
package com.dordario.eew.view.review.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dordario.eew.view.review.ReviewCards;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IdCodec;
import unnamed.DatabaseHelper;

/** The review's words: the due cards of its book (0: of every book) as page indexes. */
@RunWith(RobolectricTestRunner.class)
public class WordIdLoaderTest {
    private static List<Integer> dueWords(Context context, int bookId) {
        ReviewSessionPresenter session = new ReviewSessionPresenter();
        // The view is null; only the book id reaches the loader, through the presenter.
        session.attach(null, bookId);
        return new WordIdLoader<>(context, session).call().getValue();
    }

    @Test
    public void dueWordsOfABookOrOfEveryBookAsPageIndexes() {
        Context context = RuntimeEnvironment.getApplication();
        ReviewCards.due(context, 2, 5);
        ReviewCards.due(context, 4, 21);
        DatabaseHelper.getRepository(context).markLearned(4, 22);

        List<Integer> bookTwo = dueWords(context, 2);
        assertTrue(bookTwo.contains(604));
        // Every index in book 2's list must decode back to book 2, so no other book's due card
        // leaks in.
        for (int pageIndex : bookTwo) assertEquals(2, IdCodec.decodeBookId(pageIndex));
        List<Integer> every = dueWords(context, 0);
        assertTrue(every.contains(604));
        assertTrue(every.contains(1820));
        assertFalse(every.contains(1821));
    }
}
