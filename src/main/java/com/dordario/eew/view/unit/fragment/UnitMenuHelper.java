/*
 * Applies icons to the edit and play items of the unit view's menu and toggles their visibility
 * from the presenter's menu state. The activity is held weakly, so getContext returns null once
 * the activity has been collected. attachView sets the icons; updateMenu sets visibility. A
 * missing view, menu or item is skipped without error.
 */
package com.dordario.eew.view.unit.fragment;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.lang.ref.WeakReference;

import unnamed.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UnitMenuHelper {
    private final WeakReference<FragmentActivity> contextRef;

    public UnitMenuHelper(WeakReference<FragmentActivity> weakContext) {
        Intrinsics.checkNotNullParameter(weakContext, "weakContext");
        this.contextRef = weakContext;
    }

    private Context getContext() {
        return this.contextRef.get();
    }

    private void updateVisibility(Menu menu, int menuState) {
        // State 0 hides edit and shows play, state 1 shows both, and state 2 hides both.
        boolean visible = menuState == 1;
        setEditItemVisible(menu, visible);
        setPlayItemVisible(menu, menuState != 2);
    }

    private void addEditItem(Menu menu) {
        AppUtilsKt.setMenuItemIcon(menu, getContext(), R.id.action_edit, GoogleMaterial.Icon.gmd_edit);
    }

    private void addMenuItems(Menu menu) {
        addEditItem(menu);
        addPlayItem(menu);
    }

    private void addPlayItem(Menu menu) {
        AppUtilsKt.setMenuItemIcon(menu, getContext(), R.id.action_play, GoogleMaterial.Icon.gmd_play_circle_outline);
    }

    private void addMenuItemsFromView(UnitView view) {
        Menu menu;
        if (view != null) {
            menu = view.getMenu();
            if (menu != null) {
                addMenuItems(menu);
            }
        }
    }

    private void setEditItemVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.action_edit);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    private void setPlayItemVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.action_play);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    public final void attachView(UnitView view) {
        addMenuItemsFromView(view);
    }

    public final void updateMenu(UnitView view, int menuState) {
        Menu menu;
        if (view != null) {
            menu = view.getMenu();
            if (menu != null) {
                updateVisibility(menu, menuState);
            }
        }
    }
}
