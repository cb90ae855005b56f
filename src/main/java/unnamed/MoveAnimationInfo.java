/*
 * Records a view holder with the start and end coordinates of a move. bind clears the holder only
 * when it is given that same instance, after which createViewHolder returns null.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class MoveAnimationInfo extends ViewHolderBinder {
	public final int fromX;
	public final int fromY;
	public final int toX;
	public final int toY;
	public RecyclerView.ViewHolder holder;

	public MoveAnimationInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
		this.holder = holder;
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	@Override
	public void bind(RecyclerView.ViewHolder viewHolder) {
		// Compared by reference, not by equals.
		if (this.holder == viewHolder) {
			this.holder = null;
		}
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder() {
		return holder;
	}

	@Override
	public String toString() {
		return "MoveAnimationInfo{" +
				"holder=" + holder +
				", fromX=" + fromX +
				", fromY=" + fromY +
				", toX=" + toX +
				", toY=" + toY +
				'}';
	}
}
