package unnamed;

import java.lang.ref.WeakReference;

/**
 * Screen contract: takes a weak reference to a WordListView, refreshes its content and scrolls to
 * a position.
 */
public interface PracticeView extends Selectable {
   void attachPresenter(WeakReference<WordListView> reference);

   void refreshView();

   void scrollToPosition(int position);
}
