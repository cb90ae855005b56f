/*
 * Moves item animations through three stages. Items queued with addPendingItem wait in
 * pendingAdditions. dispatchPendingAdditions turns them into a batch whose runnable is posted with
 * a delay, and startAddAnimator registers a holder in animatingViewHolders while its
 * ViewPropertyAnimatorCompat runs. Subclasses supply holder matching, the lifecycle hooks and
 * animateItemImpl, which runItemAnimation calls once per item. When an animation ends,
 * ItemAnimatorListener calls the finished hooks, rebinds the item, drops the holder and asks the
 * host SwipeItemAnimator to try starting more animations; hasPendingAnimations stays true while
 * any stage is non-empty.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks pending, batched and running item animations and drives them
 * through a {@link ViewPropertyAnimatorCompat}.
 */
public abstract class BaseItemAnimator<T extends ViewHolderBinder> {

    /**
     * Holders whose add animation was started by startAddAnimator; an entry leaves in the
     * listener's onAnimationEnd or through removeAnimatingViewHolder, and cancelAll cancels the
     * animator of every view listed here.
     */
    protected final List<RecyclerView.ViewHolder> animatingViewHolders;
    protected final List<T> pendingAdditions;
    protected final SwipeItemAnimator host;
    /**
     * Each inner list is one dispatched group waiting for its delayed runnable; the runnable
     * removes it after running, and endBatchedAnimation can empty or drop it earlier.
     */
    protected final List<List<T>> batches;
    /**
     * Static, so every instance shares one interpolator; startAnimation creates it lazily from a
     * new ValueAnimator's default.
     */
    private static TimeInterpolator interpolator;

    public BaseItemAnimator(SwipeItemAnimator swipeAnimator) {
        this.host = swipeAnimator;
        pendingAdditions = new ArrayList<>();
        animatingViewHolders = new ArrayList<>();
        batches = new ArrayList<>();
    }

    /**
     * The end*Animation methods use this to pick the entries that belong to a holder, and they
     * also call it with a null holder when ending everything, so implementations must accept null.
     */
    protected abstract boolean matchesItemHolder(T data, RecyclerView.ViewHolder item);

    public abstract void onAddFinished(T data, RecyclerView.ViewHolder item);

    protected abstract void onAddStarted(T data, RecyclerView.ViewHolder item);

    public abstract void onAddCancelled(T data, RecyclerView.ViewHolder item);

    protected abstract void onRemoveStarted(T data, RecyclerView.ViewHolder item);

    protected abstract void onRemoveFinished(T data, RecyclerView.ViewHolder item);

    /**
     * Rejecting null here means cancelAll never dereferences a null holder.
     */
    private void addAnimatingViewHolder(RecyclerView.ViewHolder item) {
        if (item == null) {
            throw new IllegalStateException("item is null");
        }
        animatingViewHolders.add(item);
    }

    public void cancelAll() {
        List<RecyclerView.ViewHolder> viewHolders = animatingViewHolders;
        // Cancels each view's animator but leaves the holder in the list; in this class a holder
        // leaves only in onAnimationEnd or removeAnimatingViewHolder.
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = viewHolders.get(i);
            ViewCompat.animate(holder.itemView).cancel();
        }
    }

    protected abstract void animateItemImpl(T data);

    void runItemAnimation(T data) {
        animateItemImpl(data);
    }

    protected final boolean isHostAnimating() {
        return host.hasPendingAnimations();
    }

    /**
     * Runs after every finished add animation so the host can start whatever it still has queued.
     */
    protected void onDispatchFinished() {
        host.tryStartAnimations();
    }

    public void endAllBatchedAnimations() {
        endBatchedAnimation(null);
    }

    public void endAllPendingAnimations() {
        endPendingAnimation(null);
    }

    /**
     * Forwards to host.endAnimation for the holder; startAnimation calls it after setting the
     * interpolator.
     */
    protected void hostStartAnimation(RecyclerView.ViewHolder item) {
        host.endAnimation(item);
    }

    /**
     * With except null, every batch is emptied and removed; with a holder, only the entries that
     * matchesItemHolder pairs with it are removed, and a batch left empty is dropped. Emptying a
     * batch in place also empties the list its posted runnable iterates, so that runnable later
     * animates nothing.
     */
    public void endBatchedAnimation(RecyclerView.ViewHolder except) {
        final List<List<T>> batches = this.batches;
        for (int i = batches.size() - 1; i >= 0; i--) {
            final List<T> batch = batches.get(i);
            // Both loops run backwards so that removing at j, or removing a whole batch, leaves
            // lower indices valid.
            for (int j = batch.size() - 1; j >= 0; j--) {
                T anim = batch.get(j);
                boolean match = matchesItemHolder(anim, except);
                if (match) {
                    if (except != null) {
                        batch.remove(j);
                    }
                }
            }
            if (except == null) {
                batch.clear();
            }
            if (batch.isEmpty()) {
                batches.remove(batch);
            }
        }
    }

    /**
     * Applies the endBatchedAnimation rule to the not-yet-dispatched list: null clears it, and a
     * holder removes only its matching entries.
     */
    public void endPendingAnimation(RecyclerView.ViewHolder except) {
        final List<T> additions = this.pendingAdditions;
        for (int j = additions.size() - 1; j >= 0; j--) {
            T anim = additions.get(j);
            boolean match = matchesItemHolder(anim, except);
            if (match) {
                if (except != null) {
                    additions.remove(j);
                }
            }
        }
        if (except == null) {
            additions.clear();
        }
    }

    protected void addPendingItem(T item) {
        pendingAdditions.add(item);
    }

    public boolean hasPendingAdditions() {
        return !pendingAdditions.isEmpty();
    }

    /**
     * @return true if there are any pending, batched or running animations.
     */
    public boolean hasPendingAnimations() {
        return !pendingAdditions.isEmpty()
                || !animatingViewHolders.isEmpty()
                || !batches.isEmpty();
    }

    public boolean removeAnimatingViewHolder(RecyclerView.ViewHolder item) {
        return animatingViewHolders.remove(item);
    }

    /**
     * Sets the shared interpolator on the view's animator, then has the host end any animation it
     * still runs on this holder.
     */
    protected void startAnimation(RecyclerView.ViewHolder holder) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }
        View view = holder.itemView;
        view.animate().setInterpolator(interpolator);
        hostStartAnimation(holder);
    }

    public void dispatchPendingAdditions(boolean animate, long delay) {
        // Copying and then clearing means additions queued while this batch waits form a new batch
        // instead of joining this one.
        final List<T> items = new ArrayList<>(pendingAdditions);
        pendingAdditions.clear();

        if (animate) {
            // Registering the batch keeps hasPendingAnimations true until the delayed runnable
            // runs or endBatchedAnimation removes it.
            batches.add(items);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    for (T data : items) {
                        runItemAnimation(data);
                    }
                    items.clear();
                    batches.remove(items);
                }
            };
            // Animating needs at least one pending addition, because an empty list throws
            // IndexOutOfBoundsException here; the view from the first item's createViewHolder() is
            // used only to post the runnable after delay milliseconds.
            T data = items.get(0);
            View view = data.createViewHolder().itemView;
            ViewCompat.postOnAnimationDelayed(view, runnable, delay);
        } else {
            // Without animation, every item runs at once and nothing is recorded in batches.
            for (T data : items) {
                runItemAnimation(data);
            }
            items.clear();
        }
    }

    /**
     * The listener is attached and the holder registered before start(), so the start callback
     * fires and hasPendingAnimations reports the animation; a null holder throws before anything
     * starts.
     */
    protected void startAddAnimator(T item, RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorCompat addAnimation) {
        final BaseItemAnimator owner = this;
        ItemAnimatorListener listener = new ItemAnimatorListener(owner, item, viewHolder, addAnimation);
        addAnimation.setListener(listener);
        addAnimatingViewHolder(viewHolder);
        addAnimation.start();
    }

    /**
     * Ties one started animation to its animator, item and holder, and routes the animator
     * callbacks back to the owning BaseItemAnimator.
     */
    protected static class ItemAnimatorListener implements ViewPropertyAnimatorListener {

        private BaseItemAnimator owner;
        private ViewHolderBinder item;
        private RecyclerView.ViewHolder holder;
        private ViewPropertyAnimatorCompat animator;
        public ItemAnimatorListener(BaseItemAnimator baseAnimator,
                                    ViewHolderBinder itemBinder,
                                    RecyclerView.ViewHolder viewHolder,
                                    ViewPropertyAnimatorCompat viewAnimator) {
            owner = baseAnimator;
            item = itemBinder;
            holder = viewHolder;
            animator = viewAnimator;
        }

        @Override
        public void onAnimationStart(View view) {
            owner.onAddStarted(item, holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            // Fields are copied to locals and cleared, and the listener is detached, before any
            // callback runs, so the listener keeps no references afterwards. The order is: the
            // remove- and add-finished hooks, rebinding the item to its holder, dropping the
            // holder from animatingViewHolders, then onDispatchFinished so the host can continue.
            final BaseItemAnimator baseAnimator = owner;
            final ViewHolderBinder finishedItem = item;
            final RecyclerView.ViewHolder finishedHolder = holder;
            animator.setListener(null);
            animator = null;
            item = null;
            holder = null;
            owner = null;
            baseAnimator.onRemoveFinished(finishedItem, finishedHolder);
            baseAnimator.onAddFinished(finishedItem, finishedHolder);
            finishedItem.bind(finishedHolder);
            baseAnimator.animatingViewHolders.remove(finishedHolder);
            baseAnimator.onDispatchFinished();
        }

        @Override
        public void onAnimationCancel(View view) {
            // Only reports the cancellation; the cleanup done in onAnimationEnd does not happen
            // here.
            owner.onAddCancelled(item, holder);
        }
    }
}
