package com.dordario.eew.view.main.profile;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import unnamed.ho0;
import unnamed.kn0;

/**
 * Configures the message dialog. The resend action is added only when showAction, taken from
 * showMessage's showRetry, is true.
 */
final class OptionalConfirmDialog extends ho0 implements kn0 {

	final boolean showAction;
	final ProfileFragment fragment;

	@Override
	public Object invoke(Object object) {
		this.configureOptionalDialog((MaterialDialog) object);
		return Unit.INSTANCE;
	}

	public final void configureOptionalDialog(MaterialDialog dialog) {
		MaterialDialog.p(dialog, 2131886830, null, null, 6, null);
		if (showAction) {
			ExtraConfirmCallback action = new ExtraConfirmCallback(this.fragment);
			MaterialDialog.v(dialog, 2131886429, null, action, 2, null);
		}
	}

	OptionalConfirmDialog(boolean bl, ProfileFragment profileFragment) {
		super(1);
		this.showAction = bl;
		this.fragment = profileFragment;
	}
}
