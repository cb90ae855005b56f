package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SwipeableViewUtils {

    public static View findContainerView(RecyclerView.c0 vh) {
        // Returns null for holders that are not SwipeableViewHolder.
        if (vh instanceof SwipeableViewHolder) {
            return getContainerView((SwipeableViewHolder) vh);
        } else {
            return null;
        }
    }

    public static View getContainerView(SwipeableViewHolder holder) {
        if (holder instanceof RecyclerView.c0) {
            View view = holder.getSwipeableContainerView();

            // The swipeable container must be a different view from the holder's g_3 view.
            // Returning that same view throws.
            if (view == ((RecyclerView.c0) holder).g_3) {
                throw new IllegalStateException(
                        "Inconsistency detected! getSwipeableContainerView() returns itemView");
            }

            return view;
        } else {
            return null;
        }
    }
}
