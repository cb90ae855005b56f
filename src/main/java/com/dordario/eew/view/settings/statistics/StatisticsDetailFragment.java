/*
 * Builds a word list for one statistics category of one book or of all books. It reads its
 * position, book and mode from arguments and queries card rows through CardRepository. It then
 * looks up each card's word text and page in the "word" table through the encrypted database.
 * StatisticsHelper turns the collected parallel lists into the adapter shown in the RecyclerView.
 * Clicking a row opens the reset dialog for that row's book and type, unless a stored preference
 * has disabled it, in which case a message is shown. Failures while reading cards show a message
 * and leave whatever lists were already built.
 */
package com.dordario.eew.view.settings.statistics;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.CardRepository;
import unnamed.DatabaseManager;
import unnamed.DateFormatter;
import unnamed.ErrorReporter;
import unnamed.DatabaseHelper;
import unnamed.ToastHelper;

public class StatisticsDetailFragment extends Fragment implements ItemClickListener {

    /**
     * wordIds and bookIds stay index-aligned: entry i of each describes the same card row, and the
     * lookup loop below relies on that pairing.
     */
    private final ArrayList<Integer> wordIds = new ArrayList<>();
    private final ArrayList<Integer> bookIds = new ArrayList<>();
    private int bookNum;
    /**
     * Set in onViewCreated before the adapter exists, so every click sees its final value.
     */
    private boolean isDisabled = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(2131558515, container, false);
    }

    /**
     * Packs the three values into arguments; onViewCreated falls back to position 1, book 0 and
     * mode 0 when arguments are absent.
     */
    public static StatisticsDetailFragment newInstance(int statisticPosition, int bookNum,
                                                       int mode) {
        StatisticsDetailFragment statisticsDetailFragment = new StatisticsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putInt("statistic_position", statisticPosition);
        bundle.putInt("book_num", bookNum);
        statisticsDetailFragment.setArguments(bundle);
        return statisticsDetailFragment;
    }

    private void showMessage(int stringId) {
        if (getActivity() != null) {
            ToastHelper.showToast(getActivity(), stringId);
        }
    }

    @Override
    public void onItemClick(StatisticsItem statisticsItem) {
        if (!isDisabled) {
            if (getActivity() != null) {
                StatisticsHelper.INSTANCE.showResetDialog(getActivity(), statisticsItem.getBookId(), statisticsItem.getItemType());
            }
        } else {
            showMessage(2131887139);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Returning true reports every options item as handled without acting on it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null)
            return;
        CardRepository cardRepository =
                DatabaseHelper.getRepository(getActivity());
        SQLiteDatabase db = DatabaseManager.getInstance(getActivity()).getDatabase(getActivity());
        int statisticPosition;
        int mode;
        if (getArguments() != null) {
            statisticPosition = getArguments().getInt("statistic_position", 1);
            bookNum = getArguments().getInt("book_num", 0);
            mode = getArguments().getInt("mode", 0);
        } else {
            bookNum = 0;
            statisticPosition = 1;
            mode = 0;
        }
        ArrayList<String> daysLeft = new ArrayList<>();
        ArrayList<Integer> pageNumbers = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        if (AppPreferencesNonBackup.INSTANCE.getShouldUpdateAppToContinue2()) {
            isDisabled = true;
        }
        Cursor c = null;
        try {
            // Positions outside 1 to 6 leave c null, so both lists stay empty and the adapter gets
            // empty data.
            switch (statisticPosition) {
                case 1:
                    c = cardRepository.queryCardStats(bookNum);
                    break;
                case 2:
                    if (mode == 0) {
                        c = cardRepository.queryCardsByLearned(
                                0, bookNum);
                    } else {
                        c = cardRepository.queryUnlearnedCards(bookNum);
                    }
                    break;
                case 3:
                    c = cardRepository.queryCardsByLearned(1, bookNum);
                    break;
                case 4:
                    c = cardRepository
                            .queryCardStatsByGrade(0, 1, bookNum);
                    break;
                case 5:
                    c = cardRepository
                            .queryCardStatsByGrade(2, 3, bookNum);
                    break;
                case 6:
                    c = cardRepository
                            .queryCardStatsByGrade(4, 5, bookNum);
                    break;
            }
            if (c != null) {
                // The result of moveToFirst is not checked, so an empty cursor fails on the first
                // read and goes to the catch below, which shows a message.
                c.moveToFirst();
                // The book id column depends on the query: positions 2 and 3 read it from column
                // 2, and positions 1, 4, 5 and 6 read it from column 3.
                int record = statisticPosition == 2 || statisticPosition == 3 ? 2 : 3;
                do {
                    wordIds.add(c.getInt(1));
                    bookIds.add(c.getInt(record));
                    // Only unlearned-card mode fills daysLeft, one entry per card; every other
                    // case passes an empty list on.
                    if (statisticPosition == 2 && mode == 1) {
                        // Column 11 holds the time the word was last viewed
                        Date todayAfterNoon = DateFormatter.getAfternoonStart(new Date());
                        Date targetDate =
                                DateFormatter.getAfternoonStart(new Date(c.getLong(11)));
                        double daysBetween = DateFormatter.daysBetween(todayAfterNoon, targetDate);
                        // Both dates are moved to their afternoon start before comparing. A gap of
                        // exactly 0 days, a gap above 0 but below 1, and a gap from 1 up to below
                        // 2 each get their own string. 2 or more days is formatted as elapsed
                        // time, and a negative gap gets the last string.
                        if (daysBetween == 0)
                            daysLeft.add(getString(2131886787));
                        else if (daysBetween > 0d && daysBetween < 1d)
                            daysLeft.add(getString(2131887073));
                        else if (daysBetween >= 1d && daysBetween < 2d)
                            daysLeft.add(getString(2131887075));
                        else if (daysBetween >= 2d)
                            daysLeft.add(DateFormatter
                                            .formatElapsed(getActivity(), daysBetween));
                        else
                            daysLeft.add(getString(2131886878));
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // Any failure, including a missing column, ends the card loop early but keeps the ids
            // already added.
            showMessage(2131886683);
        }
        finally {
            // Closing in finally releases the cursor whether the loop finished or threw.
            if (c != null) {
                c.close();
            }
        }
        if (!wordIds.isEmpty()) {
            Cursor wordCursor = null;
            try {
                // Starting at bookNum means that in all-books mode the first entry with a non-zero
                // book always opens a cursor.
                int currentBook = bookNum;
                int record = 0;
                for (Iterator<Integer> i = wordIds.iterator();
                     i.hasNext(); record++) {
                    int wordId = i.next();
                    /**
                     * Example: wordId 45 gives row index 44 and page 44 / 20 + 1 = 3; wordId 20
                     * gives index 19 and page 1.
                     */
                    final int position = wordId - 1;
                    // Words are paged 20 per page
                    final int page = position / 20 + 1;
                    int bookId = bookNum;
                    /**
                     * With book 0 the entries can span books, so the word cursor is reopened
                     * whenever an entry's book differs from the previous one; runs of the same
                     * book reuse one cursor.
                     */
                    if (bookId == 0) {
                        if (currentBook != bookIds.get(record)) {
                            if (wordCursor != null) {
                                wordCursor.close();
                            }
                            wordCursor = db
                                    .query("word", null, "BookID = ?",
                                            new String[]{String
                                                    .format(Locale.ENGLISH, "%d",
                                                            bookIds.get(record))
                                            }, null, null, null);
                            currentBook = bookIds.get(record);
                            wordCursor.moveToFirst();
                        }
                    } else {
                        // A single book needs only one query, made on the first entry and reused
                        // for all others.
                        if (wordCursor == null) {
                            wordCursor = db.query("word", null, "BookID = ?",
                                    new String[]{String
                                            .format(Locale.ENGLISH, "%d", bookId)
                                    }, null, null, null);
                            wordCursor.moveToFirst();
                        }
                    }
                    /**
                     * This is reached with null in all-books mode when the first entry's book is
                     * also 0, and then no titles are collected.
                     */
                    if (wordCursor == null) {
                        break;
                    }
                    if (wordId == 0) {
                        wordCursor.moveToFirst();
                    } else {
                        // The card's word id minus one is used as the row index within that book's
                        // word rows.
                        wordCursor.moveToPosition(position);
                    }
                    /**
                     * Column 4 of the word row supplies the title; titles and pageNumbers grow
                     * together, one entry per word id handled.
                     */
                    String word = wordCursor.getString(4);
                    titles.add(word);
                    pageNumbers.add(page);
                }
            } catch (CursorIndexOutOfBoundsException e) {
                ErrorReporter.e(e);
            }
            if (wordCursor != null) {
                wordCursor.close();
            }
        }
        // This fragment is passed as the click listener, so row clicks come back to onItemClick.
        StatisticsAdapter adapter =
                StatisticsHelper.INSTANCE.createWordPresenter(titles, bookIds, pageNumbers, wordIds, daysLeft, mode,
                        this);
        RecyclerView recyclerView = view.findViewById(R.id.statistics_detail_recycle_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
