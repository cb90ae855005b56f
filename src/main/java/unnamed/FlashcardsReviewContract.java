/*
 * Operations a flashcard review controller offers: tracking the current card and its live data,
 * holding the review view by weak reference, toggling progress, opening the review screen, and
 * finishing or dismissing it.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.flashcards.flashcardsReview.FlashcardsReviewView;

import java.lang.ref.WeakReference;
import androidx.lifecycle.MutableLiveData;

public interface FlashcardsReviewContract extends ReviewListener.Callbacks {
    Flashcard getCurrentReviewItem();

    MutableLiveData<Flashcard> getReviewLiveData();

    void hideProgress();

    void onReviewFinished();

    void openReviewScreen(FragmentActivity fragmentActivity);

    void setCurrentReviewItem(Flashcard flashcard);

    void setReviewItemRef(WeakReference<FlashcardsReviewView> weakReference);

    void showProgress();

    void dismissDialog();
}
