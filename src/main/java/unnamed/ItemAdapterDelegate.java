package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a swipeable list adapter (BaseItemAdapter) leaves to its subclass: the background a row
 * shows behind it while it is swiped, and the row a swipe started on.
 */
public interface ItemAdapterDelegate<VH extends RecyclerView.ViewHolder> {
    /**
     * The swipe background of the row (SwipeableItemConstants.DRAWABLE_SWIPE_*): 0 none, 1 swiped
     * to the left, 3 swiped to the right.
     */
    void onBindViewHolderPayload(VH holder, int position, int payload);

    /** A swipe started on the row at this position. */
    void onBindItem(int position);
}
