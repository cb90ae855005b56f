/*
 * Binds a list of DownloadItem values to list rows and forwards taps to a DownloadsTypeRequest
 * presenter. The constructor copies the given list into a new mutable list held by ItemAdapter.
 * onCreateViewHolder gives every view type the same DownloadViewHolder, and bind fills each row
 * from the item's fields. updateItem swaps in a changed item and asks for only that row to be
 * redrawn.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.downloads.objects.DownloadItem;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadsAdapter extends ItemAdapter<DownloadItem, DownloadsTypeRequest, DownloadsAdapter.DownloadViewHolder> {
    public DownloadsAdapter(List<? extends DownloadItem> itemList, DownloadsTypeRequest presenter) {
        // toMutableList makes a new list, so later updateItem calls change the adapter's copy, not
        // the caller's list.
        super(CollectionsKt.toMutableList(itemList), presenter);
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is ignored; every row uses the same holder type.
        return new DownloadViewHolder(createView(parent));
    }

    @Override
    public int getLayoutId() {
        return 2131558633;
    }

    public final void updateItem(DownloadItem status) {
        Intrinsics.checkNotNullParameter(status, "status");
        // contains relies on DownloadItem equality; an item that is not already present is ignored
        // rather than added.
        if (getItems().contains(status)) {
            // The list position comes from getIndex, so it must match where the item sits: an item
            // with index 2 replaces and redraws position 2.
            getItems().set(status.getIndex(), status);
            notifyItemChanged(status.getIndex());
        }
    }

    public static final class DownloadViewHolder extends BaseViewHolder<DownloadItem, DownloadsTypeRequest> {
        public DownloadViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        /**
         * The static helpers take the presenter and item captured when the row was bound; the
         * clicked View is unused.
         */
        private static final void onItemClick(DownloadsTypeRequest presenter, DownloadItem downloadItem, View view) {
            Intrinsics.checkNotNullParameter(presenter, "$presenter");
            Intrinsics.checkNotNullParameter(downloadItem, "$item");
            presenter.onDownloadClick(downloadItem);
        }

        private static final boolean onItemLongClick(DownloadsTypeRequest presenter, DownloadItem downloadItem, View view) {
            Intrinsics.checkNotNullParameter(presenter, "$presenter");
            Intrinsics.checkNotNullParameter(downloadItem, "$item");
            // Returns the presenter's answer, which tells Android whether the long click was
            // consumed.
            return presenter.onDownloadLongClick(downloadItem);
        }

        /**
         * The array lookup is given index + 1, one past the position used for the title, together
         * with a fallback resource id.
         */
        private final void bindImage(Context context, DownloadItem item) {
            ((ImageView) getContainerView().findViewById(R.id.row_download_book_image)).setImageResource(ContextUtilsKt.getResourceIdAt(context, 2130903042, item.getIndex() + 1, 2131230812));
        }

        private final void bindTitle(Context context, DownloadItem item) {
            // Titles are indexed directly by getIndex, so an index past the array's end throws
            // ArrayIndexOutOfBoundsException.
            String[] titles = context.getResources().getStringArray(2130903043);
            ((TextView) getContainerView().findViewById(R.id.row_download_book_title)).setText(titles[item.getIndex()]);
        }

        /**
         * The item supplies the progress percent, indeterminate mode from getDownloaded,
         * visibility from getCancellable, and the background colour from getTitleRes.
         */
        private final void bindProgress(Context context, DownloadItem item) {
            ((CircularProgressBar) getContainerView().findViewById(R.id.row_download_progress)).setProgress(item.getProgress().getProgressPercent());
            ((CircularProgressBar) getContainerView().findViewById(R.id.row_download_progress)).setIndeterminateMode(item.getDownloaded());
            CircularProgressBar progressBar = (CircularProgressBar) getContainerView().findViewById(R.id.row_download_progress);
            Intrinsics.checkNotNullExpressionValue(progressBar, "containerView.row_download_progress");
            ViewExtensionsKt.setVisibleOrInvisible(progressBar, item.getCancellable());
            ((CircularProgressBar) getContainerView().findViewById(R.id.row_download_progress)).setBackgroundProgressBarColor(ContextUtilsKt.getColorCompat(context, item.getTitleRes()));
        }

        private final void bindProgressIcon(Context context, DownloadItem item) {
            ((IconicsImageView) getContainerView().findViewById(R.id.row_download_progress_icon)).setIcon(ImageExtensionsKt.iconWithSizes(context, item.getIcon(), item.getIconSize(), item.getIconColor()));
        }

        /**
         * Status text, colour and typeface come from getTextRes, getPrimaryColor and
         * getBackgroundRes respectively.
         */
        private final void bindStatus(Context context, DownloadItem item) {
            ((TextView) getContainerView().findViewById(R.id.row_download_status)).setText(item.getTextRes());
            ((TextView) getContainerView().findViewById(R.id.row_download_status)).setTextColor(ContextUtilsKt.getColorCompat(context, item.getPrimaryColor()));
            ((TextView) getContainerView().findViewById(R.id.row_download_status)).setTypeface(ContextUtilsKt.getTypefaceRes(context, item.getBackgroundRes()));
        }

        private final void bindSubtitle(Context context, DownloadItem item) {
            TextView textView = (TextView) getContainerView().findViewById(R.id.row_download_sub_title_text);
            Intrinsics.checkNotNullExpressionValue(textView, "containerView.row_download_sub_title_text");
            // The subtitle is shown only when getEnabled is true, and its text is the item's path.
            ViewExtensionsKt.setVisibleOrGone(textView, item.getEnabled());
            ((TextView) getContainerView().findViewById(R.id.row_download_sub_title_text)).setText(item.getPath());
            ((TextView) getContainerView().findViewById(R.id.row_download_sub_title_text)).setTypeface(ContextUtilsKt.getTypefaceRes(context, item.getTintRes()));
            ((TextView) getContainerView().findViewById(R.id.row_download_sub_title_text)).setTextColor(ContextUtilsKt.getColorCompat(context, item.getSecondaryColor()));
        }

        @Override
        public void bind(DownloadItem item, DownloadsTypeRequest presenter) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(presenter, "presenter");
            Context ctx = getContainerView().getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "context");
            // Every view field is rewritten on each bind, so a recycled holder keeps nothing from
            // its previous item.
            bindImage(ctx, item);
            bindTitle(ctx, item);
            bindStatus(ctx, item);
            bindSubtitle(ctx, item);
            bindProgress(ctx, item);
            bindProgressIcon(ctx, item);
            // Listeners are replaced on each bind, so a recycled row reports its current item and
            // not an earlier one.
            getContainerView().setOnClickListener(view -> onItemClick(presenter, item, view));
            getContainerView().setOnLongClickListener(view -> onItemLongClick(presenter, item, view));
        }
    }
}
