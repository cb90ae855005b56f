/*
 * Declares the callbacks MainActivity forwards to its presenter; the boolean methods return true
 * when the presenter consumed the event, so the activity skips its default handling.
 */
package com.dordario.eew.view.main;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public interface MainPresenter {
    void onStart(FragmentActivity fragmentActivity);

    void handleIntent(Intent intent);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onCreate(FragmentActivity fragmentActivity);

    void onResume(FragmentActivity fragmentActivity);

    void onDrawerEvent();
}
