/*
 * Base RecyclerView item animator whose SimpleItemAnimator callbacks are final and forward to
 * overridable protected hooks. After the hook runs, the add-starting, add-finished,
 * remove-finished and change-finished events also go to an optional AnimationListener.
 * Remove-starting, change-starting and both move events go only to their hooks.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeItemAnimator extends androidx.recyclerview.widget.SimpleItemAnimator {
    /**
     * Optional observer; while it is null, no notifications are sent.
     */
    private AnimationListener listener;

    /**
     * Receives four of the forwarded events, each one after the matching protected hook has run.
     */
    public interface AnimationListener {
        void onAddStarting(RecyclerView.ViewHolder item);

        void onAddFinished(RecyclerView.ViewHolder item);

        void onRemoveFinished(RecyclerView.ViewHolder item);

        void onChangeFinished(RecyclerView.ViewHolder item);
    }

    @Override
    public final void onAddStarting(RecyclerView.ViewHolder item) {
        onAddStartingImpl(item);
        AnimationListener l;
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        if ((l = listener) != null) {
            l.onAddStarting(item);
        }
    }

    @Override
    public final void onRemoveStarting(RecyclerView.ViewHolder item) {
        onRemoveStartingImpl(item);
    }

    @Override
    public final void onChangeFinished(RecyclerView.ViewHolder oldItem, boolean attach) {
        onChangeFinishedImpl(oldItem, attach);
        AnimationListener l;
        if ((l = listener) != null) {
            // Only the old holder reaches the listener; the attach flag goes only to
            // onChangeFinishedImpl.
            l.onChangeFinished(oldItem);
        }
    }

    @Override
    public final void onChangeStarting(RecyclerView.ViewHolder item, boolean attach) {
        onChangeStartingItem(item, attach);
    }

    @Override
    public final void onRemoveFinished(RecyclerView.ViewHolder item) {
        onRemoveFinishedImpl(item);
        AnimationListener l;
        if ((l = listener) != null) {
            l.onRemoveFinished(item);
        }
    }

    @Override
    public final void onMoveStarting(RecyclerView.ViewHolder item) {
        onMoveStartingImpl(item);
    }

    @Override
    public final void onAddFinished(RecyclerView.ViewHolder item) {
        onAddFinishedImpl(item);
        AnimationListener l;
        if ((l = listener) != null) {
            l.onAddFinished(item);
        }
    }

    @Override
    public final void onMoveFinished(RecyclerView.ViewHolder item) {
        onMoveFinishedImpl(item);
    }

    /**
     * These hooks do nothing by default; subclasses override the ones they need.
     */
    protected void onAddStartingImpl(RecyclerView.ViewHolder item) {
    }

    protected void onRemoveStartingImpl(RecyclerView.ViewHolder item) {
    }

    protected void onChangeFinishedImpl(RecyclerView.ViewHolder item, boolean oldItem) {
    }

    protected void onChangeStartingItem(RecyclerView.ViewHolder item, boolean oldItem) {
    }

    protected void onRemoveFinishedImpl(RecyclerView.ViewHolder item) {
    }

    protected void onMoveStartingImpl(RecyclerView.ViewHolder item) {
    }

    protected void onAddFinishedImpl(RecyclerView.ViewHolder item) {
    }

    protected void onMoveFinishedImpl(RecyclerView.ViewHolder item) {
    }

    /**
     * Subclasses report whether animations are queued but not yet started.
     */
    public abstract boolean hasPendingAnimations();

    /**
     * Calls dispatchAnimationsFinished() and returns true only when isRunning() is false. Otherwise
     * it does nothing and returns false.
     */
    public boolean tryStartAnimations() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
            return true;
        }
        return false;
    }
}
