package com.dordario.eew.view.main.fragment;

import com.mikepenz.iconics.f;
import com.mikepenz.iconics.utils.b;

import kotlin.Unit;

import unnamed.LambdaBase;
import unnamed.OneArgFunction;

// Applied to each bottom bar icon drawable
final class IconConfigurer extends LambdaBase implements OneArgFunction {
    /**
     * Holds no state, so one shared instance serves every menu icon; invoke returns Unit to fit
     * the one-argument function contract.
     */
    public static final IconConfigurer INSTANCE = new IconConfigurer();

    IconConfigurer() {
        super(1);
    }

    public final void configure(f receiver) {
        b.b(receiver, 2131165312);
    }

    @Override
    public Object invoke(Object p1) {
        configure((f) p1);
        return Unit.INSTANCE;
    }
}
