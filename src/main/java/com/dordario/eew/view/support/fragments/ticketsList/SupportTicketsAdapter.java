/*
 * Binds each ReadableTicket to one row, showing its subject, id, formatted timestamp and state
 * label in the state's colour. Unread tickets get a bold title and state, and actionable states
 * also tint the card; read tickets get normal weight and the card's original colour. Clicking a
 * row passes the ticket to the presenter's onTicketSelected. The same presenter given to the
 * constructor is passed into each bind call.
 */
package com.dordario.eew.view.support.fragments.ticketsList;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordario.eew.R;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;
import com.dordario.eew.view.support.fragments.objects.TicketState;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.AppUtilsKt;
import unnamed.ItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.ContextUtilsKt;

public final class SupportTicketsAdapter extends ItemAdapter<SupportTicket.ReadableTicket, TicketsListPresenter, SupportTicketsAdapter.TicketViewHolder> {

    public SupportTicketsAdapter(@NonNull List<SupportTicket.ReadableTicket> itemList, @NonNull TicketsListPresenter presenter) {
        // toMutableList copies the caller's list, so later changes to that list do not reach the
        // adapter.
        super(CollectionsKt.toMutableList(itemList), presenter);
    }


    @Override
    public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder wraps the view that the base class's createView builds for this parent.
        return new TicketViewHolder(createView(parent));
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_support_ticket;
    }

    public static final class TicketViewHolder extends BaseViewHolder<SupportTicket.ReadableTicket, TicketsListPresenter> {

        /**
         * Read once, when the holder is created and before any bind has tinted the card, so read
         * rows can get the original colour back. It is null if the layout has no card.
         */
        private final ColorStateList defaultCardColor;

        public TicketViewHolder(@NonNull View view) {
            super(view);
            MaterialCardView card = view.findViewById(R.id.row_support_ticket_card);
            defaultCardColor = card == null ? null : card.getCardBackgroundColor();
        }


        @Override
        public void bind(@NonNull SupportTicket.ReadableTicket item, @NonNull TicketsListPresenter presenter) {
            TextView title = itemView.findViewById(R.id.row_support_ticket_title);
            if (title != null) {
                title.setText(item.getSubject());
            }
            TextView number = itemView.findViewById(R.id.row_support_ticket_number);
            if (number != null) {
                // The numeric id is shown as plain decimal text; for example, 42 becomes "42".
                number.setText(String.valueOf(item.getTicketId()));
            }
            TextView timestamp = itemView.findViewById(R.id.row_support_ticket_timestamp);
            if (timestamp != null) {
                timestamp.setText(AppUtilsKt.formatPersianDate(item.getLastTimestamp()));
            }
            // The state is worked out once from the ticket's raw state value; it supplies the
            // tint, label text and label colour below.
            TicketState state = TicketState.FACTORY.forState(item.getTicketState());
            // Unread tickets are shown in bold and, where the state has one, on a tinted card
            if (!item.isRead()) {
                TextView titleBold = itemView.findViewById(R.id.row_support_ticket_title);
                // The title's current typeface is the base for the bold style on both the title
                // and the state label.
                Typeface typefaceBold = titleBold == null ? null : titleBold.getTypeface();
                title = itemView.findViewById(R.id.row_support_ticket_title);
                if (title != null) {
                    title.setTypeface(typefaceBold, Typeface.BOLD);
                }
                TextView stateBold = itemView.findViewById(R.id.row_support_ticket_state);
                if (stateBold != null) {
                    stateBold.setTypeface(typefaceBold, Typeface.BOLD);
                }
                // Only actionable states supply a secondary colour; for other unread states this
                // block leaves the card background unchanged.
                if (state instanceof TicketState.ActionableState) {
                    int secondaryColor = ContextUtilsKt.getColorCompat(itemView.getContext(), ((TicketState.ActionableState) state).getSecondaryColorRes());
                    MaterialCardView cardView = itemView.findViewById(R.id.row_support_ticket_card);
                    if (cardView != null)
                        cardView.setCardBackgroundColor(secondaryColor);
                }
            } else {
                if (title != null) {
                    // Typeface.create with NORMAL drops the bold style that an earlier unread bind
                    // may have set.
                    title.setTypeface(Typeface.create(title.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }
                TextView stateNormal = itemView.findViewById(R.id.row_support_ticket_state);
                if (stateNormal != null) {
                    stateNormal.setTypeface(Typeface.create(stateNormal.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }
                MaterialCardView cardView = itemView.findViewById(R.id.row_support_ticket_card);
                if (cardView != null)
                    cardView.setCardBackgroundColor(defaultCardColor);
            }
            TextView stateView = itemView.findViewById(R.id.row_support_ticket_state);
            if (stateView != null) {
                // Label text and colour come from the state in both branches, whether or not the
                // ticket is read.
                stateView.setText(state.getTextRes());
            }
            stateView = itemView.findViewById(R.id.row_support_ticket_state);
            if (stateView != null) {
                stateView.setTextColor(state.getLabel(itemView.getContext()));
            }
            // The listener is replaced on every bind, so a reused holder opens the ticket it
            // currently shows.
            itemView.setOnClickListener(view -> onTicketClicked(presenter, item, view));
        }

        private static void onTicketClicked(@NonNull TicketsListPresenter presenter, @NonNull SupportTicket.ReadableTicket item, View view) {
            presenter.onTicketSelected(item);
        }
    }

}
