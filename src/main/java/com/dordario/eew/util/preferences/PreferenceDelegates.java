/*
 * Builds the ReadWriteProperty delegates for settings that kotpref's built-in delegates don't
 * cover. createDelegate wraps any value in a PreferenceProperty, and createConfigDelegate wraps an
 * EncryptedModel in a ConfigPreferenceProperty. Both reject a null default with an exception. The
 * $default variants let callers leave out arguments by setting bits in a mask.
 */
package com.dordario.eew.util.preferences;

import com.chibatching.kotpref.KotprefModel;

import unnamed.ConfigPreferenceProperty;
import unnamed.EncryptedModel;
import unnamed.PreferenceProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;

public final class PreferenceDelegates
{
    public static final <T> ReadWriteProperty<KotprefModel, T> createDelegate(final T defaultValue, final String key, final boolean commitByDefault) {
        Intrinsics.checkNotNullParameter((Object)defaultValue, "default");
        return new PreferenceProperty<T>(defaultValue, key, commitByDefault);
    }

    public static /* synthetic */ ReadWriteProperty createDelegate$default(final Object defaultValue, String key, boolean commitByDefault, final int mask, final Object marker) {
        // Bit 2 replaces the caller's key with null, and bit 4 replaces the commit flag with
        // AppPreferences' setting. AppSettings passes mask 4, so its key is kept and its false
        // flag is ignored.
        if ((mask & 0x2) != 0x0) {
            key = null;
        }
        if ((mask & 0x4) != 0x0) {
            commitByDefault = AppPreferences.instance.getCommitAllPropertiesByDefault();
        }
        return createDelegate(defaultValue, key, commitByDefault);
    }

    /**
     * Same as createDelegate, for values kept as their own encrypted text (EncryptedModel).
     */
    public static final <T extends EncryptedModel<T>> ReadWriteProperty<KotprefModel, T> createConfigDelegate(final T defaultValue, final String key, final boolean commitByDefault) {
        Intrinsics.checkNotNullParameter((Object)defaultValue, "default");
        return new ConfigPreferenceProperty<T>(defaultValue, key, commitByDefault);
    }

    public static /* synthetic */ ReadWriteProperty createConfigDelegate$default(final EncryptedModel defaultValue, String key, boolean commitByDefault, final int mask, final Object marker) {
        // Same mask handling as createDelegate$default, ending in a ConfigPreferenceProperty.
        if ((mask & 0x2) != 0x0) {
            key = null;
        }
        if ((mask & 0x4) != 0x0) {
            commitByDefault = AppPreferences.instance.getCommitAllPropertiesByDefault();
        }
        return createConfigDelegate(defaultValue, key, commitByDefault);
    }
}
