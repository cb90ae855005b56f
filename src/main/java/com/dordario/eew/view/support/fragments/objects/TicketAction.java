/*
 * Holds one action entry attached to a support message. Gson reads it from the type, title, action
 * and time keys, and it is exposed only through getters. The string fields start empty, so keys
 * missing from the JSON read as empty strings when Gson builds the object through this
 * constructor.
 */
package com.dordario.eew.view.support.fragments.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TicketAction {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("time")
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
