/*
 * Hosts the main screen: the activity forwards lifecycle, intent, back-press, permission and
 * activity-result callbacks to a MainPresenter, and implements MainView so the presenter can drive
 * navigation, the drawer and the visible MainFragment. The presenter is created in onCreate with a
 * weak reference to the activity, and every later callback uses it without a null check, so
 * onCreate must run first. Delayed work is posted on the nav_host container view and looks up the
 * visible fragment only when it runs. EventBus registration lasts from onStart to onStop, and
 * during that time drawer events arrive on the main thread.
 */
package com.dordario.eew.view.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.main.fragment.MainFragment;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEvent;
import unnamed.AppUtilsKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
public final class MainActivity extends BaseActivity implements MainView {
    private MainPresenter mPresenter;
    /**
     * Never assigned in the shown code, so hasToolbar reports false.
     */
    private boolean fullScreen;
    private boolean drawerEnabled = true;
    /**
     * Reported as the start destination by getStartDestinationId.
     */
    private final int menuId = 2131755019;
    /**
     * Returned by hasNavController, which therefore always answers true.
     */
    private final boolean addToBackStack = true;
    private final int layoutId = 2131558432;
    private final int themeResId = 2131952431;

    @Override
    public void refreshFragmentDelayed() {
        FragmentContainerView fragmentContainerView = (FragmentContainerView) findViewById(R.id.nav_host);
        if (fragmentContainerView != null) {
            fragmentContainerView.postDelayed(() -> {
                // Looked up when the runnable fires, not when it was posted, so a fragment change
                // during the delay is respected.
                Fragment fragment = getVisibleFragment();

                if (!(fragment instanceof MainFragment))
                    fragment = null;

                MainFragment mainFragment = (MainFragment) fragment;

                if (mainFragment != null) {
                    mainFragment.selectLearnTabAndRefresh();
                }
            }, 500L);
        }
    }

    @Override
    public void navigateToHomeDelayed() {
        FragmentContainerView fragmentContainerView = (FragmentContainerView) findViewById(R.id.nav_host);
        if (fragmentContainerView != null) {
            fragmentContainerView.postDelayed(() -> {
                try {
                    NavController navController = getNavController();
                    if (navController != null) {
                        navController.navigate(R.id.home_dest);
                    }
                    closeDrawerIfOpen();
                } catch (Exception e) {
                    AppUtilsKt.reportThrowable(e, false, true);
                }
            }, 300L);
        }
    }

    @Override
    public void setMenuBadgeVisible(boolean visible) {
        try {
            Fragment currentFragment = getVisibleFragment();
            if (!(currentFragment instanceof MainFragment))
                currentFragment = null;

            MainFragment mainFragment = (MainFragment) currentFragment;
            if (mainFragment != null) {
                mainFragment.setMenuBadgeVisible(visible);
            }
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return this.drawerEnabled;
    }

    @Override
    public int getThemeResId() {
        return this.themeResId;
    }

    @Override
    public void checkVersion() {
        AppUtilsKt.showServerMessage(this);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        FragmentContainerView fragmentContainerView = (FragmentContainerView) findViewById(R.id.nav_host);

        if (fragmentContainerView != null) {
            fragmentContainerView.postDelayed(runnable, delayMillis);
        }
    }

    @Override
    public boolean hasNavController() {
        return this.addToBackStack;
    }

    @Override
    public boolean hasToolbar() {
        return this.fullScreen;
    }

    @Override
    public int getLayoutResId() {
        return this.layoutId;
    }

    @Override
    public int getStartDestinationId() {
        return this.menuId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The presenter sees the result first; super still runs so fragments receive it too.
        MainPresenter mainPresenter = this.mPresenter;
        mainPresenter.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        MainPresenter mainPresenter = this.mPresenter;

        // The presenter returns true when it consumed the back press; the default handling runs
        // only otherwise.
        if (!mainPresenter.onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The weak reference lets the presenter hold the view without keeping a destroyed activity
        // alive.
        this.mPresenter = new MainPresenterImpl(new WeakReference(this));
        MainPresenter mainPresenter = this.mPresenter;

        // Order matters: the presenter is initialised before it handles the launch intent, and the
        // drawer listener is attached last.
        mainPresenter.onCreate(this);
        MainPresenter mainPresenter2 = this.mPresenter;

        Intent intent = getIntent();
        mainPresenter2.handleIntent(intent);

        // Callback handed to the drawer; forwards to the presenter
        final class DrawerCallback extends Lambda implements Function0 {
            DrawerCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                mPresenter.onDrawerEvent();
            }
        }
        setDrawerListener(new DrawerCallback());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public final void onMessageEvent(AppEvent event) {
        if ((event instanceof AppEvent.OpenDrawerEvent))
            openDrawer();
        else if (event instanceof AppEvent.AccountChanged)
            openDrawer(); // BaseActivity.openDrawer refreshes the drawer's account header
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls consistent with the intent
        // handled here.
        setIntent(intent);

        if (intent != null) {
            MainPresenter mainPresenter = this.mPresenter;

            mainPresenter.handleIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MainPresenter mainPresenter = this.mPresenter;

        // Same consume-or-fall-back pattern as onBackPressed.
        if (!mainPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults))
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainPresenter mainPresenter = this.mPresenter;

        mainPresenter.onResume(this);
        // The drawer is closed on every resume, so returning to the screen never shows it open.
        closeDrawer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered after super and unregistered in onStop, so events are delivered only while
        // the activity is started.
        EventBus.getDefault().register(this);

        MainPresenter mainPresenter = this.mPresenter;

        mainPresenter.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Fragment getVisibleFragment() {
        return getCurrentFragment();
    }

    @Override
    public void navigateBack() {
        try {
            NavController navController = getNavController();
            if (navController != null) {
                navController.navigate(R.id.back_dest);
            }
            closeDrawerIfOpen();
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
        }
    }

    @Override
    public boolean canGoBack() {
        // Answers with the drawer's open state.
        return isDrawerOpen();
    }

    @Override
    public void setProfileSelected(boolean value) {
        Fragment currentFragment = getVisibleFragment();
        if (!(currentFragment instanceof MainFragment))
            currentFragment = null;

        MainFragment mainFragment = (MainFragment) currentFragment;
        if (mainFragment != null) {
            mainFragment.selectProfileTab(value);
        }
    }

    @Override
    public NavController findNavController() {
        return getNavController();
    }

    @Override
    public BaseActivity getActivityContext() {
        return this;
    }

    @Override
    public int getContainerId() {
        return 2131362111;
    }

}
