/*
 * Kotlin one-argument function that sets an IconicsDrawable's size from a dimension resource; the
 * single shared INSTANCE is passed to the drawable's apply call.
 */
package com.dordario.eew.view.main.fragment;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsConvertersKt;

import kotlin.Unit;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
// Applied to each bottom bar icon drawable
final class IconConfigurer extends Lambda implements Function1 {
    public static final IconConfigurer INSTANCE = new IconConfigurer();

    IconConfigurer() {
        super(1);
    }

    public final void configure(IconicsDrawable receiver) {
        IconicsConvertersKt.setSizeRes(receiver, 2131165312);
    }

    /**
     * The Function1 entry point casts its argument and returns Unit, so any other argument type
     * throws ClassCastException.
     */
    @Override
    public Object invoke(Object p1) {
        configure((IconicsDrawable) p1);
        return Unit.INSTANCE;
    }
}
