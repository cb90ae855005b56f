/*
 * Holds one row of card_stats_table. wordId is fixed at construction and the other fields are
 * filled through setters, by CardMapper.readCardStats on reading and by callers before
 * saveCardStats. CardMapper.toCardStatsValues writes everything except id, so the row's key stays
 * the table's.
 */
package unnamed;

/**
 * The last rating of one card: a row of cards_db's card_stats_table, keyed by book and word id.
 * The grade is the last rating given while the card was due (-1 for a rating given before it was
 * due, 6 for "never"); the status is 1 while the card is learning or learned, else 0.
 */
public final class CardStats {
    /**
     * Set from the card_id column on reading; it is never written back.
     */
    private int id;
    /**
     * Final because the word is what the row is about; a different word means a new CardStats.
     */
    private final int wordId;
    private int unitId;
    private int bookId;
    private int status;
    private int grade;

    public CardStats(int wordId) {
        this.wordId = wordId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWordId() {
        return wordId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
