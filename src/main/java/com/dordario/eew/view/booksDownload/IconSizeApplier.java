/*
 * Lambda passed to IconicsDrawable.apply. It sets the drawable's size from a fixed dimension
 * resource and its colour from the resource id stored in size, which the fragment supplies as the
 * style's colour resource.
 */
package com.dordario.eew.view.booksDownload;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsConvertersKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconSizeApplier extends Lambda implements Function1 {
    final int size;

    public final void applyIconStyle(IconicsDrawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "$this$apply");
        IconicsConvertersKt.setSizeRes(drawable, 2131165305);
        IconicsConvertersKt.setColorRes(drawable, this.size);
    }

    public Object invoke(Object drawable) {
        this.applyIconStyle((IconicsDrawable) drawable);
        return Unit.INSTANCE;
    }

    IconSizeApplier(int size) {
        super(1);
        this.size = size;
    }
}
