/*
 * A flashcard with a fixed id and fixed texts, plus two mutable slots, the card record and its
 * stats, that are attached after construction. getState derives the learning state from the card
 * alone. No card, or a card that is neither learned, learning nor failed, counts as NOT_STARTED.
 */
package unnamed;

import com.dordario.eew.view.unit.fragment.objects.WordLearningState;

/**
 * A flashcard of the user's own: a row of cards_db's flashcards table, with its learning data and
 * last rating, which are kept under book 7 and the flashcard's id.
 */
public final class Flashcard implements ItemModel {
    private final long id;
    private final String title;
    private final String question;
    private final String answer;
    private Card card;
    /**
     * Set independently of card; getState never reads it.
     */
    private CardStats stats;

    public Flashcard(long id, String title, String question, String answer) {
        this.id = id;
        this.title = title;
        this.question = question;
        this.answer = answer;
    }

    public long getId() {
        return id;
    }

    @Override
    public long getItemId() {
        // The list item id is the flashcard's own id, so it always equals getId.
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    /** Null while the flashcard was never rated. */
    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public CardStats getStats() {
        return stats;
    }

    public void setStats(CardStats stats) {
        this.stats = stats;
    }

    /** The same states as a word's in the unit list (CardRepository.getWordLearningStates). */
    public WordLearningState getState() {
        Card card = this.card;
        if (card == null) {
            return WordLearningState.NOT_STARTED;
        }
        // Learned is tested before learning and failed, so a card flagged both learned and failed
        // reports LEARNED.
        if (card.isLearned()) {
            return WordLearningState.LEARNED;
        }
        if (CardStatusChecker.INSTANCE.isLearning(card)) {
            return WordLearningState.LEARNING;
        }
        return card.isFailed() ? WordLearningState.FAILED : WordLearningState.NOT_STARTED;
    }
}
