package com.dordario.eew.view.support.fragments.objects;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.AlternateName;
import unnamed.EncryptedField;
import unnamed.Intrinsics;

/**
 * One message in a ticket thread. statusId starts at 0, and getStatus maps 0 to SentStatus.
 */
public final class SupportMessage {
    @EncryptedField
    @AlternateName("timestamp")
    private long timestamp;
    @EncryptedField
    @AlternateName("sender_name")
    private String senderName;
    @EncryptedField
    @AlternateName("message")
    private String message;
    @EncryptedField
    @AlternateName("is_admin")
    private boolean admin;
    @EncryptedField
    @AlternateName("data")
    private List<TicketAction> data;
    @EncryptedField
    @AlternateName("status_id")
    private int statusId;

    public SupportMessage() {
        this.senderName = "";
        this.message = "";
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
     * Creates a new status object from the stored id on each call.
     */
    public final TicketStatusModel getStatus() {
        TicketStatusModel.Factory factory = TicketStatusModel.FACTORY;
        return factory.forStatus(this.statusId);
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Equality uses only the timestamp, so two messages with the same timestamp are equal whatever
     * their text or sender. hashCode follows the same rule.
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
        Intrinsics.e(message, "<set-?>");
        this.message = message;
    }

    public final void setSenderName(String senderName) {
        Intrinsics.e(senderName, "<set-?>");
        this.senderName = senderName;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.getTimestamp());
    }

    /**
     * Only the id is kept, and getStatus rebuilds the model from it.
     */
    public final void setStatus(TicketStatusModel statusModel) {
        Intrinsics.e(statusModel, "statusModel");
        this.statusId = statusModel.getStatusId();
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
