package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds swipe data only. onSwipe does nothing unless a subclass overrides it.
 */
public abstract class SwipeViewHolder extends RecyclerView.ViewHolder implements SwipeableViewHolder {
    private int flags = 0;
    private SwipeState swipeState = new SwipeState();
    private int state = 0;
    private boolean enabled = true;
    /**
     * Each limit sits one unit beyond its bound (±65536 against ±65537). Change them in pairs so
     * that ordering holds.
     */
    private float minBound = -65536.0f;
    private float negativeLimit = -65537.0f;
    private float maxBound = 65536.0f;
    private float positiveLimit = 65537.0f;
    private float currentOffset;
    private float velocity;

    public SwipeViewHolder(View view) {
        super(view);
    }

    @Override
    public float getCurrentOffset() {
        return this.currentOffset;
    }

    @Override
    public int getFlags() {
        return this.flags;
    }

    @Override
    public float getMaxBound() {
        return this.maxBound;
    }

    @Override
    public float getMinBound() {
        return this.minBound;
    }

    @Override
    public float getNegativeLimit() {
        return this.negativeLimit;
    }

    @Override
    public float getPositiveLimit() {
        return this.positiveLimit;
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public float getVelocity() {
        return this.velocity;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void addSwipeFlag(int flag) {
        // These flags go into swipeState and are separate from the int set by setFlags.
        this.swipeState.update(flag);
    }

    @Override
    public int getSwipeStateCount() {
        return this.swipeState.getValue();
    }

    @Override
    public void onSwipe(float offsetX, float offsetY, boolean isSwipedToLimit) {
    }

    @Override
    public void setCurrentOffset(float offset) {
        this.currentOffset = offset;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }
}
