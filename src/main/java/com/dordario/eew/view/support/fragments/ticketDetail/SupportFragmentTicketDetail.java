/*
 * Shows one support ticket's header and message thread and lets the user send replies, acting as
 * the passive view for TicketDetailPresenter. onCreate builds the presenter from the navigation
 * ticket id and from the host's SupportActivityPresenter when the host is a SupportActivity.
 * onViewCreated then attaches the presenter, which loads and refreshes the ticket, and after that
 * sets up the list and the send button. Each view method looks its widget up again from the root
 * view and does nothing when the view is gone, so presenter callbacks that arrive after the view
 * is destroyed are dropped.
 */
package com.dordario.eew.view.support.fragments.ticketDetail;

import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavArgsLazy;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.view.support.SupportActivity;
import com.dordario.eew.view.support.SupportActivityPresenter;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;
import com.dordario.eew.view.widgets.ProgressView;
import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import java.lang.ref.WeakReference;

import unnamed.AppUtilsKt;
import unnamed.BasePresenterFragment;
import unnamed.ImageExtensionsKt;
import kotlin.jvm.internal.Reflection;

public final class SupportFragmentTicketDetail extends BasePresenterFragment<TicketDetailPresenter> implements TicketDetailView {
    /**
     * Arguments are read only on the first getValue, and FragmentArgumentsProvider throws if the
     * fragment was created without an argument Bundle.
     */
    private final NavArgsLazy navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(SupportFragmentTicketDetailArgs.class),
            new FragmentArgumentsProvider(this));
    public TicketDetailPresenter presenter;

    /**
     * Must run after the view exists. It looks up the send button twice: once as the icon view to
     * set its drawable, and once as a plain ImageView to attach the click handler.
     */
    private final void bindSendButton() {
        View root = getView();
        IconicsImageView sendButton = root == null ? null: root.findViewById(com.dordario.eew.R.id.support_ticket_detail_send_btn);
        if (sendButton != null) {
            sendButton.setIcon(createSendIcon());
        }
        View rootAgain = getView();
        ImageView sendButtonX = rootAgain == null ? null: rootAgain.findViewById(com.dordario.eew.R.id.support_ticket_detail_send_btn);
        if (sendButtonX != null) {
            SupportFragmentTicketDetail fragment = this;
            sendButtonX.setOnClickListener((view)-> onSendClicked(fragment, view));
        }

    }

    /**
     * Falls back to an empty string when the root, the input or its text is missing, and passes
     * the text on untrimmed. The presenter's length check then rejects the empty string like any
     * other text under ten characters.
     */
    private static final void onSendClicked(SupportFragmentTicketDetail fragment, View view) {
        View root = fragment.getView();
        Editable editable = null;
        TextInputEditText input = root == null ? null : root.findViewById(com.dordario.eew.R.id.support_ticket_detail_message_input);
        if (input != null) {
            editable = input.getText();
        }
        String message = "";
        if (editable != null) {
            String text = editable.toString();
            if (text != null) {
                message = text;
            }
        }
        fragment.getPresenter().sendMessage(message);
    }


    /**
     * Returns null when the fragment is not attached to an activity.
     */
    private final IconicsDrawable createSendIcon() {
        FragmentActivity activity = getActivity();
        return activity == null ? null : ImageExtensionsKt.iconWithSizes(activity, GoogleMaterial.Icon.gmd_send, 2131165779, 2131100050);
    }

    private final SupportFragmentTicketDetailArgs getNavArgs() {
        return (SupportFragmentTicketDetailArgs)this.navArgs.getValue();
    }

    private final void setupMessageList() {
        View root = getView();
        RecyclerView list = root == null ? null: root.findViewById(com.dordario.eew.R.id.support_ticket_detail_messages_list);
        if (list != null) {
            // Tells RecyclerView that the list's size may change with its content, since messages
            // are added while the screen is open.
            list.setHasFixedSize(false);
        }

    }


    @Override
    public void showTicket(SupportTicket data) {
        View root = getView();
        TextView title = root == null ? null: root.findViewById(com.dordario.eew.R.id.support_ticket_detail_title);
        if (title != null) {
            title.setText(data.getSubject());
        }

        View stateRoot = getView();
        TextView state = stateRoot == null ? null: stateRoot.findViewById(com.dordario.eew.R.id.support_ticket_detail_state);
        if (state != null) {
            state.setText(data.getState().getTextRes());
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View colorRoot = getView();
            TextView stateView = colorRoot == null ? null:  colorRoot.findViewById(com.dordario.eew.R.id.support_ticket_detail_state);
            if (stateView != null) {
                stateView.setTextColor(data.getState().getLabel(activity));
            }
        }

        View numberRoot = getView();
        TextView number = numberRoot == null ? null: numberRoot.findViewById(com.dordario.eew.R.id.support_ticket_detail_number);
        if (number != null) {
            // The id is turned into text because setText with a plain int would be read as a
            // resource id.
            number.setText(String.valueOf(data.getTicketId()));
        }

        View timestampRoot = getView();
        TextView timestamp = timestampRoot == null ? null: timestampRoot.findViewById(com.dordario.eew.R.id.support_ticket_detail_timestamp);
        if (timestamp != null) {
            timestamp.setText(AppUtilsKt.formatPersianDate(data.getCreatedTime()));
        }

    }

    @Override
    public void scrollToPosition(int position) {
        View root = getView();
        RecyclerView list = root == null ? null: root.findViewById(com.dordario.eew.R.id.support_ticket_detail_messages_list);
        if (list != null) {
            list.scrollToPosition(position);
        }

    }

    @Override
    public void setLoading(boolean show) {
        View root = getView();
        ProgressView progress = root == null ? null : root.findViewById(com.dordario.eew.R.id.support_ticket_detail_progress);
        if (progress != null) {
            progress.setLoadingVisible(show);
        }
    }

    @Override
    public void clearInput() {
        View root = getView();
        TextInputEditText input = root == null ? null: root.findViewById(com.dordario.eew.R.id.support_ticket_detail_message_input);
        if (input != null) {
            input.setText("");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity current = getActivity();
        SupportActivity activity;
        // Any other host gives a null support presenter. The presenter then uses 0 as the last
        // submit time and shows no pending ticket.
        if (current instanceof SupportActivity) {
            activity = (SupportActivity)current;
        } else {
            activity = null;
        }

        SupportActivity supportActivity = activity;
        SupportActivityPresenter supportPresenter;
        if (supportActivity != null) {
            SupportActivity it = supportActivity;
            supportPresenter = it.getPresenter();
        } else {
            supportPresenter = null;
        }

        // The view is held through a WeakReference so the presenter does not keep a destroyed
        // fragment reachable. This is also the first read of the navigation arguments.
        this.setPresenter((TicketDetailPresenter)(new TicketDetailPresenterImpl(new WeakReference(this), this.getNavArgs(), supportPresenter)));
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.add(0, com.dordario.eew.R.id.action_refresh, 0, 2131886879);
        item.setShowAsAction(2);
        FragmentActivity activity = getActivity();
        item.setIcon(activity == null ? null : ImageExtensionsKt.iconBase(activity, GoogleMaterial.Icon.gmd_sync));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The presenter consumes only the refresh item; any other item falls through to the
        // default handling.
        return this.getPresenter().handleMenuItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onAttach starts the local load and the server refresh before the list and the button are
        // set up; their results arrive later through showTicket and showMessages.
        this.getPresenter().onAttach(this.getActivity());
        this.setupMessageList();
        this.bindSendButton();
    }

    @Override
    public void showMessages(TicketMessageAdapter adapter) {

        View root = this.getView();
        RecyclerView list = root == null ? null: root.findViewById(com.dordario.eew.R.id.support_ticket_detail_messages_list);
        if (list != null) {
            // Each call replaces the previous adapter and then scrolls to itemCount - 1; for
            // example, 5 messages scroll to position 4. The presenter calls this only with
            // non-empty lists.
            list.setAdapter((RecyclerView.Adapter)adapter);
        }

        View scrollRoot = this.getView();
        RecyclerView listx = scrollRoot == null ? null: scrollRoot.findViewById(com.dordario.eew.R.id.support_ticket_detail_messages_list);
        if (listx != null) {
            listx.scrollToPosition(adapter.getItemCount() - 1);
        }

    }

    @Override
    public TicketDetailPresenter getPresenter() {

         // Set in onCreate, and every caller in this class runs after that.
         return this.presenter;

    }

    public void setPresenter(TicketDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutResId() {
        return 2131558517;
    }

}
