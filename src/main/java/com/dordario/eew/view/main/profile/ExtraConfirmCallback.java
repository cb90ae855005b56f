/*
 * Kotlin Function1 adapter that OptionalConfirmDialog attaches to the message dialog's positive
 * button. Invoking it with the dialog calls the fragment presenter's onResendVerification through
 * the access$ bridge and returns Unit.
 */
package com.dordario.eew.view.main.profile;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class ExtraConfirmCallback extends Lambda implements Function1 {

	final ProfileFragment fragment;

	@Override
	public Object invoke(Object object) {
		this.onExtraConfirmed((MaterialDialog) object);
		return Unit.INSTANCE;
	}

	public final void onExtraConfirmed(MaterialDialog dialog) {
		ProfileFragment.access$getPresenter(this.fragment).onResendVerification();
	}

	ExtraConfirmCallback(ProfileFragment fragment) {
		super(1);
		this.fragment = fragment;
	}
}
