package com.dordario.eew.view.widgets.wordSoundBar;

import kotlin.q;

import unnamed.ho0;
import unnamed.zm0;

/**
 * Adapts a no-argument callback into the form the throttled click listener takes and forwards each
 * click to it.
 */
final class DebouncedClick extends ho0 implements zm0 {
    final zm0<q> callback;

    @Override
    public Object a() {
        invoke();
        return q.a;
    }

    public final void invoke() {
        // Runs the wrapped action on every call and ignores its result.
        this.callback.a();
    }

    DebouncedClick(zm0<q> function0) {
        super(0);
        this.callback = function0;
    }
}
