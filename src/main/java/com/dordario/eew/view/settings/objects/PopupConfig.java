/*
 * Holds a popup definition read from JSON under the keys named by SerializedName and exposes
 * read-only getters. isValid decides whether the popup is complete enough to show.
 */
package com.dordario.eew.view.settings.objects;

import kotlin.text.StringsKt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PopupConfig {

    @Expose
    @SerializedName("message")
    private String message = "";
    @Expose
    @SerializedName("negative_btn")
    private String negativeButton = "";
    @Expose
    @SerializedName("negative_btn_link")
    private String negativeButtonLink = "";
    @Expose
    @SerializedName("positive_btn")
    private String positiveButton = "";
    @Expose
    @SerializedName("positive_btn_link")
    private String positiveButtonLink = "";
    @Expose
    @SerializedName("prefs_key")
    private String prefsKey = "";
    @Expose
    @SerializedName("title")
    private String title = "";
    /**
     * Defaults to false, so a JSON object without an enable key yields a popup that isValid
     * rejects.
     */
    @Expose
    @SerializedName("enable")
    private boolean enabled;

    public final String getMessage() {
        return this.message;
    }

    public final String getNegativeButton() {
        return this.negativeButton;
    }

    public final String getNegativeButtonLink() {
        return this.negativeButtonLink;
    }

    public final String getPositiveButton() {
        return this.positiveButton;
    }

    public final String getPositiveButtonLink() {
        return this.positiveButtonLink;
    }

    public final String getPrefsKey() {
        return this.prefsKey;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isValid() {
        // Title, negative button and both links are not checked. isBlank treats whitespace-only
        // text as blank, so an enabled popup with message "  " is still invalid.
        return this.enabled && !StringsKt.isBlank(this.message) && !StringsKt.isBlank(this.positiveButton);
    }
}
