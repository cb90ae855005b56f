/*
 * A fragment that wires its five buttons to DownloadsPresenter and shows what the presenter
 * reports: the storage path, a progress text and the progress overlay. The presenter is created
 * with the fragment and reaches it only through a weak reference. Every call that needs the view
 * first checks that the view exists, and does nothing when it is missing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.widgets.ProgressView;

import java.lang.ref.WeakReference;

/**
 * The first page of the downloads screen: where the packs are kept (the storage folder, which the
 * user may change) and the import of sound and picture zips the user has. Its presenter is
 * DownloadsPresenter.
 */
public final class DownloadsOverviewFragment extends BaseFragment implements DownloadsView {
    /**
     * Created when the fragment is built rather than in onViewCreated, so it exists before any
     * view does and lives on across recreations of the view.
     */
    private final DownloadsPresenter presenter = new DownloadsPresenter(new WeakReference<>(this));

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_downloads_overview;
    }

    public final DownloadsPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.downloads_overview_change_folder).setOnClickListener(v -> this.presenter.showEditFolderDialog());
        view.findViewById(R.id.downloads_overview_default_folder).setOnClickListener(v -> this.presenter.onFolderRequested());
        view.findViewById(R.id.downloads_overview_import_sounds).setOnClickListener(v -> this.presenter.pickSounds());
        view.findViewById(R.id.downloads_overview_import_pictures).setOnClickListener(v -> this.presenter.pickPictures());
        view.findViewById(R.id.downloads_overview_site).setOnClickListener(v -> this.presenter.openDownloadsSite());
        // Attached only after the click listeners are set and the view exists, so whatever the
        // presenter shows on attach finds its views.
        this.presenter.onAttach(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result the presenter does not claim falls through to the fragment's default
        // handling.
        if (!this.presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showSavePath(String path) {
        View view = getView();
        // getView returns null before onViewCreated and after onDestroyView; in that case the path
        // is dropped.
        TextView pathView = view == null ? null : view.findViewById(R.id.downloads_overview_path);
        if (pathView != null) {
            pathView.setText(path);
        }
    }

    @Override
    public void showProgressMessage(int messageRes) {
        ProgressView progressView = getProgressView();
        if (progressView != null) {
            progressView.setProgressText(messageRes);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        ProgressView progressView = getProgressView();
        if (progressView != null) {
            progressView.setProgressVisible(visible);
        }
    }

    private ProgressView getProgressView() {
        View view = getView();
        // Shared by the two progress methods; it returns null when there is no view, which makes
        // their calls do nothing.
        return view == null ? null : view.findViewById(R.id.downloads_overview_progress);
    }
}
