/*
 * Couples the text-to-speech base with one review session. getCallbacks hands that same session to
 * every page, so ratings from all pages land in one place.
 */
package unnamed;

import com.dordario.eew.view.flashcards.flashcardsReview.FlashcardsReviewPresenter;
import com.dordario.eew.view.flashcards.flashcardsReview.FlashcardsReviewView;

/**
 * The review of flashcards a host screen (ReviewActivity, FlashcardsActivity) gives its flashcard
 * pages as their ReviewListener: its own review session (FlashcardReviewPresenter), which the
 * pages' ratings go to, and text-to-speech (TextToSpeechFragment, once onAttach gave it a
 * context). The session's ratings are those of a review (isPreview: the card is rated as it is, as
 * WordReviewPresenter does in review mode). Pausing the host stops speaking.
 */
public final class FlashcardsReviewPresenterImpl extends TextToSpeechFragment<FlashcardsReviewView> implements FlashcardsReviewPresenter {
    /**
     * Created once per presenter and never replaced, so every getCallbacks call returns the same
     * object.
     */
    private final FlashcardsReviewContract session = new FlashcardReviewPresenter();

    /** The session the pages report to: the due flashcards, the ones to repeat. */
    @Override
    public ReviewListener.Callbacks getCallbacks() {
        return this.session;
    }

    @Override
    public boolean isPreview() {
        return true;
    }

    @Override
    public void onPause() {
        stopSpeaking();
    }

    @Override
    public void onDestroy() {
        // The session's dialog is dismissed before the base class tears down, so no open dialog
        // outlives the host.
        this.session.dismissDialog();
        super.onDestroy();
    }
}
