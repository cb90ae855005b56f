/*
 * Shows the user's support tickets. In onCreate the fragment builds its presenter with a weak
 * reference to itself and, when hosted by SupportActivity, that activity's presenter. In
 * onViewCreated it wires the refresh gesture, list, add button and empty view, then calls
 * presenter.onAttach to start loading. The presenter calls back through the TicketsListView
 * methods. Each of those looks its view up again from getView() and does nothing when the view is
 * gone, so late callbacks after the view is destroyed are dropped quietly.
 */
package com.dordario.eew.view.support.fragments.ticketsList;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.support.SupportActivity;
import com.dordario.eew.view.support.SupportActivityPresenter;
import com.dordario.eew.view.widgets.EmptyView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import unnamed.ImageExtensionsKt;
import unnamed.ViewExtensionsKt;

public final class SupportFragmentTicketsList extends BaseFragment implements TicketsListView {

    /**
     * Created in onCreate and used unchecked afterwards, so every other callback relies on
     * onCreate having run first.
     */
    private TicketsListPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when the host is not a SupportActivity; the presenter then skips handing the
        // selected ticket to an activity presenter.
        SupportActivityPresenter activityPresenter = null;
        if (getActivity() instanceof SupportActivity) {
            activityPresenter = ((SupportActivity) getActivity()).getPresenter();
        }
        // The weak reference does not keep the fragment reachable while the presenter's background
        // work is still pending.
        presenter = new TicketsListPresenterImpl(new WeakReference<>(this), activityPresenter);
        // Without this, the framework never calls onCreateOptionsMenu and the support email action
        // never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The presenter's onMenuItemSelected matches this nav_support id to send the support
        // email.
        MenuItem item = menu.add(Menu.NONE, R.id.nav_support, Menu.NONE, R.string.support_text);
        FragmentActivity activity = getActivity();
        // If the fragment is detached, the item gets no icon.
        item.setIcon(activity == null ? null : ImageExtensionsKt.iconBase(activity, GoogleMaterial.Icon.gmd_email));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The presenter consumes only nav_support; any other item falls through to the default
        // handling.
        if (presenter.onMenuItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setAdapter(@NonNull SupportTicketsAdapter adapter) {
        View root = getView();
        // getView() is null before the view exists and after it is destroyed, and asynchronous
        // results can arrive at either time.
        RecyclerView recyclerView = root == null ? null : root.findViewById(R.id.support_fragment_tickets_recycler_view);
        if (recyclerView != null)
            recyclerView.setAdapter(adapter);
    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        View root = getView();
        EmptyView emptyView = root == null ? null : root.findViewById(R.id.support_fragment_tickets_list_empty_view);
        // The empty view and the list always get opposite visibility, so exactly one of them is
        // shown.
        if (emptyView != null)
            ViewExtensionsKt.setVisibleOrGone(emptyView, isEmpty);
        View rootAgain = getView();
        RecyclerView recyclerView = rootAgain == null ? null : rootAgain.findViewById(R.id.support_fragment_tickets_recycler_view);
        if (recyclerView != null)
            ViewExtensionsKt.setVisibleOrGone(recyclerView, !isEmpty);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        View root = getView();
        SwipeRefreshLayout swipeRefreshLayout = root == null ? null : root.findViewById(R.id.support_fragment_tickets_swipe_refresh);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the presenter created in onCreate, because it registers the presenter's refresh
        // listener.
        setupRefresh();
        setupRecyclerView();
        setupFab();
        setupEmptyView();
        // Runs last so all views are wired before the presenter starts pushing state; loading
        // calls setRefreshing straight away.
        presenter.onAttach(getActivity());
    }

    private void setupRefresh() {
        View root = getView();
        SwipeRefreshLayout swipeRefreshLayout = root == null ? null : root.findViewById(R.id.support_fragment_tickets_swipe_refresh);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setOnRefreshListener(presenter.getRefreshListener());
    }

    private void setupRecyclerView() {
        View root = getView();
        RecyclerView recyclerView = root == null ? null : root.findViewById(R.id.support_fragment_tickets_recycler_view);
        if (recyclerView != null)
            recyclerView.setHasFixedSize(true);
    }

    private void setupFab() {
        View root = getView();
        IconicsImageView fabIcon = root == null ? null : root.findViewById(R.id.support_fragment_tickets_list_fab_icon);
        if (fabIcon != null) {
            FragmentActivity activity = getActivity();
            // The plus icon is sized from the toolbar_icon_size dimension, or cleared when there
            // is no activity.
            fabIcon.setIcon(activity == null ? null
                    : ImageExtensionsKt.iconWithSize(activity, GoogleMaterial.Icon.gmd_add, R.dimen.toolbar_icon_size));
        }
        View rootAgain = getView();
        MaterialCardView cardView = rootAgain == null ? null : rootAgain.findViewById(R.id.support_fragment_tickets_list_fab);
        if (cardView != null)
            cardView.setOnClickListener(this::onFabClicked);
    }

    private void setupEmptyView() {
        View root = getView();
        EmptyView emptyView = root == null ? null : root.findViewById(R.id.support_fragment_tickets_list_empty_view);
        if (emptyView != null) {
            emptyView.setTitle(R.string.support_tickets_empty_title);
            emptyView.setCtaButtonText(R.string.support_tickets_empty_action);
            // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
            emptyView.setOnCtaButtonClickListener(it -> {
                presenter.onAddTicketClicked();
                return Unit.INSTANCE;
            });
        }
    }

    private void onFabClicked(View view) {
        // The add button and the empty view's call-to-action both lead to the same presenter
        // action.
        presenter.onAddTicketClicked();
    }

    @Override
    public void navigateTo(int resId, Bundle args) {
        // When there is no base activity, the navigation request is dropped.
        if (getBaseActivity() != null)
            getBaseActivity().navigateTo(resId, args);
    }

    @Override
    public int getLayoutResId() {
        // This layout holds every view id that this class looks up.
        return R.layout.support_fragment_tickets;
    }
}
