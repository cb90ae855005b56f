/*
 * Carries four immutable flags naming which groups of user data a reset or restore touches; the
 * repository reads them through the includes… getters. Both Companion factories give the all-true
 * record, so a caller wanting a partial operation must build one with the constructor.
 */
package unnamed;

/**
 * Which parts of the user's data a reset or a restore takes in (CardRepository.clearBookData and
 * restoreFromBackup): the learning data (cards, their last ratings and the exercise answers), the
 * edited words and readings, the flashcards, the bookmarks.
 */
public final class CardTableRecord {
    /**
     * A shared holder of the factories; its private constructor allows only this one.
     */
    public static final Companion Companion = new Companion();

    private final boolean cards;
    private final boolean editedCards;
    private final boolean flashcards;
    private final boolean bookmarks;

    public CardTableRecord(boolean cards, boolean editedCards, boolean flashcards, boolean bookmarks) {
        this.cards = cards;
        this.editedCards = editedCards;
        this.flashcards = flashcards;
        this.bookmarks = bookmarks;
    }

    public boolean includesCards() {
        return cards;
    }

    public boolean includesEditedCards() {
        return editedCards;
    }

    public boolean includesFlashcards() {
        return flashcards;
    }

    public boolean includesBookmarks() {
        return bookmarks;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Everything: the record of a restore of a whole backup. */
        public CardTableRecord create() {
            // Identical to createDefault; the two names only tell a restore from a reset at the
            // call site.
            return new CardTableRecord(true, true, true, true);
        }

        /** Everything: the record of a reset of all user data. */
        public CardTableRecord createDefault() {
            return new CardTableRecord(true, true, true, true);
        }
    }
}
