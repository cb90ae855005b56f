package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeItemAnimator extends androidx.recyclerview.widget.s {
    private AnimationListener listener;

    public interface AnimationListener {
        void onAddStarting(RecyclerView.c0 item);

        void onAddFinished(RecyclerView.c0 item);

        void onRemoveFinished(RecyclerView.c0 item);

        void onChangeFinished(RecyclerView.c0 item);
    }

    /**
     * The overrides are final, so subclasses react through the protected hooks. Each hook runs
     * before the listener.
     */
    @Override
    public final void K(RecyclerView.c0 item) {
        onAddStarting(item);
        AnimationListener l;
        // The listener is read once into a local, so the null check and the call use the same
        // value.
        if ((l = listener) != null) {
            l.onAddStarting(item);
        }
    }

    @Override
    public final void L(RecyclerView.c0 item) {
        // Remove-start, change-start and move events reach only the hooks, never the listener.
        onRemoveStarting(item);
    }

    @Override
    public final void M(RecyclerView.c0 oldItem, boolean attach) {
        // The hook receives the attach flag, but the listener receives only the item.
        onChangeFinished(oldItem, attach);
        AnimationListener l;
        if ((l = listener) != null) {
            l.onChangeFinished(oldItem);
        }
    }

    @Override
    public final void N(RecyclerView.c0 item, boolean attach) {
        onChangeStarting(item, attach);
    }

    @Override
    public final void O(RecyclerView.c0 item) {
        onRemoveFinished(item);
        AnimationListener l;
        if ((l = listener) != null) {
            l.onRemoveFinished(item);
        }
    }

    @Override
    public final void P(RecyclerView.c0 item) {
        onMoveStarting(item);
    }

    @Override
    public final void Q(RecyclerView.c0 item) {
        onAddFinished(item);
        AnimationListener l;
        if ((l = listener) != null) {
            l.onAddFinished(item);
        }
    }

    @Override
    public final void R(RecyclerView.c0 item) {
        onMoveFinished(item);
    }

    protected void onAddStarting(RecyclerView.c0 item) {
    }

    protected void onRemoveStarting(RecyclerView.c0 item) {
    }

    protected void onChangeFinished(RecyclerView.c0 item, boolean oldItem) {
    }

    protected void onChangeStarting(RecyclerView.c0 item, boolean oldItem) {
    }

    protected void onRemoveFinished(RecyclerView.c0 item) {
    }

    protected void onMoveStarting(RecyclerView.c0 item) {
    }

    protected void onAddFinished(RecyclerView.c0 item) {
    }

    protected void onMoveFinished(RecyclerView.c0 item) {
    }

    public abstract boolean hasPendingAnimations();

    /**
     * Calls i() and returns true only when p() is false. Otherwise it does nothing and returns
     * false.
     */
    public boolean tryStartAnimations() {
        if (!p()) {
            i();
            return true;
        }
        return false;
    }
}
