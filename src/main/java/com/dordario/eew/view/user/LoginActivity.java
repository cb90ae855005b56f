/*
 * Hosts the login screen on BaseActivity, supplying its layout, its start destination and two
 * flags that both return true. finishWithOk sets Activity.RESULT_OK (-1) before finishing, and
 * showLoginDialog navigates without arguments.
 */
package com.dordario.eew.view.user;

import com.dordario.eew.view.base.BaseActivity;

public final class LoginActivity extends BaseActivity {
   private final boolean backEnabled = true;
   private final boolean toolbarVisible = true;

   @Override
   public int getLayoutResId() {
      return 2131558431;
   }

   @Override
   public boolean hasNavController() {
      return this.backEnabled;
   }

   @Override
   public boolean handlesBackPress() {
      return this.toolbarVisible;
   }

   @Override
   public int getStartDestinationId() {
      return 2131755015;
   }

   public final void finishWithOk() {
      this.setResult(-1);
      this.finish();
   }

   public final void showLoginDialog() {
      navigateTo(2131361879, null);
   }
}
