/*
 * Models a support ticket both as a Gson record and as a row in a SQLCipher table. toContentValues
 * writes the shared columns, and readFromCursor reads them back by fixed column index 0 to 4, so a
 * query's column order must match. Subclasses read their extra columns at index 5 and up, then
 * call the base method. ReadableTicket adds the read flag at column 5. TicketWithMessages adds the
 * messages JSON at 5 and the read flag at 6.
 */
package com.dordario.eew.view.support.fragments.objects;

import android.content.ContentValues;

import net.sqlcipher.Cursor;

import unnamed.AppUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class SupportTicket {
    @Expose
    @SerializedName("ticket_id")
    private int ticketId;
    @Expose
    @SerializedName("subject")
    private String subject;
    @Expose
    @SerializedName("ticket_state")
    private int ticketState;
    @Expose
    @SerializedName("error_msg")
    private String errorMessage;
    @Expose
    @SerializedName("created_time")
    private long createdTime;
    @Expose
    @SerializedName("last_timestamp")
    private long lastTimestamp;
    @Expose
    @SerializedName("is_read")
    private boolean isRead;
    @Expose
    @SerializedName("user_suspended")
    private boolean userSuspended;

    /**
     * The id starts at -1 and the state at 1, which TicketState.FACTORY maps to OpenState.
     */
    private SupportTicket() {
        this.ticketId = -1;
        this.subject = "";
        this.ticketState = 1;
        this.errorMessage = "";
    }

    public final long getCreatedTime() {
        return this.createdTime;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final long getLastTimestamp() {
        return this.lastTimestamp;
    }

    public final int getTicketState() {
        return this.ticketState;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final int getTicketId() {
        return this.ticketId;
    }

    /**
     * Builds a new TicketState from the stored number on each call; numbers forState does not list
     * fall back to OpenState.
     */
    public final TicketState getState() {
        TicketState.Factory factory = TicketState.FACTORY;
        return factory.forState(this.ticketState);
    }

    public final boolean isRead() {
        return this.isRead;
    }

    public final boolean isUserSuspended() {
        return this.userSuspended;
    }

    public final void setRead(boolean read) {
        this.isRead = read;
    }

    /**
     * Stores the read flag as 1 or 0. The error message and suspended flag are not written, so
     * those values exist only on tickets parsed from JSON.
     */
    public ContentValues toContentValues() {
        ContentValues data = new ContentValues();
        data.put("ticket_id", getTicketId());
        data.put("subject", getSubject());
        data.put("ticket_state", getTicketState());
        data.put("created_time", getCreatedTime());
        data.put("last_timestamp", getLastTimestamp());
        data.put("is_read", isRead() ? 1 : 0);
        return data;
    }

    /**
     * Reads by position: 0 is the id, 1 the subject, 2 the state, 3 the created time and 4 the
     * last timestamp. The read flag is left to subclasses. A null subject column makes the
     * not-null check throw.
     */
    public void readFromCursor(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        this.ticketId = cursor.getInt(0);
        String str = cursor.getString(1);
        Intrinsics.checkNotNullExpressionValue(str, "cursor.getString(1)");
        this.subject = str;
        this.ticketState = cursor.getInt(2);
        this.createdTime = cursor.getLong(3);
        this.lastTimestamp = cursor.getLong(4);
    }

    /**
     * Lets the nested subclasses reach the private constructor; the marker argument is ignored.
     */
    public SupportTicket(DefaultConstructorMarker marker) {
        this();
    }

    public static final class ReadableTicket extends SupportTicket {
        public ReadableTicket() {
            super((DefaultConstructorMarker) null);
        }

        /**
         * Column 5 holds the read flag for this row shape: 1 means read, and any other value means
         * unread.
         */
        @Override
        public void readFromCursor(Cursor cursor) {
            Intrinsics.checkNotNullParameter(cursor, "cursor");
            this.setRead(cursor.getInt(5) == 1);
            super.readFromCursor(cursor);
        }
    }

    public static final class TicketWithMessages extends SupportTicket {
        @Expose
        @SerializedName("messages_json")
        private String messagesJson;

        public TicketWithMessages() {
            super((DefaultConstructorMarker) null);
            this.messagesJson = "";
        }

        /**
         * Adds the messages JSON to the shared columns, so the table it is written to needs a
         * messages_json column.
         */
        @Override
        public ContentValues toContentValues() {
            ContentValues data = super.toContentValues();
            data.put("messages_json", this.getMessagesJson());
            return data;
        }

        public final String getMessagesJson() {
            return this.messagesJson;
        }

        @Override
        public void readFromCursor(Cursor cursor) {
            Intrinsics.checkNotNullParameter(cursor, "cursor");
            // A null messages column becomes an empty string, so getMessagesJson does not return
            // null for a row read here.
            String messages = cursor.getString(5);
            String string = messages;
            if (messages == null) {
                string = "";
            }

            this.messagesJson = string;

            // A failure reading column 6 is passed to reportThrowable and not rethrown. isRead
            // then keeps its earlier value, which is false for a new ticket, and the base columns
            // are still read.
            try {
                this.setRead(cursor.getInt(6) == 1);
            } catch (Exception e) {
                AppUtilsKt.reportThrowable(e, false, true);
            }

            super.readFromCursor(cursor);
        }
    }
}
