/*
 * Drives the tickets list. On attach it reads cached tickets from BookDatabase on the io scheduler
 * and shows them, then asks RequestManager for a fresh list. A non-empty reply replaces the
 * adapter, is saved back to the cache, and has the ids of its unread tickets recorded in
 * AppPreferences. The tickets field holds the last list loaded, so a failed request shows the
 * empty state only when nothing had been loaded before. Navigation goes through the view, and a
 * selected ticket is first handed to the activity presenter.
 */
package com.dordario.eew.view.support.fragments.ticketsList;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.eew.R;
import com.dordario.eew.network.RequestManager;
import com.dordario.eew.util.InstallationIdProvider;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.support.SupportActivityPresenter;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;
import com.dordario.eew.view.support.fragments.ticketDetail.SupportFragmentTicketDetailArgs;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.BookDatabase;
import unnamed.ContextUtilsKt;
import unnamed.DialogHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class TicketsListPresenterImpl extends BasePresenter<TicketsListView> implements TicketsListPresenter {

    @Nullable
    private final SupportActivityPresenter navigator;

    /**
     * Returned by getViewRef. getView() can yield null, and every call site here checks for that.
     */
    private final WeakReference<TicketsListView> viewRef;

    /**
     * A single instance, so the fragment registers the same listener each time; every
     * pull-to-refresh calls fetchTickets.
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> fetchTickets();

    /**
     * Starts as an empty list rather than null. It is set by the cache load and by
     * saveTicketsToCache.
     */
    private List<SupportTicket.ReadableTicket> tickets = CollectionsKt.emptyList();


    public TicketsListPresenterImpl(@NonNull WeakReference<TicketsListView> view, @Nullable SupportActivityPresenter navigator) {
        viewRef = view;
        this.navigator = navigator;
    }


    private void renderTickets(@NonNull List<SupportTicket.ReadableTicket> tickets) {
        // Each render builds a new adapter around the list instead of updating the old one.
        SupportTicketsAdapter adapter = new SupportTicketsAdapter(tickets, this);
        if (getView() != null)
            getView().setAdapter(adapter);
    }

    private void loadCachedTickets() {
        if (getView() != null)
            getView().setRefreshing(true);

        // With no context, wrap receives null. The read runs on the io scheduler and the result
        // arrives on the main thread.
        Single.fromCallable(() -> AppUtilsKt.wrap(getContext() == null ? null : BookDatabase.Companion.getAllTickets(getContext())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, error) -> {
                    if (error != null) {
                        // Default-argument bridge: mask 3 keeps the defaults of both flags
                        AppUtilsKt.reportThrowable(error, false, true);
                        return;
                    }
                    // A null value, or an empty cached list, leaves the empty state and the list
                    // as they were.
                    List<SupportTicket.ReadableTicket> tickets = result.getValue();
                    if (tickets != null) {
                        this.tickets = tickets;
                        if (!tickets.isEmpty()) {
                            if (getView() != null)
                                getView().setEmptyState(false);
                            renderTickets(tickets);
                        }
                    }
                });
    }

    private void fetchTickets() {
        if (getView() != null)
            getView().setRefreshing(true);

        Context context = getContext();
        // Without a context there is no installation id, so no request is made.
        if (context == null)
            return;
        // Default-argument bridge: mask 2 keeps the default for the second argument
        RequestManager.requestTicketList$default(RequestManager.Companion.getInstance(), InstallationIdProvider.getInstallationId(context), 0,
                (kotlin.jvm.functions.Function1<List<SupportTicket.ReadableTicket>, Unit>) tickets -> {
                    if (getView() != null)
                        getView().setRefreshing(false);
                    // A null list means the request failed; an empty list is a valid reply with no
                    // tickets.
                    if (tickets != null) {
                        if (getView() != null)
                            getView().setEmptyState(tickets.isEmpty());
                        if (!tickets.isEmpty()) {
                            renderTickets(tickets);
                            saveTicketsToCache(tickets);
                            // The list is rendered first, then saved to the cache, then unread ids
                            // are recorded.
                            markTicketsRead(tickets);
                        }
                    } else {
                        // For example, if the cache had already loaded three tickets, a failure
                        // keeps them on screen and only shows the error dialog.
                        if (this.tickets == null || this.tickets.isEmpty()) {
                            if (getView() != null)
                                getView().setEmptyState(true);
                        }
                        if (getView() != null)
                            DialogHelper.DialogHelperDefaults.showInfo$default(getView(), R.string.error_general, null, 2, null);
                    }
                    return Unit.INSTANCE;
                }, 2, null);
    }

    private void markTicketsRead(@NonNull List<SupportTicket.ReadableTicket> tickets) {
        for (SupportTicket.ReadableTicket ticket : tickets) {
            if (!ticket.isRead()) {
                // Only tickets whose isRead is false have their id passed to addNonBackupInt.
                AppPreferences.Companion.addNonBackupInt(ticket.getTicketId());
            }
        }
    }

    @Override
    public void onAddTicketClicked() {
        if (getView() != null)
            getView().navigateTo(R.id.action_ticketsList_to_addTicket, null);
    }

    @Override
    public void onTicketSelected(@NonNull SupportTicket.ReadableTicket ticket) {
        if (navigator != null) {
            // When hosted by SupportActivity, the whole ticket goes to the activity presenter;
            // only its id goes into the navigation bundle.
            navigator.setPendingTicket(ticket);
        }
        openTicketDetail(ticket.getTicketId());
    }

    private void openTicketDetail(int ticketId) {
        Bundle args = new SupportFragmentTicketDetailArgs(ticketId).toBundle();
        if (getView() != null)
            getView().navigateTo(R.id.action_ticketsList_to_ticketDetail, args);
    }

    @Override
    public WeakReference<TicketsListView> getViewRef() {
        return viewRef;
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        // Matches the item that the fragment adds in onCreateOptionsMenu.
        if (item.getItemId() == R.id.nav_support) {
            FragmentActivity activity = getActivity();
            if (activity != null)
                ContextUtilsKt.sendSupportEmail(activity, R.string.support_email, R.string.app_name);
            // Returns true even with no activity, so the item counts as handled either way.
            return true;
        }
        return false;
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    private void saveTicketsToCache(@NonNull List<SupportTicket.ReadableTicket> tickets) {
        Completable.fromCallable(() -> {
            // The activity comes from the base class's weak activity reference. If it is gone,
            // nothing is saved; otherwise the application context is used for the write.
            FragmentActivity ctx = (FragmentActivity) getActivityReference().get();
            if (ctx != null) {
                BookDatabase.Companion.saveTickets(ctx.getApplicationContext(), tickets);
            }
            return Unit.INSTANCE;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        // The field is updated straight away, before the background write finishes.
        this.tickets = tickets;
    }

    @Override
    public void onAttach(FragmentActivity activity) {
        super.onAttach(activity);
        // The cache load starts before the network request, so stored tickets can appear while the
        // request is still pending.
        loadCachedTickets();
        fetchTickets();
    }

}
