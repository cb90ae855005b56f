/*
 * Static helpers that forward RecyclerView view-holder lifecycle callbacks to an adapter, choosing
 * the call by the adapter's runtime type. An adapter implementing WrappedAdapter receives the
 * extra viewType argument through its own overloads, while any other adapter gets the standard
 * RecyclerView.Adapter callback and viewType is dropped.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.adapter.WrappedAdapter;
import com.h6ah4i.android.widget.advrecyclerview.adapter.WrapperAdapter;

public class AdapterCallbackDispatcher {
    /**
     * Returns the adapter's answer unchanged; in the RecyclerView contract, true lets a holder
     * with transient state be recycled anyway.
     */
    public static boolean dispatchFailedToRecycle(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int viewType) {
        if (adapter instanceof WrappedAdapter) {
            return ((WrappedAdapter) adapter).onFailedToRecycleView(holder, viewType);
        }
        return adapter.onFailedToRecycleView(holder);
    }

    /**
     * The instanceof check is made on every call, so each dispatch method handles any mix of
     * wrapped and plain adapters.
     */
    public static void dispatchViewRecycled(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int viewType) {
        if (adapter instanceof WrappedAdapter) {
            ((WrappedAdapter) adapter).onViewRecycled(holder, viewType);
        } else {
            adapter.onViewRecycled(holder);
        }
    }

    public static void dispatchViewAttached(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int viewType) {
        if (adapter instanceof WrappedAdapter) {
            ((WrappedAdapter) adapter).onViewAttachedToWindow(holder, viewType);
        } else {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    public static void dispatchViewDetached(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int viewType) {
        if (adapter instanceof WrappedAdapter) {
            ((WrappedAdapter) adapter).onViewDetachedFromWindow(holder, viewType);
        } else {
            adapter.onViewDetachedFromWindow(holder);
        }
    }
}
