package com.dordario.eew.view.booksDownload;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.b;

import kotlin.Unit;

import unnamed.BookDownloadItem;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.LambdaBase;

/**
 * Styling callback for one row's icon. It applies a fixed resource id and the item's own icon
 * color resource, read when the drawable is built.
 */
final class ItemIconApplier extends LambdaBase implements Function1 {
    final BookDownloadItem item;

    public final void applyIconStyle(IconicsDrawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "$this$apply");
        b.b(drawable, 2131165307);
        b.a(drawable, this.item.getIconColorRes());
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
