package com.dordario.eew.view.widgets.exercise;

import com.mikepenz.iconics.f;
import com.mikepenz.iconics.utils.b;
import com.mikepenz.iconics.utils.c;

import kotlin.Unit;

import unnamed.Function1;
import unnamed.LambdaBase;

/**
 * Configures an icon drawable with a fixed size resource and the color captured when applyIcon
 * built this object.
 */
final class IconSizeConfigurator extends LambdaBase implements Function1 {
    final int color;

    IconSizeConfigurator(int color) {
        super(1);
        this.color = color;
    }

    public final void invoke(f drawable) {
        b.b(drawable, 2131165442);
        c.e(drawable, this.color);
    }

    /**
     * Adapts the untyped Function1 call to the typed invoke and returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        invoke((f) o);
        return Unit.INSTANCE;
    }
}
