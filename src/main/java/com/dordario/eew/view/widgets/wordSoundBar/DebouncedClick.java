/*
 * Adapts a Function0<Unit> so that setDebouncedClick in SoundBarView can pass it to the throttled
 * click helper.
 */
package com.dordario.eew.view.widgets.wordSoundBar;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class DebouncedClick extends Lambda implements Function0 {
    final Function0<Unit> callback;

    @Override
    public Object invoke() {
        invoke2();
        return Unit.INSTANCE;
    }

    /**
     * Runs the wrapped action; invoke returns Unit.INSTANCE afterwards.
     */
    public final void invoke2() {
        this.callback.invoke();
    }

    DebouncedClick(Function0<Unit> function0) {
        super(0);
        this.callback = function0;
    }
}
