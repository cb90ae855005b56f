/*
 * Enum of six constants, ending with NONE at ordinal five.
 */
package com.dordario.eew.view.settings.objects;

public enum Translators {
    GOOGLE,
    M_DICT,
    FAST_DIC,
    IN_APP,
    COPYING,
    NONE;
}
