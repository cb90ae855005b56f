package com.dordario.eew.view.user;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.b;

import kotlin.Unit;

import unnamed.Function1;
import unnamed.LambdaBase;

/**
 * Styling callback passed to the icon builder in applyIcon; it carries the colour resource chosen
 * by the caller.
 */
final class IconStyleAction extends LambdaBase implements Function1 {
    final int colorRes;

    IconStyleAction(int colorRes) {
        super(1);
        this.colorRes = colorRes;
    }

    public final void applyIconOptions(IconicsDrawable iconicsDrawable) {
        b.b(iconicsDrawable, 2131165481);
        b.a(iconicsDrawable, colorRes);
    }

    /**
     * The argument must be an IconicsDrawable; anything else throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        applyIconOptions((IconicsDrawable) o);
        return Unit.INSTANCE;
    }
}
