/*
 * Screen operations the presenter calls; as a DialogHelper, the view can also show info dialogs.
 */
package com.dordario.eew.view.support.fragments.ticketsList;

import android.os.Bundle;

import androidx.annotation.NonNull;

import unnamed.DialogHelper;

public interface TicketsListView extends DialogHelper {

    void setAdapter(@NonNull SupportTicketsAdapter adapter);

    void setEmptyState(boolean isEmpty);

    void setRefreshing(boolean refreshing);

    void navigateTo(int resId, Bundle args);

}
