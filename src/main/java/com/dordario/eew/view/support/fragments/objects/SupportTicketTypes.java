/*
 * Lists the ticket categories; SupportRequestInfo's factory attaches diagnostic data to every
 * category except COMMENT.
 */
package com.dordario.eew.view.support.fragments.objects;

public enum SupportTicketTypes {
    TECHNICAL,
    FINANCE,
    COMMENT,
    REPORT_ERROR
}
