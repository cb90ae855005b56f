/*
 * Builds drawer view holders: one view type id inflates a divider layout into a DividerViewHolder,
 * and every other type inflates the row layout into a DrawerRowViewHolder.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHolderFactory {
    public static final ViewHolderFactory INSTANCE = new ViewHolderFactory();

    private ViewHolderFactory() {
    }

    public final DrawerItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        DrawerItemViewHolder holder;
        if (viewType == 2131362103) {
            View view = ContextUtilsKt.inflateLayout(parent.getContext(), 2131558578, parent, false);
            holder = new DrawerItemViewHolder.DividerViewHolder(view);
        } else {
            View view = ContextUtilsKt.inflateLayout(parent.getContext(), 2131558579, parent, false);
            holder = new DrawerItemViewHolder.DrawerRowViewHolder(view);
        }
        return holder;
    }
}
