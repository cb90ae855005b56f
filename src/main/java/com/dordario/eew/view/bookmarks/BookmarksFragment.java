/*
 * Fragment that owns a BookmarksPresenter and acts as its view. The presenter is made in onCreate,
 * attached once the view exists, reloaded on every onStart and torn down in onDestroy. It pushes
 * back the adapter and the empty state through setAdapter and showEmpty, and menu taps are offered
 * to it before the base class.
 */
package com.dordario.eew.view.bookmarks;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.widgets.EmptyView;

import java.lang.ref.WeakReference;

import unnamed.ViewExtensionsKt;

/**
 * The bookmarks screen (bookmarks_nav_graph): its toolbar with the reset menu, the list and the
 * empty view. The presenter is made in onCreate.
 */
public final class BookmarksFragment extends BaseFragment implements BookmarksView {
    private BookmarksPresenter presenter;

    public final BookmarksPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookmarks;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public int getToolbarTitleRes() {
        return R.menu.menu_bookmarks;
    }

    @Override
    public void onToolbarConfigured(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.bookmark));
    }

    @Override
    public boolean handleMenuItem(MenuItem menuItem) {
        // An item the presenter does not handle falls through to the base class.
        return this.presenter.onMenuItemSelected(menuItem.getItemId()) || super.handleMenuItem(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter holds the fragment only weakly, so it does not keep a destroyed fragment
        // alive.
        this.presenter = new BookmarksPresenter(new WeakReference<>(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EmptyView emptyView = view.findViewById(R.id.bookmarks_empty_view);
        if (emptyView != null) {
            emptyView.setTitle(R.string.bookmarks_empty_title);
        }
        // onAttach hands the adapter to setAdapter, so it must run after the view exists; the
        // presenter was already made in onCreate.
        this.presenter.onAttach(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.onStart();
    }

    @Override
    public void onDestroy() {
        // Loads still running are cancelled before the fragment goes away.
        this.presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        View root = getView();
        // setAdapter and showEmpty tolerate a missing view, since a load can finish after the view
        // is destroyed.
        RecyclerView list = root == null ? null : (RecyclerView) root.findViewById(R.id.bookmarks_list);
        if (list != null) {
            list.setAdapter(adapter);
        }
    }

    @Override
    public void showEmpty(boolean empty) {
        View root = getView();
        if (root == null) {
            return;
        }
        View list = root.findViewById(R.id.bookmarks_list);
        View emptyView = root.findViewById(R.id.bookmarks_empty_view);
        if (list != null) {
            // Exactly one of the list and the empty view ends up visible.
            ViewExtensionsKt.setVisibleOrGone(list, !empty);
        }
        if (emptyView != null) {
            ViewExtensionsKt.setVisibleOrGone(emptyView, empty);
        }
    }
}
