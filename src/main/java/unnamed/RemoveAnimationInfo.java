/*
 * Holds one ViewHolder. bind clears the holder when it is passed that same holder, and
 * createViewHolder returns whatever is currently held, which may be null.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimationInfo extends ViewHolderBinder {
    public RecyclerView.ViewHolder holder;

    public RemoveAnimationInfo(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder) {
        // The comparison is by identity, so a different but equal holder leaves the field
        // unchanged.
        if (this.holder == viewHolder) {
            this.holder = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        return this.holder;
    }

    @Override
    public String toString() {
        return "RemoveAnimationInfo{holder=" + this.holder + '}';
    }
}
