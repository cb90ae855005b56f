/*
 * Abstract contract to create a RecyclerView ViewHolder and bind a given holder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolderBinder {
   public abstract RecyclerView.ViewHolder createViewHolder();

   public abstract void bind(RecyclerView.ViewHolder holder);
}
