/*
 * Kotlin-style RecyclerView extensions that show a divider view only once the list has scrolled
 * down, re-evaluating that state on every scroll event.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TopDividers {
    public static final void attachTopDivider(final RecyclerView $this$attachTopDivider, final View divider) {
        Intrinsics.checkNotNullParameter($this$attachTopDivider, "$this$attachTopDivider");
        Intrinsics.checkNotNullParameter(divider, "divider");
        // Evaluated once right away so the divider state is set without waiting for a scroll
        // callback.
        invalidateTopDividerNow($this$attachTopDivider, divider);
        $this$attachTopDivider.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                invalidateTopDividerNow($this$attachTopDivider, divider);
            }
        });
    }

    /**
     * For example, a divider measured at 4 px stays hidden at a scroll offset of 8 and appears at
     * 9. Before layout its measured height is 0, so any positive offset shows it.
     */
    public static final void invalidateTopDividerNow(RecyclerView $this$invalidateTopDividerNow, View divider) {
        Intrinsics.checkNotNullParameter($this$invalidateTopDividerNow, "$this$invalidateTopDividerNow");
        Intrinsics.checkNotNullParameter(divider, "divider");
        // A list that is not visible never shows the divider, whatever its offset.
        if (!com.afollestad.date.util.ViewsKt.isVisible($this$invalidateTopDividerNow)) {
            com.afollestad.date.util.ViewsKt.hide(divider);
            return;
        }
        // Show the divider only once the list has scrolled past twice the divider's height.
        com.afollestad.materialdialogs.files.util.ViewExtKt.setVisible(divider, $this$invalidateTopDividerNow.computeVerticalScrollOffset() > divider.getMeasuredHeight() * 2);
    }
}
