/*
 * Lists what UpdatePresenter and the adapter need from the screen: item taps, refresh, progress
 * and error messages. UpdateDatabaseActivity implements it.
 */
package com.dordario.eew.view.settings.update;

public interface UpdateView {
  void onItemSelected(UpdateItem item);

  void onRefresh();

  void showProgress(boolean x, int label);

  // Kotlin default-argument bridge: bit 2 of the mask selects the default label
  static void showProgress$default(UpdateView view, boolean x, int label, int bitmask, Object proxyMarker) {
    if (proxyMarker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showProgress");
    }

    // A mask of 2, which every call in UpdatePresenter passes, ignores label and uses the constant
    // that installItem also shows. A non-null marker throws before any call is made.
    view.showProgress(x, (bitmask & 2) != 0 ? 2131887140 : label);
  }

  void showErrorResource(int messageId);

  void showErrorMessage(String message);
}
