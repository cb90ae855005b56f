/*
 * Styles an Iconics drawable for a search history row. Invoked as a one-argument function, it
 * casts its argument to IconicsDrawable, sets the color from text_white and the size from
 * list_item_top_tags_size, and returns Unit; SearchHistoryAdapter applies the shared INSTANCE when
 * binding each row icon.
 */
package com.dordario.eew.view.search;

import com.dordario.eew.R;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsConvertersKt;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class HistoryIconStyle extends Lambda implements Function1 {

    public static final HistoryIconStyle INSTANCE = new HistoryIconStyle();

    HistoryIconStyle() {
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

        IconicsConvertersKt.setColorRes(builder, R.color.text_white);
        IconicsConvertersKt.setSizeRes(builder, R.dimen.list_item_top_tags_size);
    }

}
