/*
 * Adapts a Kotlin one-argument function on CardTableRecord into a Lambda of arity 1. invoke casts
 * its argument, rejects a null record through checkNotNullParameter, forwards the record to the
 * wrapped callback and returns Unit.
 */
package com.dordario.eew.view.settings.statistics;

import kotlin.Unit;

import unnamed.CardTableRecord;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CallbackWrapper extends Lambda implements Function1 {
	final Function1<CardTableRecord, Unit> callback;

	CallbackWrapper(Function1<? super CardTableRecord, Unit> function1) {
		super(1);
		this.callback = (Function1<CardTableRecord, Unit>) function1;
	}

	public final void dispatch(CardTableRecord it) {
		Intrinsics.checkNotNullParameter(it, "it");
		this.callback.invoke(it);
	}

	@Override
	public Object invoke(Object obj) {
		// A non-CardTableRecord argument fails this cast with ClassCastException.
		dispatch((CardTableRecord) obj);
		return Unit.INSTANCE;
	}
}
