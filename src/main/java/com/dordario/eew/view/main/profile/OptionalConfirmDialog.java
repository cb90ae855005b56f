/*
 * Kotlin Function1 that configures the dialog opened by ProfileFragment.showMessage. It always
 * adds a negative button with no handler. Only when the flag given at construction is true does it
 * add a positive button, whose ExtraConfirmCallback calls the presenter's onResendVerification.
 */
package com.dordario.eew.view.main.profile;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class OptionalConfirmDialog extends Lambda implements Function1 {

	final boolean showAction;
	final ProfileFragment fragment;

	@Override
	public Object invoke(Object object) {
		this.configureOptionalDialog((MaterialDialog) object);
		return Unit.INSTANCE;
	}

	public final void configureOptionalDialog(MaterialDialog dialog) {
		dialog.negativeButton(2131886830, null, null);
		if (showAction) {
			ExtraConfirmCallback action = new ExtraConfirmCallback(this.fragment);
			dialog.positiveButton(2131886429, null, action);
		}
	}

	OptionalConfirmDialog(boolean bl, ProfileFragment profileFragment) {
		super(1);
		this.showAction = bl;
		this.fragment = profileFragment;
	}
}
