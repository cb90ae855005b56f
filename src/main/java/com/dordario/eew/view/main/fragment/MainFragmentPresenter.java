/*
 * Declares the handlers MainFragment calls on its presenter for events, resume, back, tab
 * selection and toolbar or photo clicks; the result of onMenuItemSelected decides whether the
 * tapped tab becomes selected.
 */
package com.dordario.eew.view.main.fragment;

import android.content.Context;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import unnamed.AppEvent;
import unnamed.ReadingPresenterBase;

public interface MainFragmentPresenter extends ReadingPresenterBase {
    void handleEvent(Context context, AppEvent appEvent);

    boolean onBackPressed();

    void onResume(FragmentActivity fragmentActivity);

    boolean onMenuItemSelected(MenuItem menuItem);

    void openProfileFromPhoto();

    void onToolbarTitleClicked();
}
