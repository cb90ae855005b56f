/*
 * Declares what the main presenter may ask of MainActivity: delayed navigation and refresh, badge
 * and profile tab control, starting activities and posting delayed work, on top of the
 * DialogHelper methods.
 */
package com.dordario.eew.view.main;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import unnamed.DialogHelper;

public interface MainView extends DialogHelper {
    void refreshFragmentDelayed();
    void setMenuBadgeVisible(boolean visible);
    void checkVersion();
    void updateDrawerItem(int id, int count);
    NavController findNavController();
    Fragment getVisibleFragment();
    void startActivityForResult(Intent intent, int requestCode);
    void navigateToHomeDelayed();
    boolean canGoBack();
    void setProfileSelected(boolean value);
    void startActivityWithTransition(Class<?> activityClass);
    void postDelayed(Runnable runnable, long delayMillis);
}
