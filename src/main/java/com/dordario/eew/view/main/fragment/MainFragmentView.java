/*
 * Declares what the fragment presenter may ask of MainFragment: tab badges, the toolbar photo and
 * menu badge, tab selection, and access to the learn tab view, current child fragment and nav
 * controller.
 */
package com.dordario.eew.view.main.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import unnamed.DialogHelper;

public interface MainFragmentView extends DialogHelper {
    void setContactsBadgeCount(int contactsBadge);
    void setUserPhotoVisible(boolean visible);
    void setUserPhoto(String photo, String photoText);
    void setStyleBadgeCount(int styleBadge);
    View getLearnTabView();
    void showProgress();
    void setMenuBadgeVisible(boolean visible);
    Fragment getCurrentChildFragment();
    void selectProfileTab(boolean initState);
    NavController getFragmentNavController();
}
