/*
 * Holds one card's spaced-repetition state in memory, mirroring a card_table row.
 * CardStatusChecker's rules read and set the counters through the accessors, and the copy
 * constructor lets a rating be worked out on a copy before it is kept. A new card starts with
 * easiness 2.5 and both dates set to now, so it is due at once; reset brings a card back to that
 * state.
 */
package unnamed;

import java.util.Date;

/**
 * The learning data of one card: a row of cards_db's card_table. Words keep their cards under
 * their book (1 to 6) and their id within the book; flashcards under book 7 and the flashcard id.
 * <p>
 * The counters are those of the spaced-repetition rules in {@link CardStatusChecker}: the grade of
 * the last rating (0 and 1 failed, 2 to 5 passed, 6 never again), the easiness factor, the
 * repetitions in the acquisition phase (after a failure) and in the retention phase, the lapses,
 * and the dates of the last and of the next review (epoch milliseconds in the table). A card
 * marked as learned (learned = 1) is out of every review.
 */
public final class Card {
    /** The easiness factor of a new card, as card_table's default. */
    public static final float DEFAULT_EASINESS = 2.5f;

    /**
     * The row id; it stays 0 until setId gives it, as no constructor sets it.
     */
    private int id;
    /**
     * The word's id within its book (1 to 600), or the flashcard id when the book is 7.
     */
    private int wordId;
    private int bookId;
    private int grade;
    private float easiness = DEFAULT_EASINESS;
    private int acqReps;
    private int retReps;
    private int lapses;
    private int acqRepsSinceLapse;
    private int retRepsSinceLapse;
    private Date lastLearnDate;
    private Date nextLearnDate;
    /**
     * An int flag, as stored in the table; only 1 counts as learned.
     */
    private int learned;

    /** A new card, due now. */
    public Card() {
        // One Date for both, so a new card's interval is exactly 0.
        Date now = new Date();
        this.lastLearnDate = now;
        this.nextLearnDate = now;
    }

    public Card(int wordId, int bookId) {
        this();
        this.wordId = wordId;
        this.bookId = bookId;
    }

    /** A copy, so that a rating can be applied without touching the card it was read from. */
    public Card(Card other) {
        this.id = other.id;
        this.wordId = other.wordId;
        this.bookId = other.bookId;
        this.grade = other.grade;
        this.easiness = other.easiness;
        this.acqReps = other.acqReps;
        this.retReps = other.retReps;
        this.lapses = other.lapses;
        this.acqRepsSinceLapse = other.acqRepsSinceLapse;
        this.retRepsSinceLapse = other.retRepsSinceLapse;
        // The dates are shared, not cloned: both cards point to the same Date objects, so they
        // must be replaced through the setters, not changed in place, to keep the copy apart.
        this.lastLearnDate = other.lastLearnDate;
        this.nextLearnDate = other.nextLearnDate;
        this.learned = other.learned;
    }

    /** Marked as learned: out of every review (the "never" rating, or marked learned). */
    public boolean isLearned() {
        return learned == 1;
    }

    /** Rated, and its last rating failed (grade 0 or 1). */
    public boolean isFailed() {
        // acqReps > 0 keeps a new card, whose grade is also 0, from counting as failed.
        return acqReps > 0 && grade < 2;
    }

    /** Whole days from the last review to the next one. */
    public int getInterval() {
        long millis = nextLearnDate.getTime() - lastLearnDate.getTime();
        // Divided as a double and rounded, so 23 or 25 hours still count as 1 day; 36 hours gives
        // 1.5, which rounds to 2.
        return (int) Math.round(millis / 86400000.0);
    }

    /** Wipes the progress: the card is new again and due now. */
    public void reset() {
        Date now = new Date();
        grade = 0;
        easiness = DEFAULT_EASINESS;
        acqReps = 0;
        retReps = 0;
        lapses = 0;
        acqRepsSinceLapse = 0;
        retRepsSinceLapse = 0;
        lastLearnDate = now;
        nextLearnDate = now;
        // Also clears the learned mark, so the card is back in review.
        learned = 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWordId() {
        return wordId;
    }

    public int getBookId() {
        return bookId;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public float getEasiness() {
        return easiness;
    }

    public void setEasiness(float easiness) {
        this.easiness = easiness;
    }

    public int getAcqReps() {
        return acqReps;
    }

    public void setAcqReps(int acqReps) {
        this.acqReps = acqReps;
    }

    public int getRetReps() {
        return retReps;
    }

    public void setRetReps(int retReps) {
        this.retReps = retReps;
    }

    public int getLapses() {
        return lapses;
    }

    public void setLapses(int lapses) {
        this.lapses = lapses;
    }

    public int getAcqRepsSinceLapse() {
        return acqRepsSinceLapse;
    }

    public void setAcqRepsSinceLapse(int acqRepsSinceLapse) {
        this.acqRepsSinceLapse = acqRepsSinceLapse;
    }

    public int getRetRepsSinceLapse() {
        return retRepsSinceLapse;
    }

    public void setRetRepsSinceLapse(int retRepsSinceLapse) {
        this.retRepsSinceLapse = retRepsSinceLapse;
    }

    public Date getLastLearnDate() {
        return lastLearnDate;
    }

    public void setLastLearnDate(Date lastLearnDate) {
        this.lastLearnDate = lastLearnDate;
    }

    public Date getNextLearnDate() {
        return nextLearnDate;
    }

    public void setNextLearnDate(Date nextLearnDate) {
        this.nextLearnDate = nextLearnDate;
    }

    public int getLearned() {
        return learned;
    }

    public void setLearned(int learned) {
        this.learned = learned;
    }
}
