/*
 * Configures an IconicsDrawable with a fixed size from a dimension resource and the color given at
 * construction; ExerciseSelectableText applies it to each icon it builds.
 */
package com.dordario.eew.view.widgets.exercise;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsConvertersKt;
import com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IconSizeConfigurator extends Lambda implements Function1 {
    final int color;

    IconSizeConfigurator(int color) {
        super(1);
        this.color = color;
    }

    public final void invoke(IconicsDrawable drawable) {
        IconicsConvertersKt.setSizeRes(drawable, 2131165442);
        IconicsDrawableExtensionsKt.setColorInt(drawable, this.color);
    }

    @Override
    public Object invoke(Object o) {
        invoke((IconicsDrawable) o);
        return Unit.INSTANCE;
    }
}
