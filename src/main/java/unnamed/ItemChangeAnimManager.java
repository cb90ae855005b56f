/*
 * Abstract change-animation stage built on BaseItemAnimator, where each ChangeAnimationInfo holds
 * an old and a new holder and subclasses animate each side separately. animateItemImpl starts the
 * old-side and new-side animations for whichever holders are present. Start and finish events go
 * to the host with a flag telling whether the holder is the old view.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemChangeAnimManager extends BaseItemAnimator<ChangeAnimationInfo> {
    protected abstract void animateNewChange(ChangeAnimationInfo info);

    protected abstract void animateOldChange(ChangeAnimationInfo info);

    public abstract boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY);

    public ItemChangeAnimManager(SwipeItemAnimator swipeItemAnimator) {
        super(swipeItemAnimator);
    }

    @Override
    public void onAddCancelled(ChangeAnimationInfo info, RecyclerView.ViewHolder holder) {
        // Reports a change start to the host, with isOldView true only when holder is the info's
        // old holder.
        boolean isOldView = holder == info.oldHolder;
        if (isHostAnimating()) {
            Log.d("ARVItemChangeAnimMgr", "dispatchChangeStarting(" + holder + ")");
        }
        host.dispatchChangeStarting(holder, isOldView);
    }

    @Override
    protected boolean matchesItemHolder(ChangeAnimationInfo info, RecyclerView.ViewHolder holder) {
        RecyclerView.ViewHolder oldHolder = info.oldHolder;
        // A null holder matches both sides; otherwise only the side holding that exact holder is
        // processed, running start and then finish before info.bind is called with it.
        if (oldHolder != null && (holder == null || oldHolder == holder)) {
            onRemoveStarted(info, oldHolder);
            onAddFinished(info, info.oldHolder);
            info.bind(info.oldHolder);
        }
        RecyclerView.ViewHolder newHolder = info.newHolder;
        if (newHolder != null && (holder == null || newHolder == holder)) {
            onRemoveStarted(info, newHolder);
            onAddFinished(info, info.newHolder);
            info.bind(info.newHolder);
        }
        // True only when both holder fields are null after the calls above.
        return info.oldHolder == null && info.newHolder == null;
    }

    public long getChangeDuration() {
        return host.getChangeDuration();
    }

    @Override
    protected void animateItemImpl(ChangeAnimationInfo info) {
        RecyclerView.ViewHolder oldHolder = info.oldHolder;
        if (oldHolder != null) {
            animateOldChange(info);
        }
        RecyclerView.ViewHolder newHolder = info.newHolder;
        if (newHolder != null) {
            animateNewChange(info);
        }
    }

    @Override
    public void onAddFinished(ChangeAnimationInfo info, RecyclerView.ViewHolder holder) {
        boolean isOldView = holder == info.oldHolder;
        if (isHostAnimating()) {
            Log.d("ARVItemChangeAnimMgr", "dispatchChangeFinished(" + holder + ")");
        }
        host.dispatchChangeFinished(holder, isOldView);
    }
}
