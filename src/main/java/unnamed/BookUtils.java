/*
 * Packs a book and unit into one int, book * 100 + unit, which stays unique while units are below
 * 100.
 */
package unnamed;

/**
 * Keys of the learning analytics (Event.BookLearningEvent's UnitsLearned).
 */
public final class BookUtils {
    private BookUtils() {
    }

    /** One key a unit of a book: book * 100 + unit (unit 5 of book 3 is 305). */
    public static int unitKey(int unitIndex, int bookId) {
        return bookId * 100 + unitIndex;
    }
}
