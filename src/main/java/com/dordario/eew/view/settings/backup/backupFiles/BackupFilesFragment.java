/*
 * Hosts the backup-files list screen and serves as the BackupFilesView that its presenter drives.
 * The presenter is created with the fragment and attached to the activity once the view exists. It
 * then pushes an adapter, progress and empty state back through the view methods. Permission
 * results go to the presenter first. Every view method looks up its widget through getView and
 * does nothing while no view exists.
 */
package com.dordario.eew.view.settings.backup.backupFiles;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.widgets.EmptyView;
import com.dordario.eew.view.widgets.ProgressView;

import java.lang.ref.WeakReference;

import unnamed.ContextUtilsKt;
import unnamed.ViewExtensionsKt;

public final class BackupFilesFragment extends BaseFragment implements BackupFilesView {


    private final BackupFilesPresenter presenter;

    private final boolean toolbarEnabled5 = true;

    private final int layoutResId = R.layout.fragment_backup_files;

    public BackupFilesFragment() {
        super();
        // The presenter holds the fragment only through a WeakReference, so it does not keep the
        // fragment reachable.
        this.presenter = (BackupFilesPresenter)(new BackupFilesPresenterImpl(new WeakReference<>(this)));
    }


    @Override
    public void showBackups(BackupFilesAdapter adapter) {
        RecyclerView backupRecyclerView = (RecyclerView) (getView() == null ? null : getView().findViewById(R.id.backup_files_recycler_view));
        if (backupRecyclerView != null) {
            backupRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean isToolbarEnabled() {
        return toolbarEnabled5;
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    @Override
    public void showProgress(boolean show, int resId) {
        // A resId of -1 means no new text: the progress view keeps its current label, and only its
        // visibility changes.
        if (resId != -1) {
            ProgressView progressBar = (ProgressView) (getView() == null ? null : getView().findViewById(R.id.backup_files_progress));
            if (progressBar != null) {
                progressBar.setProgressText( resId);
            }
        }
        ProgressView progressBar = (ProgressView) (getView() == null ? null : getView().findViewById(R.id.backup_files_progress));
        if (progressBar != null) {
            progressBar.setLoadingVisible(show);
        }
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        RecyclerView backupRecyclerView = (RecyclerView) (getView() == null ? null : getView().findViewById(R.id.backup_files_recycler_view));

        if (backupRecyclerView != null) {
            // The list and the empty view are toggled opposite to each other, so exactly one is
            // shown when both exist.
            ViewExtensionsKt.setVisibleOrGone(backupRecyclerView, !isEmpty);
        }
        EmptyView emptyView = (EmptyView) (getView() == null ? null : getView().findViewById(R.id.backup_files_empty_view));
        if (emptyView != null) {
            ViewExtensionsKt.setVisibleOrGone(emptyView, isEmpty);
        }
    }

    @Override
    public void onToolbarConfigured(Toolbar $this$onToolbarConfigured) {
        $this$onToolbarConfigured.setTitle(getString(R.string.backup_files_title));
    }

    @Override
    public void closeScreen() {
        ContextUtilsKt.requestStoragePermissionFragment(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The presenter handles the result first; only results it reports as unhandled reach the
        // base fragment.
        if (!presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaches after super.onViewCreated, so the views that the presenter's callbacks look up
        // already exist.
        presenter.onAttach(getActivity());
    }
}
