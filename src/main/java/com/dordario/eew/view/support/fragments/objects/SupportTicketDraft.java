/*
 * Holds a ticket the user is still writing: its type, subject and message text. A new draft is a
 * TECHNICAL ticket with empty strings. Each setter rejects null through Kotlin's not-null check,
 * so the getters never return null.
 */
package com.dordario.eew.view.support.fragments.objects;

import kotlin.jvm.internal.Intrinsics;

public final class SupportTicketDraft {
    private SupportTicketTypes ticketType = SupportTicketTypes.TECHNICAL;
    private String subject;
    private String message;

    public SupportTicketDraft() {
        this.subject = "";
        this.message = "";
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final SupportTicketTypes getTicketType() {
        return this.ticketType;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setSubject(String subject) {
        Intrinsics.checkNotNullParameter(subject, "<set-?>");
        this.subject = subject;
    }

    public final void setTicketType(SupportTicketTypes ticketType) {
        Intrinsics.checkNotNullParameter(ticketType, "<set-?>");
        this.ticketType = ticketType;
    }
}
