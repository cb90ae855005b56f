/*
 * The operations the presenter performs on the unit screen: navigation, tabs addressed by index 0
 * to 2, progress, menu, app bar, title, pager adapter, hint, and posting delayed work.
 */
package com.dordario.eew.view.unit.fragment;

import android.view.Menu;
import android.view.View;

import androidx.navigation.NavDirections;

import unnamed.DialogHelper;

public interface UnitView extends DialogHelper {

    void navigate(NavDirections directions);

    UnitFragment getFragment();

    void setTabEnabled(int i10, boolean z10);

    void setProgressVisible(boolean z10);

    void postDelayed(Runnable runnable, long j10);

    Menu getMenu();

    void setAppBarVisible(boolean z10);

    void setTitle(String str);

    void setPagerAdapter(UnitPagerAdapter unitPagerAdapter);

    void setHintVisible(boolean z10);

    View getTabView(int i10);
}
