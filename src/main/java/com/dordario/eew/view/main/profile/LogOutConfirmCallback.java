/*
 * Kotlin Function1 adapter for the positive button of the log-out dialog built in
 * ProfileFragment.showLogOutDialog. Invoking it calls the presenter's logout and returns Unit, so
 * logout happens only through that confirmation.
 */
package com.dordario.eew.view.main.profile;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class LogOutConfirmCallback extends Lambda implements Function1 {

	final ProfileFragment fragment;

	@Override
	public Object invoke(Object object) {
		this.onLogOutConfirmed((MaterialDialog) object);
		return Unit.INSTANCE;
	}

	public final void onLogOutConfirmed(MaterialDialog dialog) {
		ProfileFragment.access$getPresenter(this.fragment).logout();
	}

	LogOutConfirmCallback(ProfileFragment profileFragment) {
		super(1);
		this.fragment = profileFragment;
	}
}
