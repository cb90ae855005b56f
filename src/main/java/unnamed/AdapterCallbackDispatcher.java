package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sends recycler callbacks to the overloads that take a viewType when the adapter supports them.
 * Otherwise the plain callback is used and viewType is dropped.
 */
public class AdapterCallbackDispatcher {
    /**
     * The result is passed back unchanged, so the caller decides whether to recycle the holder
     * anyway.
     */
    public static boolean dispatchFailedToRecycle(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int viewType) {
        if (adapter instanceof ViewTypeAwareAdapter) {
            return ((ViewTypeAwareAdapter) adapter).onFailedToRecycleView(holder, viewType);
        }
        return adapter.g0(holder);
    }

    public static void dispatchViewRecycled(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int viewType) {
        if (adapter instanceof ViewTypeAwareAdapter) {
            ((ViewTypeAwareAdapter) adapter).onViewRecycled(holder, viewType);
        } else {
            adapter.h0(holder);
        }
    }

    public static void dispatchViewAttached(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int viewType) {
        if (adapter instanceof ViewTypeAwareAdapter) {
            ((ViewTypeAwareAdapter) adapter).onViewAttachedToWindow(holder, viewType);
        } else {
            adapter.i0(holder);
        }
    }

    public static void dispatchViewDetached(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int viewType) {
        if (adapter instanceof NestedAdapter) {
            ((NestedAdapter) adapter).onViewDetachedFromWindow(holder, viewType);
        } else {
            adapter.j0(holder);
        }
    }
}
