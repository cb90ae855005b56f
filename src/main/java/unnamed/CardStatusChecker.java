/*
 * Implements CardScheduler as the single shared scheduler. applyRating copies the card, lets
 * schedule move the copy's counters and return a day count, optionally adds noise, then stamps the
 * grade and both dates. nextInterval runs the same schedule on a throwaway copy, so previews never
 * disturb the card. The state checks read only the card and the clock. All calls through INSTANCE
 * share one Random.
 */
package unnamed;

import java.util.Date;
import java.util.Random;

/**
 * The scheduling rules of cards_db (card_table's counters: grade, easiness, acqReps, retReps,
 * lapses, acqRepsSinceLapse, retRepsSinceLapse, lastLearnDate, nextLearnDate), SM-2 as
 * Mnemosyne applies it:
 * <ul>
 * <li>A new card's first rating gives 0, 0, 1, 3, 4 or 5 days for the ratings 0 to 5.</li>
 * <li>A failed card (grade 0 or 1) failed again: due at once; passed: due in a day.</li>
 * <li>A passed card failed: a lapse, due at once, back to the acquisition phase.</li>
 * <li>A passed card passed again: the first time since it left the acquisition phase gives 6
 * days, later ones the days actually waited times the easiness, except that 2 or 3 given late
 * keep the scheduled interval, and so does 5 given early. When the review was on time or late the
 * easiness moves by -0.16 (2), -0.14 (3), 0 (4), +0.10 (5), never below 1.3.</li>
 * </ul>
 */
public final class CardStatusChecker implements CardScheduler {
    public static final CardStatusChecker INSTANCE = new CardStatusChecker();

    /**
     * Milliseconds in one day. Being a long, it makes interval * DAY a long product, so even long
     * intervals do not overflow int.
     */
    private static final long DAY = 86400000L;
    /**
     * Indexed by the first rating, clamped into 0 to 5.
     */
    private static final int[] INITIAL_INTERVALS = {0, 0, 1, 3, 4, 5};
    private static final float MIN_EASINESS = 1.3f;

    private final Random random = new Random();

    private CardStatusChecker() {
    }

    @Override
    public Card applyRating(Card card, int rating, boolean noise) {
        // The rated copy is returned, and the caller's card is untouched until it saves the
        // result.
        Card rated = new Card(card);
        long now = System.currentTimeMillis();
        int interval = schedule(rated, rating, now);
        if (noise) {
            interval += intervalNoise(interval);
        }
        rated.setGrade(rating);
        rated.setLastLearnDate(new Date(now));
        // For example, 6 days gives now + 518400000 ms, and interval 0 makes the card due at once.
        rated.setNextLearnDate(new Date(now + interval * DAY));
        return rated;
    }

    @Override
    public int nextInterval(Card card, int rating) {
        // A copy is needed because schedule mutates the card it is given.
        return schedule(new Card(card), rating, System.currentTimeMillis());
    }

    @Override
    public boolean isFirstReview(Card card) {
        return card.getAcqReps() == 0;
    }

    @Override
    public boolean isLearning(Card card) {
        return !card.isLearned() && card.getAcqReps() > 0 && card.getGrade() >= 2;
    }

    @Override
    public boolean isReviewDue(Card card) {
        return card.getNextLearnDate().getTime() <= System.currentTimeMillis();
    }

    @Override
    public boolean isCompleted(Card card) {
        return card.isLearned();
    }

    /** Moves the counters of the card for this rating and gives the new interval in days. */
    private int schedule(Card card, int rating, long now) {
        int oldGrade = card.getGrade();
        int scheduled = card.getInterval();
        // Reviews on the day of the last one count as a day waited, so that no interval is 0.
        int actual = Math.max(1, (int) ((now - card.getLastLearnDate().getTime()) / DAY));
        if (card.getAcqReps() == 0) {
            card.setAcqReps(1);
            card.setAcqRepsSinceLapse(1);
            // Clamping keeps ratings outside 0 to 5 in range: 6 uses index 5 (5 days) and a
            // negative rating uses index 0.
            return INITIAL_INTERVALS[Math.min(Math.max(rating, 0), 5)];
        }
        // The previous grade decides the phase: below 2, the card is still being acquired.
        if (oldGrade < 2) {
            card.setAcqReps(card.getAcqReps() + 1);
            card.setAcqRepsSinceLapse(card.getAcqRepsSinceLapse() + 1);
            return rating < 2 ? 0 : 1;
        }
        // A lapse zeroes both since-lapse counters, so the next pass counts as the first again and
        // gets 6 days.
        if (rating < 2) {
            card.setRetReps(card.getRetReps() + 1);
            card.setLapses(card.getLapses() + 1);
            card.setAcqRepsSinceLapse(0);
            card.setRetRepsSinceLapse(0);
            return 0;
        }
        card.setRetReps(card.getRetReps() + 1);
        card.setRetRepsSinceLapse(card.getRetRepsSinceLapse() + 1);
        // Easiness moves only when the review was on time or late. For example, 2.5 with rating 2
        // becomes 2.34, and 1.4 with rating 2 would be 1.24, so it is clamped to 1.3.
        if (actual >= scheduled) {
            float easiness = card.getEasiness();
            if (rating == 2) {
                easiness -= 0.16f;
            } else if (rating == 3) {
                easiness -= 0.14f;
            } else if (rating == 5) {
                easiness += 0.10f;
            }
            card.setEasiness(Math.max(easiness, MIN_EASINESS));
        }
        int interval;
        if (card.getRetRepsSinceLapse() == 1) {
            interval = 6;
        } else if (rating == 2 || rating == 3) {
            // For example, scheduled 10 days, waited 8, easiness 2.5, rating 3: round(8 * 2.5) =
            // 20. Waited 15 instead: the interval stays 10, though easiness still drops.
            interval = actual <= scheduled ? Math.round(actual * card.getEasiness()) : scheduled;
        } else if (rating == 4) {
            interval = Math.round(actual * card.getEasiness());
        } else {
            // This branch takes rating 5 and any other rating above 4 that reaches here.
            interval = actual < scheduled ? scheduled : Math.round(actual * card.getEasiness());
        }
        // Never below a day once the card has passed.
        return Math.max(interval, 1);
    }

    /** 0 for 0 days; 0 or 1 for a day; -1 to 1 up to 10 days; -3 to 3 up to 60; else 5% either way. */
    private int intervalNoise(int interval) {
        if (interval == 0) {
            return 0;
        }
        if (interval == 1) {
            return random.nextInt(2);
        }
        if (interval <= 10) {
            return random.nextInt(3) - 1;
        }
        if (interval <= 60) {
            return random.nextInt(7) - 3;
        }
        // For example, 100 days gives a spread of 5, so -5 to 5; 61 days gives round(3.05) = 3.
        int spread = Math.round(interval * 0.05f);
        return random.nextInt(2 * spread + 1) - spread;
    }
}
