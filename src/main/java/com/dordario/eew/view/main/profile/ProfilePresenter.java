/*
 * Contract between the profile screen and its presenter: the screen forwards lifecycle, button,
 * back and activity-result events, and the boolean returns report whether the presenter consumed
 * the event.
 */
package com.dordario.eew.view.main.profile;

import android.content.Context;
import android.content.Intent;

import unnamed.ReadingPresenterBase;

public interface ProfilePresenter extends ReadingPresenterBase {
    boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    boolean onBackPressed();

    void onEmailVerificationChecked(ProfileDataModel profileData);

    void onPasswordSubmit(ProfileDataModel profileData);

    void onResendVerification();

    void onRetryClicked();

    void onSaveProfile(ProfileDataModel profileData);

    void loadProfile(boolean z);

    void logout();
}
