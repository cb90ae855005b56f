/*
 * Subclasses supply the list, the row layout and the presenter; this class maps them onto
 * RecyclerView's adapter calls and the swipe manager's callbacks. Binding gives each holder its
 * model and the presenter. A swipe's start is passed to onBindItem and its background to
 * onBindViewHolderPayload. A finished swipe is reported only for a valid position with a left or
 * right result. The list is read afresh on every call, so changes to it must be followed by the
 * matching notify calls.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

import java.util.List;

/**
 * A list whose rows slide left or right (advrecyclerview's RecyclerViewSwipeManager wraps it).
 * Rows are named by their model's id (stable ids). The presenter hears of a row's click from the
 * holder, may refuse a swipe (isSupported), and is told the row a swipe started on (through
 * onBindItem) and the swipe's result (taskProgressed with RESULT_SWIPED_LEFT or _RIGHT); the row
 * then slides back.
 */
public abstract class BaseItemAdapter<M extends ItemModel, P extends TaskListener<M>, VH extends BaseItemAdapter.BaseItemViewHolder<M, P>>
        extends RecyclerView.Adapter<VH> implements SwipeableItemAdapter<VH>, ItemAdapterDelegate<VH> {

    public abstract List<M> getItemList();

    public abstract int getItemLayoutId();

    public abstract P getPresenter();

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
     * layout params.
     */
    public final View inflateItem(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
    }

    @Override
    public int getItemCount() {
        return getItemList().size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids identify rows by this value, so each model's id must be unique.
        return getItemList().get(position).getItemId();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getItemList().get(position), getPresenter());
    }

    @Override
    public int onGetSwipeReactionType(VH holder, int position, int x, int y) {
        // Asked on each touch. A refusal returns CAN_NOT_SWIPE_BOTH_H, so the row stays put in
        // both directions.
        return getPresenter().isSupported(position)
                ? SwipeableItemConstants.REACTION_CAN_SWIPE_BOTH_H
                : SwipeableItemConstants.REACTION_CAN_NOT_SWIPE_BOTH_H;
    }

    @Override
    public void onSwipeItemStarted(VH holder, int position) {
        onBindItem(position);
    }

    @Override
    public void onSetSwipeBackground(VH holder, int position, int type) {
        onBindViewHolderPayload(holder, position, type);
    }

    @Override
    public SwipeResultAction onSwipeItem(VH holder, int position, int result) {
        // Skips a position gone stale after a list change, and ignores any other result, such as a
        // cancelled swipe.
        if (position >= 0 && position < getItemList().size()
                && (result == SwipeableItemConstants.RESULT_SWIPED_LEFT || result == SwipeableItemConstants.RESULT_SWIPED_RIGHT)) {
            getPresenter().taskProgressed(getItemList().get(position), result);
        }
        // The default action does nothing, so the row slides back instead of being removed. Any
        // removal is left to the presenter and the list owner.
        return new SwipeResultActionDefault();
    }

    /**
     * A row whose card (getCardView) is the part that slides.
     */
    public abstract static class BaseItemViewHolder<M, P> extends AbstractSwipeableItemViewHolder {
        public BaseItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract View getCardView();

        public abstract void bind(M item, P presenter);

        @Override
        public View getSwipeableContainerView() {
            // Only the card moves; the rest of itemView stays in place behind it.
            return getCardView();
        }
    }
}
