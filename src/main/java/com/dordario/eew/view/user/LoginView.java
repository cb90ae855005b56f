/*
 * Adds to the shared login view the state switches, result finish, activity launch and detach that
 * LoginPresenterImpl drives.
 */
package com.dordario.eew.view.user;

import android.content.Intent;

public interface LoginView extends unnamed.LoginView {
   void onLoginSucceeded();

   void startActivityForResultCode(Intent intent, int requestCode);

   void finishWithOk();

   void showSignUpState();

   void showForgotState();

   void showMainState(boolean animate);

   void showSignInState();

   void detach();
}
