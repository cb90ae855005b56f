/*
 * Shows the downloads list and one button that toggles all downloads, styled either green with
 * "download all" or red with "stop all". A DownloadsTypeRequest is injected through setPresenter,
 * and onViewCreated attaches it to the host activity before wiring the button and the
 * RecyclerView. As a DownloadsListView, the fragment updates the list and the button only through
 * setAdapter and the two show-state methods. Each view is looked up through getView() on every
 * use, so calls made before the view exists or after it is destroyed change nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseFragment;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import kotlin.jvm.internal.Intrinsics;

/**
 *
 * 下载fragment
 *
 */
public final class DownloadsFragment extends BaseFragment implements DownloadsListView {
    /**
     * Null until setPresenter runs. Both the click handler and onViewCreated test for null, so a
     * click before injection is ignored.
     */
    private DownloadsTypeRequest presenter;
    private final void setupAllButton() {
        View view = getView();
        TextView textView = view == null ? null : view.findViewById(R.id.downloads_all_button);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    DownloadsFragment.onAllButtonClick(DownloadsFragment.this, view);
                }
            });
        }
    }
    /**
     * Called by the anonymous listener. It only asks the presenter to toggle; the button's look
     * changes only when showDownloadAllState or showStopAllState is called later.
     */
    private static final void onAllButtonClick(DownloadsFragment downloadsFragment, View view) {
        Intrinsics.checkNotNullParameter(downloadsFragment, "this$0");
        DownloadsTypeRequest presenter = downloadsFragment.presenter;
        if (presenter != null) {
            presenter.toggleAllDownloads();
        }
    }
    private final void setupRecyclerView() {
        View view2 = getView();
        SimpleItemAnimator simpleAnimator = null;
        RecyclerView findViewById = view2 == null ? null : view2.findViewById(R.id.downloads_recyclerview);
        if (findViewById != null) {
            // Tells RecyclerView that adapter changes don't alter its own size, so it can skip a
            // full relayout when items update.
            findViewById.setHasFixedSize(true);
        }
        View view4 = getView();
        RecyclerView findViewById2 = view4 == null ? null : view4.findViewById(R.id.downloads_recyclerview);
        RecyclerView.ItemAnimator itemAnimator = findViewById2 == null ? null : findViewById2.getItemAnimator();
        // Only a SimpleItemAnimator has setSupportsChangeAnimations, so any other animator, or
        // none at all, is left unchanged.
        if (itemAnimator instanceof SimpleItemAnimator) {
            simpleAnimator = (SimpleItemAnimator) itemAnimator;
        }
        if (simpleAnimator != null) {
            // With change animations off, an item updated in place is redrawn directly instead of
            // cross-fading on each rebind.
            simpleAnimator.setSupportsChangeAnimations(false);
        }
    }
    @Override
    public void setPresenter(DownloadsTypeRequest presenter) {
        // onViewCreated is the only place in this class that calls onAttach, so the presenter must
        // be set before the view is created or it is never attached here.
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
    }

    @Override
    public void showDownloadAllState() {
        View view = getView();
        TextView textView = view == null ? null : view.findViewById(R.id.downloads_all_button);
        if (textView != null) {
            textView.setBackgroundResource(R.drawable.bg_fully_rounded_cornered_green);
        }
        FragmentActivity activity = getActivity();
        // iconSmall needs a Context. With no attached activity the icon is null, and the button is
        // still given that null icon.
        IconicsDrawable icon = activity == null ? null : ImageExtensionsKt.iconSmall(activity, GoogleMaterial.Icon.gmd_image);
        View view2 = getView();
        TextView textView2 = view2 == null ? null : view2.findViewById(R.id.downloads_all_button);
        if (textView2 != null) {
            BaseFragment.setTextButtonIcon$default(this, textView2, icon, null, 2, null);
        }
        View view3 = getView();
        TextView textView3 = view3 == null ? null : view3.findViewById(R.id.downloads_all_button);
        if (textView3 != null) {
            textView3.setText(R.string.download_all);
        }
        View view4 = getView();
        TextView textView4 = view4 == null ? null : view4.findViewById(R.id.downloads_all_button);
        if (textView4 != null) {
            ViewExtensionsKt.show(textView4);
        }
    }

    @Override
    public void showStopAllState() {
        // Same four steps as showDownloadAllState, with the red background, the volume icon and
        // the stop_all text. Both methods end by making the button visible.
        View view = getView();
        TextView textView = view == null ? null : view.findViewById(R.id.downloads_all_button);
        if (textView != null) {
            textView.setBackgroundResource(R.drawable.bg_fully_rounded_cornered_red);
        }
        FragmentActivity activity = getActivity();
        IconicsDrawable icon = activity == null ? null : ImageExtensionsKt.iconSmall(activity, GoogleMaterial.Icon.gmd_volume_up);
        View view2 = getView();
        TextView textView2 = view2 == null ? null : view2.findViewById(R.id.downloads_all_button);
        if (textView2 != null) {
            BaseFragment.setTextButtonIcon$default(this, textView2, icon, null, 2, null);
        }
        View view3 = getView();
        TextView textView3 = view3 == null ? null : view3.findViewById(R.id.downloads_all_button);
        if (textView3 != null) {
            textView3.setText(R.string.stop_all);
        }
        View view4 = getView();
        TextView textView4 = view4 == null ? null : view4.findViewById(R.id.downloads_all_button);
        if (textView4 != null) {
            ViewExtensionsKt.show(textView4);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ReadingPresenterBase basePresenter = this.presenter;
        if (basePresenter != null) {
            // Attaching before setupAllButton means no click can reach the presenter ahead of
            // onAttach.
            basePresenter.onAttach(getActivity());
        }
        setupAllButton();
        setupRecyclerView();

    }

    @Override
    public void setAdapter(DownloadsAdapter downloadsAdapter) {
        Intrinsics.checkNotNullParameter(downloadsAdapter, "adapter");
        View view = getView();
        RecyclerView findViewById = view == null ? null : view.findViewById(R.id.downloads_recyclerview);

        // If the view is already gone, the adapter is dropped without an error.
        if (findViewById != null) {
            findViewById.setAdapter(downloadsAdapter);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_download_fragment;
    }
}
