/*
 * Helpers for chains of RecyclerView adapters that wrap other adapters. findAdapter follows
 * single-child SimpleWrapperAdapter links down to the first adapter of a requested class. unwrap
 * releases every WrapperAdapter in a tree. findPosition maps a position in an outer adapter down
 * through each wrapper's unwrapPosition until it reaches a target adapter or a non-wrapper, and
 * returns -1 when nothing matches.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.adapter.AdapterPath;
import com.h6ah4i.android.widget.advrecyclerview.adapter.AdapterPathSegment;
import com.h6ah4i.android.widget.advrecyclerview.adapter.SimpleWrapperAdapter;
import com.h6ah4i.android.widget.advrecyclerview.adapter.UnwrapPositionResult;
import com.h6ah4i.android.widget.advrecyclerview.adapter.WrapperAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterUtils {
    /**
     * Yields null when neither the adapter nor any SimpleWrapperAdapter below it is an instance of
     * cls, and also for a null adapter, since isInstance(null) is false.
     */
    public static <T> T findAdapter(RecyclerView.Adapter adapter, Class<T> cls) {
        if (cls.isInstance(adapter)) {
            return cls.cast(adapter);
        }
        if (adapter instanceof SimpleWrapperAdapter) {
            return findAdapter(((SimpleWrapperAdapter) adapter).getWrappedAdapter(), cls);
        }
        return null;
    }

    public static RecyclerView.Adapter unwrap(RecyclerView.Adapter adapter) {
        return unwrapRecursive(adapter);
    }

    private static RecyclerView.Adapter unwrapRecursive(RecyclerView.Adapter adapter) {
        if (!(adapter instanceof WrapperAdapter)) {
            return adapter;
        }
        // The children are collected before release is called, and each child is then released in
        // turn, last to first. The adapter passed in is returned, not a leaf.
        WrapperAdapter nestedAdapter = (WrapperAdapter) adapter;
        List<RecyclerView.Adapter> children = new ArrayList<>();
        nestedAdapter.getWrappedAdapters(children);
        nestedAdapter.release();
        for (int size = children.size() - 1; size >= 0; size--) {
            unwrapRecursive(children.get(size));
        }
        children.clear();
        return adapter;
    }

    public static int findPosition(RecyclerView.Adapter adapter, RecyclerView.Adapter targetAdapter, int position) {
        return findPositionInternal(adapter, targetAdapter, null, position, null);
    }

    public static int findPositionInternal(RecyclerView.Adapter adapter, RecyclerView.Adapter targetAdapter, Object data, int position, AdapterPath query) {
        UnwrapPositionResult adapterPathResult = new UnwrapPositionResult();
        // A non-null query makes this method throw NullPointerException at once.
        if (query != null) {
            throw null;
        }
        if (adapter == null) {
            return -1;
        }
        if (query != null) {
            new AdapterPathSegment(adapter, null);
            throw null;
        }
        Object foundData = null;
        // Each pass asks the wrapper to convert the position into its child's coordinates and
        // keeps the child's tag. The loop stops at the target, at -1, when unwrapping yields no
        // adapter, or at a non-wrapper; that last case gives -1 only if a target was named. With a
        // null target, the result is the position in the innermost adapter reached.
        while (position != -1 && adapter != targetAdapter) {
            if (!(adapter instanceof WrapperAdapter)) {
                if (targetAdapter != null) {
                    position = -1;
                }
                break;
            }
            WrapperAdapter nestedAdapter = (WrapperAdapter) adapter;
            adapterPathResult.clear();
            nestedAdapter.unwrapPosition(adapterPathResult, position);
            position = adapterPathResult.position;
            foundData = adapterPathResult.tag;
            if (adapterPathResult.isValid() && query != null) {
                throw null;
            }
            adapter = adapterPathResult.adapter;
            if (adapter == null) {
                break;
            }
        }
        // A named target that was never reached makes the result -1.
        if (targetAdapter != null && adapter != targetAdapter) {
            position = -1;
        }
        // The data is compared by identity with the tag from the last unwrap step.
        if (data != null && foundData != data) {
            position = -1;
        }
        if (position == -1 && query != null) {
            throw null;
        }
        return position;
    }

    // Always throws a NullPointerException.
    public static int findPositionWithQuery(AdapterPath query, RecyclerView.Adapter adapter, RecyclerView.Adapter targetAdapter, int position) {
        throw null;
    }
}
