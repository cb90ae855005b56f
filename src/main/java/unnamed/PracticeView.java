package unnamed;

import java.lang.ref.WeakReference;

/**
 * Screen contract: takes a weak reference to a WordListView, refreshes its content and scrolls to
 * a position.
 */
public interface PracticeView extends Selectable, Presenter {
   void attachPresenter(WeakReference<WordListView> reference);

   void refreshView();

   void scrollToPosition(int position);

   /**
    * The menu's play item while the word list is shown: plays the unit's words.
    */
   void onPlayClicked();
}
