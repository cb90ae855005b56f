package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TopDividers {
    public static final void attachTopDivider(final RecyclerView $this$attachTopDivider, final View divider) {
        Intrinsics.f($this$attachTopDivider, "$this$attachTopDivider");
        Intrinsics.f(divider, "divider");
        // Evaluated once right away so the divider is correct before the first scroll event
        // arrives.
        invalidateTopDividerNow($this$attachTopDivider, divider);
        $this$attachTopDivider.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.f(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                // Re-evaluated on every scroll callback, whatever the direction or distance.
                invalidateTopDividerNow($this$attachTopDivider, divider);
            }
        });
    }

    public static final void invalidateTopDividerNow(RecyclerView $this$invalidateTopDividerNow, View divider) {
        Intrinsics.f($this$invalidateTopDividerNow, "$this$invalidateTopDividerNow");
        Intrinsics.f(divider, "divider");
        // A list that cannot scroll never shows the divider, whatever its offset.
        if (!ViewHelper.isScrollable($this$invalidateTopDividerNow)) {
            ViewHelper.hide(divider);
            return;
        }
        // Show the divider only once the list has scrolled past twice the divider's height.
        ViewHelper.setVisible(divider, $this$invalidateTopDividerNow.computeVerticalScrollOffset() > divider.getMeasuredHeight() * 2);
    }
}
