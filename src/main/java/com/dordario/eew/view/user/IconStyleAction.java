/*
 * Kotlin function object that styles an IconicsDrawable with a fixed size from a dimension
 * resource and the colour resource given at construction, then returns Unit.
 */
package com.dordario.eew.view.user;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsConvertersKt;

import kotlin.Unit;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class IconStyleAction extends Lambda implements Function1 {
    final int colorRes;

    IconStyleAction(int colorRes) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
        this.colorRes = colorRes;
    }

    public final void applyIconOptions(IconicsDrawable iconicsDrawable) {
        IconicsConvertersKt.setSizeRes(iconicsDrawable, 2131165481);
        IconicsConvertersKt.setColorRes(iconicsDrawable, colorRes);
    }

    @Override
    public Object invoke(Object o) {
        applyIconOptions((IconicsDrawable) o);
        return Unit.INSTANCE;
    }
}
