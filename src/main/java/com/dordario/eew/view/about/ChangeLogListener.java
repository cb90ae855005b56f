/*
 * Wraps the presenter's changeLogDialogListener as a one-argument Kotlin function the change log
 * dialog can call. Each invocation casts its argument to ChangeLogCallBackEvents, forwards it and
 * returns Unit.
 */
package com.dordario.eew.view.about;

import com.dordario.eew.view.about.changeLog.ChangeLogCallBackEvents;

import kotlin.Unit;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
final class ChangeLogListener extends FunctionReferenceImpl implements Function1 {
    ChangeLogListener(AboutPresenter aboutPresenter) {
        // The presenter becomes the bound receiver, which onChangeLogEvent reads back and casts.
        super(1, aboutPresenter, AboutPresenter.class, "changeLogDialogListener",
                "changeLogDialogListener(Lcom/dordario/eew/view/about/changeLog/ChangeLogCallBackEvents;)V", 0);
    }

    @Override
    public Object invoke(Object changeLogCallBackEvents) {
        onChangeLogEvent((ChangeLogCallBackEvents) changeLogCallBackEvents);
        return Unit.INSTANCE;
    }

    public final void onChangeLogEvent(ChangeLogCallBackEvents events) {
        ((AboutPresenter) this.receiver).changeLogDialogListener(events);
    }
}
