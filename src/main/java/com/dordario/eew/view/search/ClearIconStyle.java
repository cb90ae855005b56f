/*
 * Styles an Iconics drawable as the search field's clear icon. Invoked as a one-argument function,
 * it casts its argument to IconicsDrawable, sets the size from nav_icon_size and the color from
 * text_white, and returns Unit; SearchFragment applies the shared INSTANCE to its close icon.
 */
package com.dordario.eew.view.search;

import com.dordario.eew.R;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsConvertersKt;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class ClearIconStyle extends Lambda implements Function1 {

    public static final ClearIconStyle INSTANCE = new ClearIconStyle();

    ClearIconStyle() {
        super(1);
    }

    @Override
    public Object invoke(Object icon) {
        configure((IconicsDrawable) icon);
        return Unit.INSTANCE;
    }

    public final void configure(IconicsDrawable builder) {
        // The "$this$apply" label is the name reported in the exception if the drawable is null.
        Intrinsics.checkNotNullParameter(builder, "$this$apply");

        IconicsConvertersKt.setSizeRes(builder, R.dimen.nav_icon_size);
        IconicsConvertersKt.setColorRes(builder, R.color.text_white);
    }

}
