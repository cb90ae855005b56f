/*
 * Contract for a screen that owns a RecyclerView, adding adapter, decoration, loading and progress
 * calls to the DialogHelper methods.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerScreen extends DialogHelper {
   RecyclerView getRecyclerView();

   void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);

   void addItemDecoration(RecyclerView.ItemAnimator animator);

   void setLoading(boolean loading);

   void showProgress(boolean show, int progress);

   public static final class DefaultImpls {
      // Default-argument helper: bit 2 of the mask means progress falls back to -1
      public static void showProgressDefault(RecyclerScreen screen, boolean show, int progress, int mask, Object handler) {
         // A non-null handler marks a super call with default arguments, which this bridge cannot
         // perform.
         if(handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showProgress");
         }
         // Mask 2 with progress 50 calls showProgress(show, -1); mask 0 passes 50 unchanged.
         screen.showProgress(show, (mask & 2) != 0 ? -1 : progress);
      }
   }
}
