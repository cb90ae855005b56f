package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.flashcards.flashcardsReview.FlashcardsReviewView;

import java.lang.ref.WeakReference;

/**
 * Operations of the flashcard review screen: the current item, its live data, progress display,
 * finishing and dialog dismissal.
 */
public interface FlashcardsReviewContract extends ReviewListener.Callbacks {
    Flashcard getCurrentReviewItem();

    androidx.lifecycle.q<Flashcard> getReviewLiveData();

    void hideProgress();

    void onReviewFinished();

    void openReviewScreen(FragmentActivity fragmentActivity);

    void setCurrentReviewItem(Flashcard flashcard);

    void setReviewItemRef(WeakReference<FlashcardsReviewView> weakReference);

    void showProgress();

    void dismissDialog();
}
