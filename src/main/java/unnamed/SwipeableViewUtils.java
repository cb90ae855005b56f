package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemViewHolder;

class SwipeableViewUtils {

    public static View findContainerView(RecyclerView.ViewHolder vh) {
        // Returns null for holders that are not SwipeableItemViewHolder.
        if (vh instanceof SwipeableItemViewHolder) {
            return getContainerView((SwipeableItemViewHolder) vh);
        } else {
            return null;
        }
    }

    public static View getContainerView(SwipeableItemViewHolder holder) {
        if (holder instanceof RecyclerView.ViewHolder) {
            View view = holder.getSwipeableContainerView();

            // The swipeable container must be a different view from the holder's itemView.
            // Returning that same view throws.
            if (view == ((RecyclerView.ViewHolder) holder).itemView) {
                throw new IllegalStateException(
                        "Inconsistency detected! getSwipeableContainerView() returns itemView");
            }

            return view;
        } else {
            return null;
        }
    }
}
