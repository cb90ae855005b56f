/*
 * Declares what the login screen asks of its presenter: form submit and continue, editor actions,
 * back presses, starting Google sign-in and handling its activity result, and detaching.
 */
package com.dordario.eew.view.user;

import android.content.Context;
import android.content.Intent;

import unnamed.ReadingPresenterBase;

public interface LoginPresenter extends ReadingPresenterBase {
   void onSubmit(LoginData data);

   void onContinue(LoginData data);

   boolean onActivityResult(Context context, int requestCode, int resultCode, Intent intent);

   boolean onBackPressed();

   void startGoogleSignIn();

   void detach();

   boolean onAction(int actionId, LoginData loginData);
}
