package com.dordario.eew.view.settings.objects;

import kotlin.text.StringsKt;

import unnamed.AlternateName;
import unnamed.EncryptedField;

/**
 * Every field defaults to empty or false, so an unpopulated config is never valid.
 */
public final class PopupConfig {

    @EncryptedField
    @AlternateName("message")
    private String message = "";
    @EncryptedField
    @AlternateName("negative_btn")
    private String negativeButton = "";
    @EncryptedField
    @AlternateName("negative_btn_link")
    private String negativeButtonLink = "";
    @EncryptedField
    @AlternateName("positive_btn")
    private String positiveButton = "";
    @EncryptedField
    @AlternateName("positive_btn_link")
    private String positiveButtonLink = "";
    @EncryptedField
    @AlternateName("prefs_key")
    private String prefsKey = "";
    @EncryptedField
    @AlternateName("title")
    private String title = "";
    @EncryptedField
    @AlternateName("enable")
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

    /**
     * Only enabled, message and positive button are checked. Title, negative button and both links
     * may be blank.
     */
    public final boolean isValid() {
        return this.enabled && !StringsKt.isBlank(this.message) && !StringsKt.isBlank(this.positiveButton);
    }
}
