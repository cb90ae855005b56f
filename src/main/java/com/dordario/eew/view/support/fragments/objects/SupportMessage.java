/*
 * Holds one message in a support ticket conversation, which Gson fills from the keys in the field
 * annotations: sender, text, admin flag, attached ticket actions and a numeric delivery status.
 * The status is kept only as an id. Each read turns it into a TicketStatusModel through that
 * class's factory, and setStatus stores a model's id back. Equality and hashing look only at the
 * timestamp.
 */
package com.dordario.eew.view.support.fragments.objects;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SupportMessage {
    @Expose
    @SerializedName("timestamp")
    private long timestamp;
    @Expose
    @SerializedName("sender_name")
    private String senderName;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("is_admin")
    private boolean admin;
    @Expose
    @SerializedName("data")
    private List<TicketAction> data;
    @Expose
    @SerializedName("status_id")
    private int statusId;

    public SupportMessage() {
        this.senderName = "";
        this.message = "";
        // Text fields and the action list start empty rather than null, so a message built in code
        // reads back as empty values.
        this.data = CollectionsKt.emptyList();
    }

    public final List<TicketAction> getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getSenderName() {
        return this.senderName;
    }

    /**
     * Builds a new model on every call, so identity comparisons between results never match. Ids 1
     * to 4 pick a specific status, and anything else, including the default 0, gives SentStatus.
     */
    public final TicketStatusModel getStatus() {
        TicketStatusModel.Factory factory = TicketStatusModel.FACTORY;
        return factory.forStatus(this.statusId);
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Two messages are equal whenever their timestamps match, whatever their sender or text. Sets,
     * maps and list diffing therefore treat messages with the same timestamp as one.
     */
    @Override
    public boolean equals(Object other) {
        boolean result;
        if (other instanceof SupportMessage) {
            if (this.getTimestamp() == ((SupportMessage) other).getTimestamp()) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    public final boolean isAdmin() {
        return this.admin;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setSenderName(String senderName) {
        Intrinsics.checkNotNullParameter(senderName, "<set-?>");
        this.senderName = senderName;
    }

    /**
     * Hashes the same timestamp that equals compares, which keeps hashing consistent with
     * equality.
     */
    @Override
    public int hashCode() {
        return Long.hashCode(this.getTimestamp());
    }

    /**
     * Keeps only the id, so for example a FailedStatus is stored as 3 and getStatus later rebuilds
     * a fresh FailedStatus from it.
     */
    public final void setStatus(TicketStatusModel statusModel) {
        Intrinsics.checkNotNullParameter(statusModel, "statusModel");
        this.statusId = statusModel.getStatusId();
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
