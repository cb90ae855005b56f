/*
 * Base view holder for rows in a swipeable RecyclerView, keeping in fields every value the swipe
 * library reads or writes through SwipeableItemViewHolder. Slide amounts, the swipe result, the
 * after-swipe reaction and the proportional-mode switch are plain stored values. The state flags
 * live in a separate SwipeableItemState object. onSlideAmountUpdated does nothing here, so
 * subclasses can override it to react to movement.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemState;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemViewHolder;

public abstract class SwipeViewHolder extends RecyclerView.ViewHolder implements SwipeableItemViewHolder {
    /**
     * Holds the value from setSwipeResult, which is separate from the state flags kept in
     * swipeState.
     */
    private int flags = 0;
    private SwipeableItemState swipeState = new SwipeableItemState();
    private int state = 0;
    /**
     * Proportional swipe amount mode starts enabled.
     */
    private boolean enabled = true;
    /**
     * The four limits are fixed: left -65536, right 65536, up -65537, down 65537. No setter
     * changes them.
     */
    private float minBound = -65536.0f;
    private float negativeLimit = -65537.0f;
    private float maxBound = 65536.0f;
    private float positiveLimit = 65537.0f;
    private float currentOffset;
    /**
     * Despite its name, this stores the vertical slide amount passed to
     * setSwipeItemVerticalSlideAmount.
     */
    private float velocity;

    public SwipeViewHolder(View view) {
        super(view);
    }

    @Override
    public float getSwipeItemHorizontalSlideAmount() {
        return this.currentOffset;
    }

    @Override
    public int getSwipeResult() {
        return this.flags;
    }

    @Override
    public float getMaxRightSwipeAmount() {
        return this.maxBound;
    }

    @Override
    public float getMaxLeftSwipeAmount() {
        return this.minBound;
    }

    @Override
    public float getMaxUpSwipeAmount() {
        return this.negativeLimit;
    }

    @Override
    public float getMaxDownSwipeAmount() {
        return this.positiveLimit;
    }

    @Override
    public int getAfterSwipeReaction() {
        return this.state;
    }

    @Override
    public float getSwipeItemVerticalSlideAmount() {
        return this.velocity;
    }

    @Override
    public boolean isProportionalSwipeAmountModeEnabled() {
        return this.enabled;
    }

    @Override
    public void setProportionalSwipeAmountModeEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setSwipeStateFlags(int flag) {
        // These flags go into swipeState and are separate from the int set by setSwipeResult.
        this.swipeState.setFlags(flag);
    }

    @Override
    public int getSwipeStateFlags() {
        return this.swipeState.getFlags();
    }

    /**
     * Left empty so a row has no side effect when the slide amount changes, unless a subclass
     * overrides this.
     */
    @Override
    public void onSlideAmountUpdated(float offsetX, float offsetY, boolean isSwipedToLimit) {
    }

    @Override
    public void setSwipeItemHorizontalSlideAmount(float offset) {
        this.currentOffset = offset;
    }

    @Override
    public void setSwipeResult(int flags) {
        this.flags = flags;
    }

    @Override
    public void setAfterSwipeReaction(int state) {
        this.state = state;
    }

    @Override
    public void setSwipeItemVerticalSlideAmount(float velocity) {
        this.velocity = velocity;
    }
}
