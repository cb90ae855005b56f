/*
 * Enum of three constants whose ordinals follow declaration order.
 */
package com.dordario.eew.view.settings.objects;

public enum PreferenceSections {
    GENERAL,
    EDUCATION,
    MISC
}
