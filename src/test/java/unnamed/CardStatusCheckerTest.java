/*
 * Plain JUnit tests of the rating rules. Each one builds a card by hand or from new, then checks
 * its interval, easiness, lapses and due state after applyRating. Several blocks rate one starting
 * card more than once and expect every result as if that card had been rated alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/** How a rating moves a card (CardStatusChecker, the rules of cards_db's card_table). */
public class CardStatusCheckerTest {
    private static final long DAY = 86400000L;
    private final CardScheduler scheduler = CardStatusChecker.INSTANCE;

    /** A card last reviewed the given days ago, due after the scheduled days. */
    private static Card reviewed(int grade, int acqReps, int retRepsSinceLapse, int daysAgo, int scheduledDays) {
        Card card = new Card(41, 2);
        // Card(41, 2) is word 41 of book 2. The due date is the last review plus scheduledDays, so
        // equal daysAgo and scheduledDays means the card is reviewed exactly on time.
        long last = System.currentTimeMillis() - daysAgo * DAY;
        card.setGrade(grade);
        card.setAcqReps(acqReps);
        card.setAcqRepsSinceLapse(acqReps);
        card.setRetRepsSinceLapse(retRepsSinceLapse);
        card.setLastLearnDate(new Date(last));
        card.setNextLearnDate(new Date(last + scheduledDays * DAY));
        return card;
    }

    @Test
    public void aFailedCardIsDueAtOnceUntilItPassesThenTheNextDay() {
        // A 0 and then a 1 both fail. Each adds an acquisition repetition, leaving two, and each
        // leaves a 0-day interval, so the card stays due.
        Card failed = scheduler.applyRating(new Card(41, 2), 0, false);
        assertTrue(failed.isFailed());
        assertFalse(scheduler.isLearning(failed));
        assertTrue(scheduler.isReviewDue(failed));

        Card again = scheduler.applyRating(failed, 1, false);
        assertEquals(0, again.getInterval());
        assertEquals(2, again.getAcqReps());
        assertTrue(scheduler.isReviewDue(again));

        // A 3 after failing passes with one day, so the card is learning and not due yet.
        Card passed = scheduler.applyRating(again, 3, false);
        assertEquals(1, passed.getInterval());
        assertFalse(passed.isFailed());
        assertTrue(scheduler.isLearning(passed));
        assertFalse(scheduler.isReviewDue(passed));
    }

    @Test
    public void aPassedCardWaitsSixDaysThenTheDaysWaitedTimesItsEasiness() {
        // This first review after acquisition waited 4 days, yet a 4 gives 6 days and one
        // retention repetition.
        Card first = scheduler.applyRating(reviewed(4, 1, 0, 4, 4), 4, false);
        assertEquals(6, first.getInterval());
        assertEquals(1, first.getRetRepsSinceLapse());

        // Reviewed on time after 6 days: 4 keeps the easiness 2.5, 2 and 3 lower it, 5 raises it.
        Card card = reviewed(4, 1, 1, 6, 6);
        // 15 = 6 × 2.5. Then 6 × 2.6 = 15.6 rounds to 16, while 6 × 2.36 = 14.16 and 6 × 2.34 =
        // 14.04 both give 14.
        assertEquals(15, scheduler.applyRating(card, 4, false).getInterval());
        assertEquals(2.5f, scheduler.applyRating(card, 4, false).getEasiness(), 0.001f);
        assertEquals(16, scheduler.applyRating(card, 5, false).getInterval());
        assertEquals(2.6f, scheduler.applyRating(card, 5, false).getEasiness(), 0.001f);
        assertEquals(14, scheduler.applyRating(card, 3, false).getInterval());
        assertEquals(2.36f, scheduler.applyRating(card, 3, false).getEasiness(), 0.001f);
        assertEquals(14, scheduler.applyRating(card, 2, false).getInterval());
        assertEquals(2.34f, scheduler.applyRating(card, 2, false).getEasiness(), 0.001f);

        // Reviewed early (2 of 6 days): the easiness stays, a 5 keeps the scheduled 6 days.
        Card early = reviewed(4, 1, 1, 2, 6);
        // 2 waited days × 2.5 would be 5, but the interval stays at the 6 days already scheduled.
        assertEquals(6, scheduler.applyRating(early, 5, false).getInterval());
        assertEquals(2.5f, scheduler.applyRating(early, 5, false).getEasiness(), 0.001f);
    }

    @Test
    public void aPassedCardThatFailsLapsesAndIsDueAtOnce() {
        Card card = reviewed(4, 1, 2, 15, 15);
        Card lapsed = scheduler.applyRating(card, 0, false);
        assertEquals(0, lapsed.getInterval());
        assertEquals(1, lapsed.getLapses());
        assertEquals(0, lapsed.getRetRepsSinceLapse());
        assertTrue(lapsed.isFailed());
        assertTrue(scheduler.isReviewDue(lapsed));

        Card relearned = scheduler.applyRating(lapsed, 4, false);
        assertEquals(1, relearned.getInterval());
        // After relearning, the first retention review (count 0, one lapse) gives 6 days again,
        // like the first review in the test above.
        Card back = reviewed(4, 2, 0, 1, 1);
        back.setLapses(1);
        assertEquals(6, scheduler.applyRating(back, 4, false).getInterval());
    }

    @Test
    public void theEasinessNeverFallsBelowOnePointThree() {
        Card card = reviewed(4, 1, 3, 10, 10);
        card.setEasiness(1.35f);
        // A 2 took 0.16 off above (2.5 to 2.34), and the same from 1.35 would leave 1.19. Easiness
        // is held at 1.3 instead, and 10 days × 1.3 gives 13.
        Card rated = scheduler.applyRating(card, 2, false);
        assertEquals(1.3f, rated.getEasiness(), 0.001f);
        assertEquals(13, rated.getInterval());
    }
}
