/*
 * Carries the login form's strings to the presenter; the e-mail is fixed at construction, while
 * the name and passwords start empty and are set afterwards. The class is open so LoginFormInput
 * can extend it.
 */
package com.dordario.eew.view.user;

import kotlin.jvm.internal.Intrinsics;

/**
 * The values of the login form that the presenter checks and sends: the e-mail, and the name and
 * the two passwords, which the sign-up and sign-in states use. None is ever null.
 */
public class LoginData {
   private final String email;
   private String name = "";
   private String password = "";
   private String confirmPassword = "";

   public LoginData(String email) {
      // Rejects a null e-mail by throwing, which is what keeps getEmail non-null.
      Intrinsics.checkNotNullParameter(email, "email");
      this.email = email;
   }

   public final String getEmail() {
      return this.email;
   }

   public final String getName() {
      return this.name;
   }

   public final String getPassword() {
      return this.password;
   }

   public final String getConfirmPassword() {
      return this.confirmPassword;
   }

   public final void setName(String name) {
      // Each setter throws on null in the same way, so the getters never return null.
      Intrinsics.checkNotNullParameter(name, "<set-?>");
      this.name = name;
   }

   public final void setPassword(String password) {
      Intrinsics.checkNotNullParameter(password, "<set-?>");
      this.password = password;
   }

   public final void setConfirmPassword(String confirmPassword) {
      Intrinsics.checkNotNullParameter(confirmPassword, "<set-?>");
      this.confirmPassword = confirmPassword;
   }
}
