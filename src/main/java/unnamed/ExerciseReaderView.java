/*
 * Screen contract, extending BaseView, through which callers end reading, open another activity,
 * pass a weakly held reader view, and switch among the progress, empty and retry displays.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.flashcards.flashcardsReader.FlashcardsReaderView;

import java.lang.ref.WeakReference;

public interface ExerciseReaderView extends BaseView {
    
    void finishReading();
    
    void openActivity(FragmentActivity endActivity);
    
    void hideProgress();
    
    void showEmptyState();
    
    void setReaderView(WeakReference<FlashcardsReaderView> readerRef);
    
    void showRetry();
}
