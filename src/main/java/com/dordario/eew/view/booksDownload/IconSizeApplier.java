package com.dordario.eew.view.booksDownload;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.b;

import kotlin.Unit;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.LambdaBase;

/**
 * Styling callback for the header icon. It keeps the one int given to its constructor and applies
 * it together with a fixed resource id.
 */
final class IconSizeApplier extends LambdaBase implements Function1 {
    final int size;

    public final void applyIconStyle(IconicsDrawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "$this$apply");
        b.b(drawable, 2131165305);
        b.a(drawable, this.size);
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
