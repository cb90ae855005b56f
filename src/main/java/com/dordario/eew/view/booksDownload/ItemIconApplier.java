/*
 * Lambda passed to IconicsDrawable.apply when a row is bound. It gives the row icon a fixed
 * dimension-resource size and the colour resource reported by the captured BookDownloadItem. A new
 * instance is made for each bind, so the colour matches the item just bound.
 */
package com.dordario.eew.view.booksDownload;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsConvertersKt;

import kotlin.Unit;

import unnamed.BookDownloadItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ItemIconApplier extends Lambda implements Function1 {
    final BookDownloadItem item;

    public final void applyIconStyle(IconicsDrawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "$this$apply");
        IconicsConvertersKt.setSizeRes(drawable, 2131165307);
        IconicsConvertersKt.setColorRes(drawable, this.item.getIconColorRes());
    }

    public Object invoke(Object drawable) {
        this.applyIconStyle((IconicsDrawable) drawable);
        return Unit.INSTANCE;
    }

    ItemIconApplier(BookDownloadItem item) {
        super(1);
        this.item = item;
    }
}
