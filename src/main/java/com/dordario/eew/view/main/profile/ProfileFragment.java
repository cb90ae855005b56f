/*
 * Drives the Android profile screen: button taps become presenter calls carrying a snapshot of the
 * form fields, and the ProfileView methods let the presenter fill the fields, toggle loading and
 * progress, open dialogs and switch the form between its layouts. onViewCreated wires the empty
 * view, buttons and field validators, then attaches the presenter, while onStart and
 * onActivityResult pass through to it. The unverified, verified, email-verification and
 * password-change layouts are applied in callbacks run through runOnFadeOutAnimationEnd on the
 * profile_form scroll view. Each view lookup goes through getView() and is skipped when the root
 * view or the id is missing.
 */
package com.dordario.eew.view.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.user.LoginActivity;
import com.dordario.eew.view.user.LoginEditTexts;
import com.dordario.eew.view.user.LoginInputFragment;
import com.dordario.eew.view.widgets.EmptyView;
import com.dordario.eew.view.widgets.ProgressView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.lang.ref.WeakReference;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import unnamed.DialogExtensions;
import unnamed.ImageExtensionsKt;
import unnamed.ViewExtensionsKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
public final class ProfileFragment extends LoginInputFragment implements ProfileView {

	/**
	 * Created with the fragment itself, before any view exists, and handed only a WeakReference to
	 * it, so the fragment is not kept reachable through that reference. The same instance serves
	 * every click handler, dialog callback and lifecycle call below, and the access$getPresenter
	 * bridge returns it.
	 */
	private final ProfilePresenter presenter = new ProfilePresenterImpl(new WeakReference<>(this));

	// Accessors used by the callback classes.
	public static final ProfilePresenter access$getPresenter(ProfileFragment fragment) {
		return fragment.presenter;
	}

	public static final void access$applyExtraButtonState(ProfileFragment fragment, boolean flag) {
		fragment.applyExtraButtonState(flag);
	}

	public static final void access$showProfileForm(ProfileFragment fragment) {
		fragment.showProfileForm();
	}

	public static final void access$applyMessageVisibility(ProfileFragment fragment, boolean isVisible) {
		fragment.applyMessageVisibility(isVisible);
	}

	/**
	 * Reads the five input fields into a new ProfileDataModel. Field ids and model setters do not
	 * pair up by name: the password field fills surname, the confirm-password field fills address
	 * and the new-password field fills phone. showProfile writes the same pairs back the other
	 * way, so changing one mapping means changing both methods.
	 */
	private final ProfileDataModel collectProfileData() {
		View v = getView();
		final EditText etEmail = (EditText) (v == null ? null : v.findViewById(R.id.profile_email));
		// String.valueOf on a null Editable yields the four-character text "null", so a missing
		// view gives that string rather than an empty one; the four fields below behave the same
		// way.
		final String emailStr = String.valueOf(etEmail == null ? null : etEmail.getText());

		View v2 = getView();
		final String nameStr = String.valueOf(
				((EditText) (v2 == null ? null : v2.findViewById(R.id.profile_name))) == null
						? null
						: ((EditText) (v2.findViewById(R.id.profile_name))).getText());

		View v3 = getView();
		final String surnameStr = String.valueOf(
				((EditText) (v3 == null ? null : v3.findViewById(R.id.profile_password))) == null
						? null
						: ((EditText) (v3.findViewById(R.id.profile_password))).getText());

		View v4 = getView();
		final String confirmPasswordStr = String.valueOf(
				((EditText) (v4 == null ? null : v4.findViewById(R.id.profile_confirm_password))) == null
						? null
						: ((EditText) (v4.findViewById(R.id.profile_confirm_password))).getText());

		View v5 = getView();
		final String phoneStr = String.valueOf(
				((EditText) (v5 == null ? null : v5.findViewById(R.id.profile_new_password))) == null
						? null
						: ((EditText) (v5.findViewById(R.id.profile_new_password))).getText());

		ProfileDataModel data = new ProfileDataModel(emailStr);
		data.setName(nameStr);
		data.setSurname(surnameStr);
		data.setAddress(confirmPasswordStr);
		data.setPhone(phoneStr);
		return data;
	}

	/**
	 * Uses the fragment's activity as context for sizing the icon; when there is no activity,
	 * setTextButtonIcon is still called, with a null icon.
	 */
	private final void setButtonIcon(TextView btn, GoogleMaterial.Icon icon) {
		FragmentActivity activity = getActivity();
		setTextButtonIcon(
				btn,
				activity == null ? null : ImageExtensionsKt.iconWithSize(activity, icon, 2131165456),
				null
		);
	}

	/**
	 * Picks one background, label and icon per state and applies them to the extra button. For
	 * example, true gives the shopping-cart icon with the same background the empty view's button
	 * uses. False gives the email icon with the label that showMessage also uses as its dialog
	 * title. Each of the three steps looks the button up again, so a missing view skips only that
	 * step.
	 */
	private final void applyExtraButtonState(boolean emailVerified) {
		int bgRes;
		int textRes;
		GoogleMaterial.Icon icon;
		if (emailVerified) {
			bgRes = 2131230888;
			textRes = 2131886906;
			icon = GoogleMaterial.Icon.gmd_shopping_cart;
		} else {
			textRes = 2131886137;
			bgRes = 2131230891;
			icon = GoogleMaterial.Icon.gmd_email;
		}

		View v = getView();
		TextView extraBtn = (TextView) (v == null ? null : v.findViewById(R.id.profile_extra_button));
		if (extraBtn != null) extraBtn.setBackgroundResource(bgRes);

		View v2 = getView();
		TextView extraBtn2 = (TextView) (v2 == null ? null : v2.findViewById(R.id.profile_extra_button));
		if (extraBtn2 != null) extraBtn2.setText(textRes);

		View v3 = getView();
		TextView extraBtn3 = (TextView) (v3 == null ? null : v3.findViewById(R.id.profile_extra_button));
		if (extraBtn3 != null) setButtonIcon(extraBtn3, icon);
	}

	/**
	 * Hands each of the five text fields to bindFocusListener together with its own
	 * TextInputLayout. An absent field is skipped, while an absent layout is still passed on as
	 * null.
	 */
	private final void attachValidators() {
		View v = getView();
		TextInputEditText emailField = (TextInputEditText) (v == null ? null : v.findViewById(R.id.profile_email));
		if (emailField != null) {
			View v2 = getView();
			bindFocusListener(
					emailField,
					(TextInputLayout) (v2 == null ? null : v2.findViewById(R.id.profile_email_layout))
			);
		}

		View v3 = getView();
		TextInputEditText nameField = (TextInputEditText) (v3 == null ? null : v3.findViewById(R.id.profile_name));
		if (nameField != null) {
			View v4 = getView();
			bindFocusListener(
					nameField,
					(TextInputLayout) (v4 == null ? null : v4.findViewById(R.id.profile_name_layout))
			);
		}

		View v5 = getView();
		TextInputEditText passwordField = (TextInputEditText) (v5 == null ? null : v5.findViewById(R.id.profile_password));
		if (passwordField != null) {
			View v6 = getView();
			bindFocusListener(
					passwordField,
					(TextInputLayout) (v6 == null ? null : v6.findViewById(R.id.profile_password_layout))
			);
		}

		View v7 = getView();
		TextInputEditText newPwdField = (TextInputEditText) (v7 == null ? null : v7.findViewById(R.id.profile_new_password));
		if (newPwdField != null) {
			View v8 = getView();
			bindFocusListener(
					newPwdField,
					(TextInputLayout) (v8 == null ? null : v8.findViewById(R.id.profile_new_password_layout))
			);
		}

		View v9 = getView();
		TextInputEditText confirmPwdField = (TextInputEditText) (v9 == null ? null : v9.findViewById(R.id.profile_confirm_password));
		if (confirmPwdField != null) {
			View v10 = getView();
			bindFocusListener(
					confirmPwdField,
					(TextInputLayout) (v10 == null ? null : v10.findViewById(R.id.profile_confirm_password_layout))
			);
		}
	}

	/**
	 * Only the name field gets applyInputFilter; no other field is filtered in this class.
	 */
	private final void setupNameField() {
		View v = getView();
		TextInputEditText nameField = (TextInputEditText) (v == null ? null : v.findViewById(R.id.profile_name));
		if (nameField != null) {
			applyInputFilter(nameField);
		}
	}

	/**
	 * Sets fixed icons on the save, change-password and log-out buttons. The extra button gets its
	 * icon only from applyExtraButtonState, which picks it by verification state.
	 */
	private final void setButtonIcons() {
		View v = getView();
		TextView saveBtn = (TextView) (v == null ? null : v.findViewById(R.id.profile_save_button));
		if (saveBtn != null) {
			setButtonIcon(saveBtn, GoogleMaterial.Icon.gmd_cloud_upload);
		}

		View v2 = getView();
		TextView passwordBtn = (TextView) (v2 == null ? null : v2.findViewById(R.id.profile_change_password_button));
		if (passwordBtn != null) {
			setButtonIcon(passwordBtn, GoogleMaterial.Icon.gmd_vpn_key);
		}

		View v3 = getView();
		TextView logoutBtn = (TextView) (v3 == null ? null : v3.findViewById(R.id.profile_log_out_button));
		if (logoutBtn != null) {
			setButtonIcon(logoutBtn, GoogleMaterial.Icon.gmd_power_settings_new);
		}
	}

	private final void initButtons() {
		setButtonIcons();
		setClickListeners();
	}

	/**
	 * Save, change-password and extra buttons each send a collectProfileData snapshot, taken at
	 * tap time, to a different presenter method. The log-out button only opens the confirmation
	 * dialog and sends nothing.
	 */
	private final void setClickListeners() {
		View v = getView();
		TextView saveBtn = (TextView) (v == null ? null : v.findViewById(R.id.profile_save_button));
		if (saveBtn != null) {
			saveBtn.setOnClickListener(view -> onSaveClick(this, view));
		}

		View v2 = getView();
		TextView passwordBtn = (TextView) (v2 == null ? null : v2.findViewById(R.id.profile_change_password_button));
		if (passwordBtn != null) {
			passwordBtn.setOnClickListener(view -> onChangePasswordClick(this, view));
		}

		View v3 = getView();
		TextView extraBtn = (TextView) (v3 == null ? null : v3.findViewById(R.id.profile_extra_button));
		if (extraBtn != null) {
			extraBtn.setOnClickListener(view -> onExtraClick(this, view));
		}

		View v4 = getView();
		TextView logoutBtn = (TextView) (v4 == null ? null : v4.findViewById(R.id.profile_log_out_button));
		if (logoutBtn != null) {
			logoutBtn.setOnClickListener(view -> onLogOutClick(this, view));
		}
	}

	/**
	 * The snapshot holds all five fields, hidden ones included, so the presenter receives every
	 * field whichever layout is on screen.
	 */
	private static final void onSaveClick(ProfileFragment fragment, View view) {
		fragment.presenter.onSaveProfile(fragment.collectProfileData());
	}

	private static final void onChangePasswordClick(ProfileFragment fragment, View view) {
		fragment.presenter.onPasswordSubmit(fragment.collectProfileData());
	}

	/**
	 * The handler is the same in both extra-button states; any difference between them has to come
	 * from onEmailVerificationChecked, which gets the form snapshot.
	 */
	private static final void onExtraClick(ProfileFragment fragment, View view) {
		fragment.presenter.onEmailVerificationChecked(fragment.collectProfileData());
	}

	private static final void onLogOutClick(ProfileFragment fragment, View view) {
		fragment.showLogOutDialog();
	}

	/**
	 * Gives the empty view its text, styles its button and routes its retry tap to
	 * presenter.onRetryClicked.
	 */
	private final void setupEmptyView() {
		View v = getView();
		EmptyView emptyView = (EmptyView) (v == null ? null : v.findViewById(R.id.profile_empty_view));
		if (emptyView != null) {
			// Same background as the extra button in its verified state.
			emptyView.setButtonBackground(2131230888);
			emptyView.setTitle(R.string.profile_signed_out_title);
			emptyView.setCtaButtonText(R.string.action_sign_in);
		}

		View v2 = getView();
		EmptyView emptyViewRetry = (EmptyView) (v2 == null ? null : v2.findViewById(R.id.profile_empty_view));
		if (emptyViewRetry != null) {
			// Adapts the tap to the Kotlin Function1 shape that setOnCtaButtonClickListener takes.
			// invoke casts its argument to View, does not use it, and returns Unit.
			final class RetryClickCallback extends Lambda implements Function1 {
				public final void onClick(View it) {
					ProfileFragment.access$getPresenter(ProfileFragment.this).onRetryClicked();
				}

				@Override
				public Object invoke(Object o) {
					onClick((View) o);
					return Unit.INSTANCE;
				}

				RetryClickCallback() {
					super(1);
				}
			}
			emptyViewRetry.setOnCtaButtonClickListener(new RetryClickCallback());
		}
	}

	/**
	 * Order: start icons first, then the name input filter, then focus listeners on all five
	 * fields. Its only caller is onViewCreated.
	 */
	private final void setupValidation() {
		resetErrorsInternal();
		setupNameField();
		attachValidators();
	}

	/**
	 * Sets a start icon on each field layout: an email icon for email, a person icon for name and
	 * a key icon for all three password layouts. When the fragment has no activity, it does
	 * nothing at all.
	 */
	private final void resetErrorsInternal() {
		if (getActivity() == null) return;

		View v = getView();
		TextInputLayout emailLayout = (TextInputLayout) (v == null ? null : v.findViewById(R.id.profile_email_layout));
		if (emailLayout != null) setEmailStartIcon(emailLayout);

		View v2 = getView();
		TextInputLayout nameLayout = (TextInputLayout) (v2 == null ? null : v2.findViewById(R.id.profile_name_layout));
		if (nameLayout != null) setPersonStartIcon(nameLayout);

		View v3 = getView();
		TextInputLayout passwordLayout = (TextInputLayout) (v3 == null ? null : v3.findViewById(R.id.profile_password_layout));
		if (passwordLayout != null) setKeyStartIcon(passwordLayout);

		View v4 = getView();
		TextInputLayout newPwdLayout = (TextInputLayout) (v4 == null ? null : v4.findViewById(R.id.profile_new_password_layout));
		if (newPwdLayout != null) setKeyStartIcon(newPwdLayout);

		View v5 = getView();
		TextInputLayout confirmPwdLayout = (TextInputLayout) (v5 == null ? null : v5.findViewById(R.id.profile_confirm_password_layout));
		if (confirmPwdLayout != null) setKeyStartIcon(confirmPwdLayout);
	}

	/**
	 * Without an attached activity the tap is ignored. The builder adds a negative button with no
	 * handler and a positive button wired to LogOutConfirmCallback, so presenter.logout runs only
	 * from that positive button.
	 */
	private final void showLogOutDialog() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		final class LogOutDialogBuilder extends Lambda implements Function1 {
			public final void configure(MaterialDialog dialog) {
				dialog.negativeButton(2131886840, null, null);
				dialog.positiveButton(2131886854, null, new LogOutConfirmCallback(ProfileFragment.this));
			}

			@Override
			public Object invoke(Object o) {
				configure((MaterialDialog) o);
				return Unit.INSTANCE;
			}

			LogOutDialogBuilder() {
				super(1);
			}
		}
		DialogExtensions.showResourceDialog(activity, 2131886691, 2131886690, new LogOutDialogBuilder());
	}

	/**
	 * Shared by the unverified, verified and email-verification layouts. It clears field errors,
	 * shows email, name and the log-out, extra and save buttons, and hides the new and confirm
	 * password layouts. It leaves the password layout, change-password button and message views as
	 * they are, so each caller then sets the messages itself.
	 */
	private final void showProfileForm() {
		clearErrors();
		View v = getView();
		TextInputLayout emailLayout = (TextInputLayout) (v == null ? null : v.findViewById(R.id.profile_email_layout));
		if (emailLayout != null) ViewExtensionsKt.show(emailLayout);

		View v2 = getView();
		TextInputLayout nameLayout = (TextInputLayout) (v2 == null ? null : v2.findViewById(R.id.profile_name_layout));
		if (nameLayout != null) ViewExtensionsKt.show(nameLayout);

		View v3 = getView();
		TextView logoutBtn = (TextView) (v3 == null ? null : v3.findViewById(R.id.profile_log_out_button));
		if (logoutBtn != null) ViewExtensionsKt.show(logoutBtn);

		View v4 = getView();
		TextView extraBtn = (TextView) (v4 == null ? null : v4.findViewById(R.id.profile_extra_button));
		if (extraBtn != null) ViewExtensionsKt.show(extraBtn);

		View v5 = getView();
		TextView saveBtn = (TextView) (v5 == null ? null : v5.findViewById(R.id.profile_save_button));
		if (saveBtn != null) ViewExtensionsKt.show(saveBtn);

		View v6 = getView();
		TextInputLayout newPwdLayout = (TextInputLayout) (v6 == null ? null : v6.findViewById(R.id.profile_new_password_layout));
		if (newPwdLayout != null) ViewExtensionsKt.hide(newPwdLayout);

		View v7 = getView();
		TextInputLayout confirmPwdLayout = (TextInputLayout) (v7 == null ? null : v7.findViewById(R.id.profile_confirm_password_layout));
		if (confirmPwdLayout != null) ViewExtensionsKt.hide(confirmPwdLayout);
	}

	/**
	 * One flag drives the error-message view and the message view together. The unverified layout
	 * passes true, and the verified and email-verification layouts pass false.
	 */
	private final void applyMessageVisibility(boolean emailVerified) {
		View v = getView();
		TextView errorView = (TextView) (v == null ? null : v.findViewById(R.id.profile_error_message));
		if (errorView != null) ViewExtensionsKt.setVisibleOrGone(errorView, emailVerified);

		View v2 = getView();
		TextView messageView = (TextView) (v2 == null ? null : v2.findViewById(R.id.profile_message));
		if (messageView != null) ViewExtensionsKt.setVisibleOrGone(messageView, emailVerified);
	}

	/**
	 * Sends the user to sign in through the hosting BaseActivity when getBaseActivity returns one.
	 * Otherwise it starts LoginActivity for a result with request code 102, whose answer arrives
	 * in onActivityResult and is offered to the presenter first.
	 */
	@Override
	public void showLoadError() {
		BaseActivity baseActivity = getBaseActivity();
		if (baseActivity != null) {
			baseActivity.openLoginActivity();
		}
		if (getBaseActivity() == null) {
			startActivityForResult(
					new Intent(getActivity(), LoginActivity.class),
					102
			);
		}
	}

	/**
	 * One flag enables or disables all five field layouts and all four buttons together;
	 * visibility, the empty view and the progress view are not touched.
	 */
	@Override
	public void setButtonEnabled(boolean isEnabled) {
		View v = getView();
		TextInputLayout emailLayout = (TextInputLayout) (v == null ? null : v.findViewById(R.id.profile_email_layout));
		if (emailLayout != null) emailLayout.setEnabled(isEnabled);

		View v2 = getView();
		TextInputLayout nameLayout = (TextInputLayout) (v2 == null ? null : v2.findViewById(R.id.profile_name_layout));
		if (nameLayout != null) nameLayout.setEnabled(isEnabled);

		View v3 = getView();
		TextInputLayout passwordLayout = (TextInputLayout) (v3 == null ? null : v3.findViewById(R.id.profile_password_layout));
		if (passwordLayout != null) passwordLayout.setEnabled(isEnabled);

		View v4 = getView();
		TextInputLayout newPwdLayout = (TextInputLayout) (v4 == null ? null : v4.findViewById(R.id.profile_new_password_layout));
		if (newPwdLayout != null) newPwdLayout.setEnabled(isEnabled);

		View v5 = getView();
		TextInputLayout confirmPwdLayout = (TextInputLayout) (v5 == null ? null : v5.findViewById(R.id.profile_confirm_password_layout));
		if (confirmPwdLayout != null) confirmPwdLayout.setEnabled(isEnabled);

		View v6 = getView();
		TextView saveBtn = (TextView) (v6 == null ? null : v6.findViewById(R.id.profile_save_button));
		if (saveBtn != null) saveBtn.setEnabled(isEnabled);

		View v7 = getView();
		TextView passwordBtn = (TextView) (v7 == null ? null : v7.findViewById(R.id.profile_change_password_button));
		if (passwordBtn != null) passwordBtn.setEnabled(isEnabled);

		View v8 = getView();
		TextView extraBtn = (TextView) (v8 == null ? null : v8.findViewById(R.id.profile_extra_button));
		if (extraBtn != null) extraBtn.setEnabled(isEnabled);

		View v9 = getView();
		TextView logoutBtn = (TextView) (v9 == null ? null : v9.findViewById(R.id.profile_log_out_button));
		if (logoutBtn != null) logoutBtn.setEnabled(isEnabled);
	}

	/**
	 * Inverse of collectProfileData: surname goes into the password field, phone into new-password
	 * and address into confirm-password. A getter is called only when its field exists, so a null
	 * profileData fails at the first field that is present.
	 */
	@Override
	public void showProfile(ProfileDataModel profileData) {
		View v = getView();
		EditText nameField = (EditText) (v == null ? null : v.findViewById(R.id.profile_name));
		if (nameField != null) nameField.setText(profileData.getName());

		View v2 = getView();
		EditText emailField = (EditText) (v2 == null ? null : v2.findViewById(R.id.profile_email));
		if (emailField != null) emailField.setText(profileData.getEmail());

		View v3 = getView();
		EditText passwordField = (EditText) (v3 == null ? null : v3.findViewById(R.id.profile_password));
		if (passwordField != null) passwordField.setText(profileData.getSurname());

		View v4 = getView();
		EditText newPwdField = (EditText) (v4 == null ? null : v4.findViewById(R.id.profile_new_password));
		if (newPwdField != null) newPwdField.setText(profileData.getPhone());

		View v5 = getView();
		EditText confirmPwdField = (EditText) (v5 == null ? null : v5.findViewById(R.id.profile_confirm_password));
		if (confirmPwdField != null) confirmPwdField.setText(profileData.getAddress());
	}

	/**
	 * The form change runs through runOnFadeOutAnimationEnd together with hideLoading. The
	 * callback shows the message views and puts the extra button in its email state.
	 */
	@Override
	public void showUnverifiedState(boolean hideLoading) {
		View v = getView();
		ScrollView scrollView = (ScrollView) (v == null ? null : v.findViewById(R.id.profile_form));
		// When profile_form is missing, runOnFadeOutAnimationEnd is never called, so neither the
		// layout change nor the hideLoading request takes effect.
		if (scrollView != null) {
			final class UnverifiedFormCallback extends Lambda implements Function0 {
				@Override
				public Object invoke() {
					onFormChanged();
					return Unit.INSTANCE;
				}

				public final void onFormChanged() {
					ProfileFragment.access$showProfileForm(ProfileFragment.this);
					ProfileFragment.access$applyMessageVisibility(ProfileFragment.this, true);
					ProfileFragment.access$applyExtraButtonState(ProfileFragment.this, false);
				}

				UnverifiedFormCallback() {
					super(0);
				}
			}
			runOnFadeOutAnimationEnd(scrollView, hideLoading, new UnverifiedFormCallback());
		}
	}

	/**
	 * Passes the flag unchanged to the ProgressView; unlike setLoading, it leaves the form,
	 * divider and empty view alone.
	 */
	@Override
	public void showProgress(boolean isVisible) {
		View v = getView();
		ProgressView progressView = (ProgressView) (v == null ? null : v.findViewById(R.id.profile_progress_layout));
		if (progressView != null) progressView.setLoadingVisible(isVisible);
	}

	/**
	 * The extra button of a verified account without purchases ("get the full version") opens
	 * billing. Only has an effect when hosted by a BaseActivity; under any other activity it does
	 * nothing.
	 */
	@Override
	public void showNotLoggedIn() {
		FragmentActivity activity = getActivity();
		BaseActivity baseActivity;
		if (activity instanceof BaseActivity) {
			baseActivity = (BaseActivity) activity;
		} else {
			baseActivity = null;
		}
		if (baseActivity != null) {
			baseActivity.openBilling();
		}
	}

	/**
	 * Public so code outside the class can trigger a reload; the argument passed is always false
	 * here.
	 */
	public final void reloadProfile() {
		presenter.loadProfile(false);
	}

	/**
	 * Field errors are cleared before the presenter is asked, so they are gone whatever
	 * onBackPressed returns; that return value is passed back unchanged.
	 */
	@Override
	public boolean isDrawerEnabled() {
		clearErrors();
		return presenter.onBackPressed();
	}

	/**
	 * For example, true makes the empty view visible and hides the top divider and the form, and
	 * false does the reverse. The ProgressView is handled separately by showProgress.
	 */
	@Override
	public void setLoading(boolean isLoading) {
		View v = getView();
		EmptyView emptyView = (EmptyView) (v == null ? null : v.findViewById(R.id.profile_empty_view));
		if (emptyView != null) ViewExtensionsKt.setVisibleOrGone(emptyView, isLoading);

		View v2 = getView();
		View dividerView = (v2 == null ? null : v2.findViewById(R.id.profile_top_divider));
		if (dividerView != null) ViewExtensionsKt.setVisibleOrGone(dividerView, !isLoading);

		View v3 = getView();
		ScrollView scrollView = (ScrollView) (v3 == null ? null : v3.findViewById(R.id.profile_form));
		if (scrollView != null) ViewExtensionsKt.setVisibleOrGone(scrollView, !isLoading);
	}

	/**
	 * Verified layout: the shared form from showProfileForm with the message views hidden and the
	 * extra button in its shopping-cart state. Like the other layout setters, it does nothing
	 * without profile_form.
	 */
	@Override
	public void setVerificationState(boolean hideLoading) {
		View v = getView();
		ScrollView scrollView = (ScrollView) (v == null ? null : v.findViewById(R.id.profile_form));
		if (scrollView != null) {
			final class VerifiedFormCallback extends Lambda implements Function0 {
				@Override
				public Object invoke() {
					onFormChanged();
					return Unit.INSTANCE;
				}

				public final void onFormChanged() {
					ProfileFragment.access$showProfileForm(ProfileFragment.this);
					ProfileFragment.access$applyMessageVisibility(ProfileFragment.this, false);
					ProfileFragment.access$applyExtraButtonState(ProfileFragment.this, true);
				}

				VerifiedFormCallback() {
					super(0);
				}
			}
			runOnFadeOutAnimationEnd(scrollView, hideLoading, new VerifiedFormCallback());
		}
	}

	/**
	 * Without an attached activity the message is dropped. For example, showMessage(id, false)
	 * gives a dialog with only a negative button, while true adds a positive button that calls
	 * onResendVerification through ExtraConfirmCallback. The title resource is fixed and matches
	 * the extra button's unverified label.
	 */
	@Override
	public void showMessage(int msgId, boolean showRetry) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		DialogExtensions.showResourceDialog(activity, 2131886137, msgId, new OptionalConfirmDialog(showRetry, this));
	}

	/**
	 * The presenter sees every result first; the fragment's default handling runs only when the
	 * presenter returns false.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!presenter.onActivityResult(getActivity(), requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * presenter.onResume is tied to onStart, not onResume, and runs after the base class has
	 * started.
	 */
	@Override
	public void onStart() {
		super.onStart();
		presenter.onResume();
	}

	/**
	 * The setup helpers find views through getView(), which returns the created view by the time
	 * onViewCreated runs. super runs first so the base class sets up before them. The presenter is
	 * attached only after the buttons and validators are in place, and the progress bar is shown
	 * last.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupEmptyView();
		initButtons();
		setupValidation();
		ProfilePresenter profilePresenter = presenter;
		profilePresenter.onAttach(getActivity());

		View v = getView();
		ProgressBar progressBar = (ProgressBar) (v == null ? null : v.findViewById(R.id.progress));
		if (progressBar != null) ViewExtensionsKt.show(progressBar);
	}

	/**
	 * Calls the inherited clearError on each of the five field layouts. showProfileForm,
	 * isDrawerEnabled and the password-change layout call it.
	 */
	@Override
	public void clearErrors() {
		View v = getView();
		TextInputLayout emailLayout = (TextInputLayout) (v == null ? null : v.findViewById(R.id.profile_email_layout));
		if (emailLayout != null) clearError(emailLayout);

		View v2 = getView();
		TextInputLayout nameLayout = (TextInputLayout) (v2 == null ? null : v2.findViewById(R.id.profile_name_layout));
		if (nameLayout != null) clearError(nameLayout);

		View v3 = getView();
		TextInputLayout passwordLayout = (TextInputLayout) (v3 == null ? null : v3.findViewById(R.id.profile_password_layout));
		if (passwordLayout != null) clearError(passwordLayout);

		View v4 = getView();
		TextInputLayout newPwdLayout = (TextInputLayout) (v4 == null ? null : v4.findViewById(R.id.profile_new_password_layout));
		if (newPwdLayout != null) clearError(newPwdLayout);

		View v5 = getView();
		TextInputLayout confirmPwdLayout = (TextInputLayout) (v5 == null ? null : v5.findViewById(R.id.profile_confirm_password_layout));
		if (confirmPwdLayout != null) clearError(confirmPwdLayout);
	}

	/**
	 * Maps each LoginEditTexts constant to its layout and returns null when the view or the layout
	 * is absent. A constant not listed throws NoWhenBranchMatchedException, and a null argument
	 * throws NullPointerException from the enum switch.
	 */
	@Override
	public TextInputLayout getTextInputLayout(LoginEditTexts textViewId) {
		View v = null;
		switch (textViewId) {
			case LOGIN_NAME: {
				View v2 = getView();
				if (v2 != null) v = v2.findViewById(R.id.profile_name_layout);
				return (TextInputLayout) v;
			}
			case LOGIN_EMAIL: {
				View v3 = getView();
				if (v3 != null) v = v3.findViewById(R.id.profile_email_layout);
				return (TextInputLayout) v;
			}
			case LOGIN_PASSWORD: {
				View v4 = getView();
				if (v4 != null) v = v4.findViewById(R.id.profile_password_layout);
				return (TextInputLayout) v;
			}
			case LOGIN_NEW_PASSWORD: {
				View v5 = getView();
				if (v5 != null) v = v5.findViewById(R.id.profile_new_password_layout);
				return (TextInputLayout) v;
			}
			case LOGIN_CONFIRM_PASSWORD: {
				View v6 = getView();
				if (v6 != null) v = v6.findViewById(R.id.profile_confirm_password_layout);
				return (TextInputLayout) v;
			}
			default:
				throw new NoWhenBranchMatchedException();
		}
	}

	/**
	 * Password-change layout: hides email, name, the log-out, extra and save buttons and both
	 * message views, and shows the new and confirm password layouts. The password layout and the
	 * change-password button are not touched, so they keep whatever visibility they had.
	 */
	@Override
	public void setChangePasswordMode(boolean hideLoading) {
		View v = getView();
		ScrollView scrollView = (ScrollView) (v == null ? null : v.findViewById(R.id.profile_form));
		if (scrollView != null) {
			final class ChangePasswordFormCallback extends Lambda implements Function0 {
				@Override
				public Object invoke() {
					onFormChanged();
					return Unit.INSTANCE;
				}

				public final void onFormChanged() {
					ProfileFragment.this.clearErrors();
					View v = ProfileFragment.this.getView();
					TextInputLayout emailLayout = (TextInputLayout) (v == null ? null : v.findViewById(R.id.profile_email_layout));
					if (emailLayout != null) ViewExtensionsKt.hide(emailLayout);

					View v2 = ProfileFragment.this.getView();
					TextInputLayout nameLayout = (TextInputLayout) (v2 == null ? null : v2.findViewById(R.id.profile_name_layout));
					if (nameLayout != null) ViewExtensionsKt.hide(nameLayout);

					View v3 = ProfileFragment.this.getView();
					TextView logoutBtn = (TextView) (v3 == null ? null : v3.findViewById(R.id.profile_log_out_button));
					if (logoutBtn != null) ViewExtensionsKt.hide(logoutBtn);

					View v4 = ProfileFragment.this.getView();
					TextView extraBtn = (TextView) (v4 == null ? null : v4.findViewById(R.id.profile_extra_button));
					if (extraBtn != null) ViewExtensionsKt.hide(extraBtn);

					View v5 = ProfileFragment.this.getView();
					TextView saveBtn = (TextView) (v5 == null ? null : v5.findViewById(R.id.profile_save_button));
					if (saveBtn != null) ViewExtensionsKt.hide(saveBtn);

					View v6 = ProfileFragment.this.getView();
					TextView errorView = (TextView) (v6 == null ? null : v6.findViewById(R.id.profile_error_message));
					if (errorView != null) ViewExtensionsKt.hide(errorView);

					View v7 = ProfileFragment.this.getView();
					TextView messageView = (TextView) (v7 == null ? null : v7.findViewById(R.id.profile_message));
					if (messageView != null) ViewExtensionsKt.hide(messageView);

					View v8 = ProfileFragment.this.getView();
					TextInputLayout newPwdLayout = (TextInputLayout) (v8 == null ? null : v8.findViewById(R.id.profile_new_password_layout));
					if (newPwdLayout != null) ViewExtensionsKt.show(newPwdLayout);

					View v9 = ProfileFragment.this.getView();
					TextInputLayout confirmPwdLayout = (TextInputLayout) (v9 == null ? null : v9.findViewById(R.id.profile_confirm_password_layout));
					if (confirmPwdLayout != null) ViewExtensionsKt.show(confirmPwdLayout);
				}

				ChangePasswordFormCallback() {
					super(0);
				}
			}
			runOnFadeOutAnimationEnd(scrollView, hideLoading, new ChangePasswordFormCallback());
		}
	}

	/**
	 * Email-verification layout: the shared form with the message views hidden. Unlike the
	 * verified and unverified layouts, it hides the extra button right after showProfileForm has
	 * shown it.
	 */
	@Override
	public void setVerifyEmailMode(boolean hideLoading) {
		View v = getView();
		ScrollView scrollView = (ScrollView) (v == null ? null : v.findViewById(R.id.profile_form));
		if (scrollView != null) {
			final class VerifyEmailFormCallback extends Lambda implements Function0 {
				@Override
				public Object invoke() {
					onFormChanged();
					return Unit.INSTANCE;
				}

				public final void onFormChanged() {
					ProfileFragment.access$showProfileForm(ProfileFragment.this);
					ProfileFragment.access$applyMessageVisibility(ProfileFragment.this, false);

					View v = ProfileFragment.this.getView();
					TextView extraBtn = (TextView) (v == null ? null : v.findViewById(R.id.profile_extra_button));
					if (extraBtn != null) ViewExtensionsKt.hide(extraBtn);
				}

				VerifyEmailFormCallback() {
					super(0);
				}
			}
			runOnFadeOutAnimationEnd(scrollView, hideLoading, new VerifyEmailFormCallback());
		}
	}

	/**
	 * Every profile_* id looked up in this class must exist in this layout; for a missing id
	 * findViewById returns null and the matching step is skipped without error.
	 */
	@Override
	public int getLayoutResId() {
		return 2131558507;
	}
}
