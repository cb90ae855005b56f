package com.dordario.eew.util.fonts;

import unnamed.Function0;
import unnamed.LambdaBase;

final class AppFontIconsFactory extends LambdaBase<AppFontIcons> implements Function0<AppFontIcons> {

    /**
     * This is a shared instance. Each invoke builds a new AppFontIcons, so every call returns a
     * fresh object.
     */
    public static final AppFontIconsFactory factory = new AppFontIconsFactory();

    @Override
    public final AppFontIcons invoke() {
        return new AppFontIcons();
    }

    AppFontIconsFactory() {
        super(0);
    }
}
