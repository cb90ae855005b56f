/*
 * Shows downloads in a tabbed ViewPager2 screen driven by a presenter. onCreate builds the
 * presenter, has it bind its service, fills the pager, links the tabs and locks orientation. While
 * the screen is resumed, the presenter's receiver gets local broadcasts for the update-view
 * action; onPause removes it again. Selected tabs and permission results go to the presenter, and
 * onDestroy has it stop the service.
 */
package com.dordario.eew.view.downloads;

import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.dordario.eew.R;
import com.dordario.eew.util.EmptyTabSelectedListener;
import com.dordario.eew.view.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.lang.ref.WeakReference;

import unnamed.AppUtilsKt;
import unnamed.ContextUtilsKt;
import unnamed.ImageExtensionsKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;

public final class DownloadsActivity extends BaseActivity implements DownloadsView {
    private DownloadsPresenter presenter;

    @Override
    public boolean onSearchRequested() {
        // Returning false declines the system search request, so no search UI starts from this
        // screen.
        return false;
    }

    @Override
    public BaseActivity getActivityContext() {
        return this;
    }

    @Override
    public int getLayoutResId() {
        return 2131558428;
    }

    @Override
    public void unbindServiceConnection(ServiceConnection serviceConnection) {
        // Unbinding a connection that is not bound throws, so any failure is reported instead of
        // crashing the activity.
        try {
            getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter holds the activity only weakly, so it does not keep a destroyed activity
        // alive. It must exist before setupViewPager, which hands it to the pager adapter.
        this.presenter = new DownloadsPresenterImpl(new WeakReference<>(this));
        DownloadsPresenter downloadsPresenter = this.presenter;
        downloadsPresenter.bindService(this);
        setupViewPager();
        setupTabs();
        ContextUtilsKt.setOrientationLocked(this, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(0, R.id.menu_action_settings, 0, 2131886722);
        item.setIcon(ImageExtensionsKt.iconMedium(this, GoogleMaterial.Icon.gmd_settings));
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the settings icon in the action bar.
        item.setShowAsAction(2);
        return true;
    }

    @Override
    protected void onDestroy() {
        DownloadsPresenter downloadsPresenter = this.presenter;
        // The presenter stops the service before the base class tears the activity down.
        downloadsPresenter.stopService();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This undoes the registration made in onResume, so update broadcasts reach the presenter
        // only while the screen is in the foreground.
        try {
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
            DownloadsPresenter downloadsPresenter = this.presenter;
            instance.unregisterReceiver(downloadsPresenter.getDownloadReceiver());
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DownloadsPresenter downloadsPresenter = this.presenter;
        // The presenter gets the result first, and the base class handles it only when the
        // presenter returns false.
        if (!downloadsPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
            DownloadsPresenter downloadsPresenter = this.presenter;
            // The same receiver instance must be used here and in onPause, or it could not be
            // unregistered there.
            instance.registerReceiver(downloadsPresenter.getDownloadReceiver(), new IntentFilter("com.dordario.eew.DownloadService.UpdateView"));
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
        }
    }

    private final void setupTabListener(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DownloadsPresenter downloadsPresenter = DownloadsActivity.this.presenter;
                int position = tab.getPosition();
                // The selected tab's index goes straight to the presenter's cancelDownload.
                downloadsPresenter.cancelDownload(position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselect and unselect are passed on to the shared EmptyTabSelectedListener
                // instance.
                EmptyTabSelectedListener emptyTabSelectedListener = EmptyTabSelectedListener.INSTANCE;
                emptyTabSelectedListener.onTabReselected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                EmptyTabSelectedListener emptyTabSelectedListener = EmptyTabSelectedListener.INSTANCE;
                emptyTabSelectedListener.onTabUnselected(tab);
            }
        });
    }

    private final void setupTabs() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Each lookup is null-checked, so a layout without this view skips the step.
        if (tabLayout != null) {
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, 2131099737));
        }
        // attach needs the pager to have its adapter already, which is why onCreate runs
        // setupViewPager before setupTabs.
        new TabLayoutMediator((TabLayout) findViewById(R.id.tab_layout), (ViewPager2) findViewById(R.id.downloads_view_pager),
                (tab, position) -> configureTab(tab, position)).attach();
        TabLayout tabLayout2 = findViewById(R.id.tab_layout);
        if (tabLayout2 != null) {
            setupTabListener(tabLayout2);
        }
    }

    // Sets the title of each tab by its position in the pager.
    private static final void configureTab(TabLayout.Tab tab, int position) {
        // Position 1 keeps this first title, position 2 gets the second, and any other position,
        // such as 0, gets the third.
        int titleRes = 2131886405;
        if (position != 1) {
            if (position != 2) {
                titleRes = 2131886404;
            } else {
                titleRes = 2131886407;
            }
        }
        tab.setText(titleRes);
    }

    private final void setupViewPager() {
        DownloadsPresenter downloadsPresenter = this.presenter;
        DownloadsPagerAdapter downloadsPagerAdapter = new DownloadsPagerAdapter(this, downloadsPresenter);
        ViewPager2 viewPager2 = findViewById(R.id.downloads_view_pager);
        if (viewPager2 != null) {
            viewPager2.setAdapter(downloadsPagerAdapter);
        }
        ViewPager2 currentViewPager = findViewById(R.id.downloads_view_pager);
        if (currentViewPager != null) {
            // The pager opens on position 2; false jumps there without a scroll animation.
            currentViewPager.setCurrentItem(2, false);
        }
    }
}
