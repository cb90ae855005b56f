/*
 * getCallbacks may return null, so a page must check it before reporting; speak and stopSpeaking
 * let the page use the host screen's speech.
 */
package unnamed;

/**
 * What a flashcard page (FlashcardFragment and its rating presenter, unnamed.ReviewPresenter) asks
 * of the review screen it is shown in: the review session to report to, whether the review is a
 * preview, and the screen's text-to-speech.
 */
public interface ReviewListener {

    /** The session told of each rating; null when there is none. */
    Callbacks getCallbacks();

    /** A preview rates the card as it is, without the confirmation of a repeated rating. */
    boolean isPreview();

    void speak(String text);

    void stopSpeaking();

    /**
     * The review session's order of cards, told by a page when its card was rated (card id,
     * rating), marked as never to review (card id), when it should go on to the next card (the
     * card just saved, or null), and before a rating is applied (onDetach).
     */
    interface Callbacks {

        /** Calls {@link #loadNext(Card)} the way a Kotlin caller leaving out the card does. */
        DefaultImpls instance = new DefaultImpls();

        void onCardRated(long cardId, int rating);

        void onCardAnswered(long cardId);

        void loadNext(Card card);

        void onDetach();

        /**
         * Unlike the other reports, this one takes the Flashcard itself rather than an id.
         */
        void removeCard(Flashcard flashcard);

        final class DefaultImpls {
            /**
             * Package-private; callers reach it through the shared instance field.
             */
            DefaultImpls() {
            }

            /** Bit 0 of the mask: no card (null). */
            public void notifyListener(Callbacks callbacks, Card card, int mask, Object marker) {
                // Only bit 0 is read: a mask of 1 or 3 sends null, a mask of 0 or 2 sends the
                // card, and marker is ignored.
                callbacks.loadNext((mask & 1) != 0 ? null : card);
            }
        }
    }
}
