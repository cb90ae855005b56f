/*
 * Declares the data layer over cards_db that the screens go through, grouped by table: learning
 * data, last ratings, edits, exercise answers, bookmarks, flashcards, plus a reset and restore
 * pair steered by a CardTableRecord. Only markLearned has a body. It is written purely against the
 * interface's own getLearningData, saveCardLearningData and saveInitialStats, so every
 * implementation gets it without extra code. Ids and book and unit numbers are plain ints with no
 * checks at this level, so callers must keep to the book and id scheme themselves.
 */
package unnamed;

import android.database.Cursor;

import com.dordario.eew.view.search.SearchItem.ResultItem;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary;
import com.dordario.eew.view.unit.fragment.objects.WordLearningState;
import com.dordario.eew.view.unit.units.UnitLearningStatus;

import java.util.List;

/**
 * The user's data in cards_db (CardDatabase): learning data and last ratings of the cards, edited
 * words and readings, exercise answers, bookmarks and flashcards. Words are addressed by book (1
 * to 6) and id within the book ((unit - 1) * 20 + place); flashcards by book 7 and their id. Book
 * 0 in the queries means every book below 7. Returned cursors belong to the caller.
 */
public interface CardRepository {

    /** Opens the database, creating or upgrading it. */
    void ensureOpen();

    // ----- learning data (card_table)

    /** Null when the word has no card (or, oddly, several). */
    Card getLearningData(int bookId, int wordId);

    /** Inserts or updates the card of its book and word. */
    void saveCardLearningData(Card learningData);

    /** Deletes the card and last rating of the word of this page index. */
    void resetWordProgress(int encodedId);

    /** Deletes the card and last rating of the flashcard with this id. */
    void deleteBookSevenCards(int wordId);

    /** Cards due now, not learned, in random order. */
    Cursor getDueCards(int bookId);

    /** Due-card counts: all books, then books 1 to 6. */
    List<Integer> getDueCardCounts();

    /** Cards not learned, soonest review first. */
    Cursor queryUnlearnedCards(int bookId);

    Cursor queryCardsByLearned(int learned, int bookId);

    /** Not-learned card counts of books 1 to 6. */
    int[] getUnlearnedCountsPerBook();

    /** The 20 words of a unit, by place. */
    List<WordLearningState> getWordLearningStates(int bookId, int unitNumber);

    /** Per unit 1 to 30: words without a card, cards not learned, cards learned. */
    List<UnitLearningStatus> getUnitSummaries(int bookId);

    /**
     * Marks the card as learned, out of every review ("never" again): a fresh card with the last
     * rating 6, and the same last rating in its stats row (unit 1 for a flashcard).
     */
    default void markLearned(int bookId, int wordId) {
        // A null result covers both no card and the several-cards case, so either way a new card
        // is built below.
        Card card = getLearningData(bookId, wordId);
        if (card == null) {
            card = new Card(wordId, bookId);
        }
        // reset runs on a found card and a new one alike. Because saveCardLearningData goes by
        // book and word, an existing card's row is overwritten rather than duplicated.
        card.reset();
        card.setGrade(6);
        card.setLearned(1);
        saveCardLearningData(card);
        // The card is saved before its stats row. The unit comes from the word id's place in
        // blocks of 20: ids 1 to 20 give unit 1, and id 45 gives 44 / 20 + 1 = 3. Flashcards (book
        // 7) have no units, so they always go under unit 1 whatever their id.
        saveInitialStats(bookId == 7 ? 1 : (wordId - 1) / 20 + 1, wordId, bookId);
    }

    // ----- last ratings (card_stats_table)

    void saveCardStats(CardStats statusData);

    /** Stats row of a learned word: status 1, grade 6. */
    void saveInitialStats(int unitId, int wordId, int bookId);

    /** Null unless the word has exactly one stats row. */
    Integer getCardGrade(int bookId, int wordId);

    Cursor queryCardStats(int bookId);

    /** Rows whose grade is one of the two. */
    Cursor queryCardStatsByGrade(int gradeFrom, int gradeTo, int bookId);

    List<CardStats> getCardStatsForUnit(int unitId, int bookId);

    /** Counts of grades 0-1, 2-3, 4-5 and 6 in a unit. */
    int[] countStatusByUnit(int unitId, int bookId);

    /** Words with status 1. */
    int countMasteredWords(int bookId);

    // ----- edited words and readings

    /** Null when the word was not edited. */
    EditedCard getEditedCard(int wordId);

    void saveEditedCard(EditedCard card, int wordId);

    void deleteEditedCard(int wordId);

    BackupInfo getEditedReading(int bookId, int unitNumber);

    void saveEditedReading(BackupInfo card);

    void deleteEditedReading(int bookId, int unitNumber);

    /** Edited meanings or notes containing the text; limit -1 for all. */
    List<ResultItem> searchEditedCards(String searchText, int limit);

    /** Edited notes containing the text; limit -1 for all. */
    List<ResultItem> searchEditedNotes(String searchText, int limit);

    // ----- exercise answers

    List<ExerciseItem> getExercises(int bookId, int unitNumber);

    ExerciseItem findExercise(int exerciseId);

    void saveExercise(ExerciseItem exercise);

    void deleteExercises(int bookId, int unitId, boolean reading, boolean incorrectOnly);

    /** The unit's answers counted: not reading, then reading. */
    List<ExerciseProgressSummary> getExerciseSummaries(int bookId, int unitNumber);

    // ----- bookmarks

    boolean isBookmarked(BookmarkData model);

    /** Adds or removes the bookmark; true when added. */
    boolean toggleBookmark(BookmarkData model);

    /** The 20 words of a unit, by place. */
    List<Boolean> getBookmarkedFlags(int bookId, int unitNumber);

    List<BookmarkData> getAllBookmarks();

    boolean clearBookmarks();

    // ----- flashcards

    long insertFlashcard(Flashcard flashcard);

    void updateFlashcard(Flashcard flashcard);

    /** Deletes the flashcard with its card and last rating. */
    void deleteFlashcard(long flashcardId);

    /** Null when there is no such flashcard. */
    Flashcard getFlashcard(long flashcardId);

    List<Flashcard> getFlashcardsByIds(List<Long> idsList);

    List<Flashcard> getAllFlashcards();

    /** Flashcards without a card yet. */
    int countPendingFlashcards();

    List<ResultItem> searchFlashcards(String searchText, int limit);

    // ----- reset and restore

    /** Deletes the chosen parts of the user's data of a book (0: every book). */
    void clearBookData(int bookId, CardTableRecord restoreOptions);

    /** Replaces the chosen parts by those of a backup copy of cards_db; false on failure. */
    boolean restoreFromBackup(String dbPath, CardTableRecord restoreOptions);
}
