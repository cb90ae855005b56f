/*
 * Screen-side contract the profile presenter drives, switching between loading, main, unverified,
 * change-password and not-logged-in displays and showing errors and messages.
 */
package com.dordario.eew.view.main.profile;

import unnamed.LoginView;

public interface ProfileView extends LoginView {
    void clearErrors();

    void setChangePasswordMode(boolean z);

    void setVerifyEmailMode(boolean z);

    void setLoading(boolean z);

    void setVerificationState(boolean z);

    void showLoadError();

    void showMessage(int i, boolean z);

    void showNotLoggedIn();

    void showProfile(ProfileDataModel profileDataModel);

    void showUnverifiedState(boolean z);
}
