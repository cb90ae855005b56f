/*
 * Tracks one change animation's old and new holders and their coordinates. createViewHolder
 * returns the old holder first and falls back to the new one. bind drops whichever holder it is
 * given, and once both are gone the coordinates reset to zero, leaving an empty record.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds both holders of one change animation and its start and end coordinates.
 */
public class ChangeAnimationInfo extends ViewHolderBinder {
	public RecyclerView.ViewHolder newHolder;
	public RecyclerView.ViewHolder oldHolder;
	public int fromX;
	public int fromY;
	public int toX;
	public int toY;

	public ChangeAnimationInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
		this.oldHolder = oldHolder;
		this.newHolder = newHolder;
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder() {
		// Null only when both holders have already been released.
		return oldHolder != null ? oldHolder : newHolder;
	}

	@Override
	public void bind(RecyclerView.ViewHolder viewHolder) {
		// Compared by identity, so only the exact holder object is released; any other holder
		// leaves the info unchanged.
		if (oldHolder == viewHolder) {
			oldHolder = null;
		}
		if (newHolder == viewHolder) {
			newHolder = null;
		}
		if (oldHolder == null && newHolder == null) {
			fromX = 0;
			fromY = 0;
			toX = 0;
			toY = 0;
		}
	}

	@Override
	public String toString() {
		return "ChangeInfo{, oldHolder=" + oldHolder +
				", newHolder=" + newHolder +
				", fromX=" + fromX +
				", fromY=" + fromY +
				", toX=" + toX +
				", toY=" + toY +
				'}';
	}
}
