package unnamed;

/**
 * The spaced-repetition rules a review goes by: how a rating moves a card, and the states a card
 * is in. Ratings are 0 to 5 (0 and 1 failed, 2 to 5 passed; the evaluation buttons give 0, 2, 3,
 * 4 and 5); the "never" rating 6 is not scheduled, it marks the card as learned.
 */
public interface CardScheduler {

    /**
     * The card after this rating: a copy, the given card stays as it was. With noise, a long
     * interval is moved by a few days at random, so that cards learned together spread out.
     */
    Card applyRating(Card card, int rating, boolean noise);

    /** The days until the next review that this rating would give, without noise. */
    int nextInterval(Card card, int rating);

    /** Never rated: the first review offers the shorter button set. */
    boolean isFirstReview(Card card);

    /** Passed and in the retention phase, not marked as learned. */
    boolean isLearning(Card card);

    /** Its next review date has come (a new card is due at once). */
    boolean isReviewDue(Card card);

    /** Marked as learned, out of every review. */
    boolean isCompleted(Card card);
}
