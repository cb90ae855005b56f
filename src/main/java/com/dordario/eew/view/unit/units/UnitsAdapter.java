/*
 * Binds a list of unit models to list rows and forwards row taps to the presenter. The adapter
 * copies the given list into a mutable list and hands it, with the presenter, to its base class,
 * and it creates each view holder with the adapter's corner radius. On bind, a holder fills in the
 * title, reading and three status counts and loads the summary as a rounded image. It shows an
 * overlay for locked units and a download button for units the presenter reports as not
 * downloaded. Row, overlay and download taps go back to the presenter with the unit's progress
 * value as its index.
 */
package com.dordario.eew.view.unit.units;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordario.eew.R;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.ItemAdapter;
import unnamed.ImageExtensionsKt;
import unnamed.TextUtils2;
import unnamed.ViewExtensionsKt;

public final class UnitsAdapter extends ItemAdapter<UnitModel, UnitsPresenter, UnitsAdapter.UnitViewHolder> {

    /**
     * Corner radius passed on to each holder for the rounded unit image.
     */
    private final int imageRadius;

    public UnitsAdapter(List<UnitModel> originalList, UnitsPresenter presenter, int imageRadius) {
        // Because the list is copied, later changes to the caller's list do not reach the adapter.
        super(kotlin.collections.CollectionsKt.toMutableList(originalList), presenter);
        this.imageRadius = imageRadius;
    }

    @Override
    public int getLayoutId() {
        return 2131558651;
    }

    @Override
    @NonNull
    public UnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // createView comes from the base class. The radius is stored in each holder because bind
        // runs inside the holder.
        return new UnitViewHolder(createView(parent), imageRadius);
    }


    public static final class UnitViewHolder extends BaseViewHolder<UnitModel, UnitsPresenter> {
        private final int imageRadius;

        private static void onRowClicked(@NonNull UnitsPresenter presenter, @NonNull UnitModel item, View view) {
            // Row and overlay taps make the same call, with the unit's progress as the index and
            // -1 as the book id.
            presenter.onUnitsClicked(item.getProgress(), -1);
        }

        private static void onOverlayClicked(@NonNull UnitsPresenter presenter, @NonNull UnitModel item, View view) {
            presenter.onUnitsClicked(item.getProgress(), -1);
        }

        private static void onDownloadButtonClicked(@NonNull UnitsPresenter presenter, @NonNull UnitModel item, View view) {
            presenter.onDownloadClicked(item.getProgress());
        }

        public UnitViewHolder(@NonNull View view, int imageRadius) {
            super(view);
            this.imageRadius = imageRadius;
        }

        @NonNull
        public View[] getViews() {
            // Returns four of the row's views; the status count fields, image, overlay and
            // download button are not among them.
            return new View[]{getContainerView().findViewById(R.id.row_units_title),
                    getContainerView().findViewById(R.id.row_units_status),
                    getContainerView().findViewById(R.id.row_units_status_layout),
                    getContainerView().findViewById(R.id.row_units_reading_title)
            };
        }

        @Override
        public void bind(@NonNull UnitModel item, @NonNull UnitsPresenter presenter) {
            TextView title = getContainerView().findViewById(R.id.row_units_title);
            if (title != null) {
                title.setText(item.getTitle());
            }

            TextView status = getContainerView().findViewById(R.id.row_units_status);
            if (status != null) {
                // The status label is a fixed string resource, the same on every row.
                status.setText(2131887136);
            }

            TextView readingTitle = getContainerView().findViewById(R.id.row_units_reading_title);
            if (readingTitle != null) {
                readingTitle.setText(item.getReading());
            }

            TextView remain = getContainerView().findViewById(R.id.row_units_status_remain);
            if (remain != null) {
                // Each count is formatted by TextUtils2 before it is displayed.
                remain.setText(TextUtils2.formatInt(item.getStatus().getRemaining()));
            }

            TextView learning = getContainerView().findViewById(R.id.row_units_status_learning);
            if (learning != null) {
                learning.setText(TextUtils2.formatInt(item.getStatus().getLearning()));
            }

            TextView learned = getContainerView().findViewById(R.id.row_units_status_learned);
            if (learned != null) {
                learned.setText(TextUtils2.formatInt(item.getStatus().getLearned()));
            }

            // Load the unit image.
            ImageView imageView = getContainerView().findViewById(R.id.row_units_image);
            // The summary string is the image source, with 25 and the holder's radius as the other
            // arguments.
            ImageExtensionsKt.loadRoundedImage(imageView, item.getSummary(), 25, imageRadius);

            getContainerView().setOnClickListener(it -> onRowClicked(presenter, item, it));

            FrameLayout overlay = getContainerView().findViewById(R.id.row_units_overlay);
            // The overlay is visible only for locked units, but its click listener is set either
            // way.
            ViewExtensionsKt.setVisibleOrGone(overlay, !item.isUnlocked());

            overlay = getContainerView().findViewById(R.id.row_units_overlay);
            // The title and status lookups are null-checked, but the overlay and download button
            // are used without checks, so the row layout must contain both ids.
            overlay.setOnClickListener(it -> onOverlayClicked(presenter, item, it));

            boolean isDownloaded = presenter.isUnitDownloaded(item.getProgress());

            IconicsImageView iconilcsImageView = getContainerView().findViewById(R.id.row_units_download_btn);
            // The download button shows only when the presenter reports the unit, keyed by its
            // progress value, as not downloaded.
            ViewExtensionsKt.setVisibleOrGone(iconilcsImageView, !isDownloaded);

            iconilcsImageView = getContainerView().findViewById(R.id.row_units_download_btn);
            iconilcsImageView.setOnClickListener(it -> onDownloadButtonClicked(presenter, item, it));
        }
    }
}
