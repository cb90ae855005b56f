package com.dordario.eew.view.search;

import com.dordario.eew.R;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.b;

import kotlin.Unit;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;

/**
 * Styles history-row icons: white tint, sized to list_item_top_tags_size.
 */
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
        Intrinsics.e(builder, "$this$apply");

        b.a(builder, R.color.text_white);
        b.b(builder, R.dimen.list_item_top_tags_size);
    }

}
