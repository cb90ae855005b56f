package com.dordario.eew.view.settings.statistics;

import kotlin.Unit;

import unnamed.CardTableRecord;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;

final class CallbackWrapper extends Lambda implements Function1 {
	final Function1<CardTableRecord, Unit> callback;

	/**
	 * Arity 1, as the callback takes one record.
	 */
	CallbackWrapper(Function1<? super CardTableRecord, Unit> function1) {
		super(1);
		this.callback = (Function1<CardTableRecord, Unit>) function1;
	}

	public final void dispatch(CardTableRecord it) {
		Intrinsics.e(it, "it");
		this.callback.invoke(it);
	}

	@Override
	public Object invoke(Object obj) {
		dispatch((CardTableRecord) obj);
		return Unit.INSTANCE;
	}
}
