package com.dordario.eew.view.support.fragments.objects;

import unnamed.AlternateName;
import unnamed.EncryptedField;

/**
 * Action attached to a support message. Only getters exist, and a fresh instance holds empty
 * strings and a time of 0.
 */
public final class TicketAction {
    @EncryptedField
    @AlternateName("type")
    private String type;
    @EncryptedField
    @AlternateName("title")
    private String title;
    @EncryptedField
    @AlternateName("action")
    private String action;
    @EncryptedField
    @AlternateName("time")
    private long time;

    public TicketAction() {
        this.type = "";
        this.title = "";
        this.action = "";
    }

    public final String getAction() {
        return this.action;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }
}
