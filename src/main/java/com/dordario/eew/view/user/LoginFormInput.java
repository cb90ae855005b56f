/*
 * A LoginData subtype built from the form's fields, adding no state or behavior of its own.
 */
package com.dordario.eew.view.user;

/**
 * What LoginFragment reads from its fields at the moment of a click or key action, handed to the
 * presenter as its LoginData.
 */
public final class LoginFormInput extends LoginData {
   public LoginFormInput(String email) {
      super(email);
   }
}
