/*
 * Holds the JSON fields of a backup payload (a fixed version, a generated id and a user id). It
 * turns the whole object into an encrypted string by serialising it to JSON and passing that JSON
 * to Crypto.
 */
package com.dordario.eew.view.settings.backup.objects;

import com.dordario.eew.util.encryption.Crypto;

import unnamed.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class BackupPayload {

    @Expose
    @SerializedName("version")
    private final int backupVersion = 752;

    @Expose
    @SerializedName("randId")
    private String randomId = AppUtilsKt.generateRandomString();

    @Expose
    @SerializedName("uid")
    private String userId = "";

    /**
     * Any exception from serialising or encrypting is reported and turned into null, so callers
     * must handle a null result instead of a string.
     */
    public final String toEncryptedString() {
        try {
            return Crypto.encryptWithNativeKey(AppUtilsKt.toJson3(this));
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
            return null;
        }
    }

    public final void setUserId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.userId = str;
    }
}
