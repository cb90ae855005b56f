/*
 * Names the login form fields that input errors are reported against.
 */
package com.dordario.eew.view.user;

public enum LoginEditTexts {
   LOGIN_NAME,
   LOGIN_EMAIL,
   LOGIN_PASSWORD,
   LOGIN_NEW_PASSWORD,
   LOGIN_CONFIRM_PASSWORD
}
