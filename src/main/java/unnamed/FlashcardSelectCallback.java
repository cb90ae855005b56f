/*
 * Adapts the review dialog's one-argument Kotlin callback to the presenter: a selected non-null
 * Flashcard is shown through showCardOf, and the call returns Unit as Kotlin function types
 * require.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class FlashcardSelectCallback extends Lambda implements Function1 {
    final FlashcardReviewPresenter presenter;

    public final void onCardSelected(Flashcard flashcard) {
        if (flashcard != null) {
            FlashcardReviewPresenter.showCardOf(presenter, flashcard);
        }
    }

    @Override
    public Object invoke(Object object) {
        onCardSelected((Flashcard) object);
        return Unit.INSTANCE;
    }

    FlashcardSelectCallback(FlashcardReviewPresenter presenter) {
        // Arity 1, as the Lambda base expects.
        super(1);
        this.presenter = presenter;
    }
}
