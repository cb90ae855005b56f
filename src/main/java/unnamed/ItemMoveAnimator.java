/*
 * Base for move animations of RecyclerView items, built on BaseItemAnimator with MoveAnimationInfo
 * records. Subclasses supply animateMove. The two hooks forward to the host's dispatchMoveStarting
 * and dispatchMoveFinished, and log under "ARVItemMoveAnimMgr" while isHostAnimating is true.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemMoveAnimator extends BaseItemAnimator<MoveAnimationInfo> {
    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    public ItemMoveAnimator(SwipeItemAnimator swipeItemAnimator) {
        super(swipeItemAnimator);
    }

    public long getMoveDuration() {
        return this.host.getMoveDuration();
    }

    @Override // unnamed.BaseItemAnimator
    protected boolean matchesItemHolder(MoveAnimationInfo info, RecyclerView.ViewHolder holder) {
        // A null holder matches any info that has a holder; otherwise the holders must be
        // identical. On a match the info's own holder goes through onRemoveStarted and
        // onAddFinished and is then bound.
        RecyclerView.ViewHolder infoHolder = info.holder;
        if (infoHolder == null || (holder != null && infoHolder != holder)) {
            return false;
        }
        onRemoveStarted(info, infoHolder);
        onAddFinished(info, info.holder);
        info.bind(info.holder);
        return true;
    }

    @Override // unnamed.BaseItemAnimator
    public void onAddCancelled(MoveAnimationInfo info, RecyclerView.ViewHolder holder) {
        if (isHostAnimating()) {
            Log.d("ARVItemMoveAnimMgr", "dispatchMoveStarting(" + holder + ")");
        }
        // A cancelled add is reported to the host as a move starting.
        this.host.dispatchMoveStarting(holder);
    }

    @Override // unnamed.BaseItemAnimator
    public void onAddFinished(MoveAnimationInfo info, RecyclerView.ViewHolder holder) {
        if (isHostAnimating()) {
            Log.d("ARVItemMoveAnimMgr", "dispatchMoveFinished(" + holder + ")");
        }
        this.host.dispatchMoveFinished(holder);
    }
}
