/*
 * Supplies new AppFontIcons instances as a no-argument Kotlin function; the shared factory
 * instance is the initializer of each Icon's lazy typeface.
 */
package com.dordario.eew.util.fonts;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppFontIconsFactory extends Lambda<AppFontIcons> implements Function0<AppFontIcons> {

    public static final AppFontIconsFactory factory = new AppFontIconsFactory();

    @Override
    public final AppFontIcons invoke() {
        return new AppFontIcons();
    }

    AppFontIconsFactory() {
        super(0);
    }
}
