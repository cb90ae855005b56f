/*
 * Runs the support screens against FreshInstall's server as a returning user. The first test
 * covers the empty ticket list, a new ticket, the 30-second send limit, support's answer arriving
 * by push, the unread mark, refresh, and a reply. The second test covers a reply from a ticket
 * opened after the stored content was cleared and while offline; the reply must still reach that
 * ticket on the server. FreshInstall.settle and await run pending work, the latter until its
 * condition holds. messagesShown and send read and drive the ticket detail screen.
 */
package com.dordario.eew.view.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;
import com.dordario.eew.services.FirebaseMessagingService;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import server.ServerStore;
import unnamed.BookDatabase;

/**
 * Support tickets: the empty list, a new ticket with its message, support's answer, its unread mark from a push, and a reply,
 * also one sent before the ticket's stored or server copy has arrived.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SupportActivityTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from a returning user's install.
        FreshInstall.returningUser();
    }

    private static int messagesShown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.support_ticket_detail_messages_list);
        // Returns 0 while no detail list or adapter exists yet, so await conditions can be checked
        // before the ticket screen shows.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void send(Activity activity, int input, int button, String text) {
        ((EditText) activity.findViewById(input)).setText(text);
        activity.findViewById(button).performClick();
    }

    @Test
    public void aNewTicketIsOpenedThenItsReplyIsSentFromThePush() {
        // visible() attaches the window, so clicks and layout act on real views.
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().visible().get();
        FreshInstall.settle();
        View empty = activity.findViewById(R.id.support_fragment_tickets_list_empty_view);
        assertEquals("You have no tickets yet.", ((TextView) empty.findViewById(R.id.emptyViewTitle)).getText().toString());
        assertEquals("Write a ticket", ((TextView) empty.findViewById(R.id.emptyViewAction)).getText().toString());
        // The floating button opens the new-ticket form.
        activity.findViewById(R.id.support_fragment_tickets_list_fab).performClick();
        FreshInstall.settle();
        ((EditText) activity.findViewById(R.id.support_fragment_new_ticket_subject)).setText("Sounds");
        send(activity, R.id.support_fragment_new_ticket_message, R.id.support_fragment_new_ticket_send_btn,
                "The sound of unit 2 does not play.");
        // One message means the ticket was created and its first message is on screen.
        FreshInstall.await(() -> messagesShown(activity) == 1);
        assertEquals("Sounds", ((TextView) activity.findViewById(R.id.support_ticket_detail_title)).getText().toString());
        // The ticket's id is taken from its number label. parseInt fails the test if that label is
        // not a number.
        int ticketId = Integer.parseInt(((TextView) activity.findViewById(R.id.support_ticket_detail_number)).getText().toString());

        // One send every 30 seconds: a message right after the ticket waits.
        send(activity, R.id.support_ticket_detail_message_input, R.id.support_ticket_detail_send_btn, "Any news on this?");
        // This send comes within 30 seconds of the ticket, so it is refused with the too-soon
        // toast.
        assertEquals(activity.getString(R.string.support_status_too_soon), ShadowToast.getTextOfLatestToast());

        // Support answers; its push marks the ticket unread; opening it from there reads it and sends a reply.
        FreshInstall.server().answerTicket(ticketId, "Please download the sounds again.");
        // The push carries the ticket id inside the "extras" JSON. After it arrives, the unread
        // list holds exactly that id.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app").addData("title", "Support").addData("message", "You have an answer.")
                        .addData("tag", "Support").addData("extras", "{\"ticketId\":\"" + ticketId + "\"}").build());
        assertEquals(Collections.singletonList(ticketId), AppPreferencesNonBackup.INSTANCE.getUnreadTicketsIdsList2());
        // The ticket id is passed as a string extra, as the push would open it.
        SupportActivity fromPush = Robolectric.buildActivity(SupportActivity.class,
                new Intent().putExtra("ticketId", String.valueOf(ticketId))).setup().visible().get();
        // Opening the ticket removes it from the unread list.
        FreshInstall.await(() -> AppPreferencesNonBackup.INSTANCE.getUnreadTicketsIdsList2().isEmpty());
        // The stored copy of the ticket may be shown after the server's: refresh brings the answer back.
        shadowOf(fromPush).clickMenuItem(R.id.action_refresh);
        // Two messages: the ticket's own message and support's answer.
        FreshInstall.await(() -> messagesShown(fromPush) == 2);
        View answer = ((RecyclerView) fromPush.findViewById(R.id.support_ticket_detail_messages_list)).findViewHolderForAdapterPosition(1).itemView;
        int text = ((TextView) answer.findViewById(R.id.row_support_ticket_bubble_message)).getCurrentTextColor();
        int bubble = ((MaterialCardView) answer.findViewById(R.id.row_support_ticket_bubble_card)).getCardBackgroundColor().getDefaultColor();
        // ColorUtils.calculateContrast gives the WCAG contrast ratio. 4.5 is the minimum for
        // normal text, checked here between the answer's text and its bubble.
        assertTrue(ColorUtils.calculateContrast(text, bubble) >= 4.5);
        send(fromPush, R.id.support_ticket_detail_message_input, R.id.support_ticket_detail_send_btn, "Any news on this?");
        // The input clears once the reply has been sent, so the list then shows three messages.
        FreshInstall.await(() -> ((EditText) fromPush.findViewById(R.id.support_ticket_detail_message_input)).getText().length() == 0);
        assertEquals(3, messagesShown(fromPush));
        // The stored ticket's message JSON also holds the reply.
        assertTrue(BookDatabase.Companion.getTicket(fromPush, ticketId).getMessagesJson().contains("Any news on this?"));
    }

    @Test
    public void aMessageSentBeforeTheTicketHasLoadedGoesToThatTicket() {
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().visible().get();
        FreshInstall.settle();
        activity.findViewById(R.id.support_fragment_tickets_list_fab).performClick();
        FreshInstall.settle();
        ((EditText) activity.findViewById(R.id.support_fragment_new_ticket_subject)).setText("Sounds");
        send(activity, R.id.support_fragment_new_ticket_message, R.id.support_fragment_new_ticket_send_btn,
                "The sound of unit 2 does not play.");
        FreshInstall.await(() -> messagesShown(activity) == 1);
        int ticketId = Integer.parseInt(((TextView) activity.findViewById(R.id.support_ticket_detail_number)).getText().toString());

        // The content is cleared (as at a sign-out), so no stored copy; the ticket is opened offline, so no server copy.
        BookDatabase.Companion.clear(activity);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The network is switched off only while the ticket screen opens, so no server copy loads.
        // It is switched on again before the send.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        SupportActivity offline = Robolectric.buildActivity(SupportActivity.class,
                new Intent().putExtra("ticketId", String.valueOf(ticketId))).setup().visible().get();
        FreshInstall.settle();
        shadowOf(connectivity).setDefaultNetworkActive(true);
        send(offline, R.id.support_ticket_detail_message_input, R.id.support_ticket_detail_send_btn, "Any news on this?");
        FreshInstall.settle();
        List<ServerStore.Message> messages = FreshInstall.server().getStore().ticket(ticketId).messages;
        // The server's last message for this id is the reply, so the reply went to the right
        // ticket even though no copy had loaded.
        assertEquals("Any news on this?", messages.get(messages.size() - 1).message);
    }
}
