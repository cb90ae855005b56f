package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemAdapter;

import java.util.List;

/**
 * The flat RecyclerView.Adapter methods are final and inert here. Subclasses supply content
 * through the group and child methods of ExpandableItemAdapter.
 */
public abstract class ExpandableItemAdapterBase<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableItemAdapter<GVH, CVH> {

    /**
     * This method is not supposed to be used.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fails fast if the plain adapter creation path is ever used.
        throw new IllegalStateException("This method should not be called");
    }

    /**
     * This method is not supposed to be used.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean getInitialGroupExpandedState(int groupPosition) {
        return false;
    }

    /**
     * This method is not supposed to be used.
     */
    @Override
    public final int getItemCount() {
        return 0;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * This method is not supposed to be used.
     */
    @Override
    public final long getItemId(int position) {
        // Every position reports the same id, -1.
        return -1;
    }

    /**
     * This method is not supposed to be used.
     */
    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean onHookGroupCollapse(int groupPosition, boolean childrenSkipped, Object userObject) {
        // Forwards to the two-argument onHookGroupCollapse and drops userObject.
        return onHookGroupCollapse(groupPosition, childrenSkipped);
    }

    @Override
    public boolean onHookGroupExpand(int groupPosition, boolean childrenSkipped, Object userObject) {
        // Forwards to the two-argument onHookGroupExpand and drops userObject.
        return onHookGroupExpand(groupPosition, childrenSkipped);
    }

    /**
     * Returns whether the group at the given position may be expanded.
     *
     * @return true by default.
     */
    public boolean onHookGroupExpand(int groupPosition, boolean childrenSkipped) {
        return true;
    }

    /**
     * Returns whether the group at the given position may be collapsed.
     *
     * @return true by default.
     */
    public boolean onHookGroupCollapse(int groupPosition, boolean childrenSkipped) {
        return true;
    }
    @Override
    public void onBindGroupViewHolder(GVH holder, int groupPosition, int viewType, List<Object> payloads) {
        // Payloads are dropped, so a partial update always becomes a full bind through the
        // three-argument overload.
        onBindGroupViewHolder(holder, groupPosition, viewType);
    }
    @Override
    public void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition, int viewType, List<Object> payloads) {
        // Payloads are dropped here too; the four-argument overload does the full bind.
        onBindChildViewHolder(holder, groupPosition, childPosition, viewType);
    }
}
