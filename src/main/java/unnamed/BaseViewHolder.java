/*
 * A RecyclerView view holder that keeps its item view and offers a bind hook for a model and
 * presenter, which does nothing unless overridden.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<M, P>
extends RecyclerView.ViewHolder {
    private final View containerView;

    public BaseViewHolder(View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    public View getContainerView() {
        return this.containerView;
    }

    public void bind(M model, P presenter) {
    }
}
