/*
 * Shows the main screen's toolbar and bottom navigation bar and hosts the tab fragments in a
 * nested nav graph. A MainFragmentPresenter created in onCreate receives tab selections, toolbar
 * and photo clicks, resume calls and EventBus events. It calls back through the MainFragmentView
 * methods to set badges, the user photo and the selected tab. Every view lookup goes through
 * getView and does nothing when the view is gone, so these methods have no effect before
 * onViewCreated or after the view is destroyed. Bottom navigation is wired in onViewCreated for a
 * fresh start and again in onViewStateRestored.
 */
package com.dordario.eew.view.main.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.main.learn.LearnFragment;
import com.dordario.eew.view.main.profile.ProfileFragment;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEvent;
import unnamed.ImageExtensionsKt;
import unnamed.ViewExtensionsKt;

import androidx.core.content.ContextCompat;
public final class MainFragment extends BaseFragment implements MainFragmentView {
    /**
     * Created in onCreate; the event, resume and click handlers use it without a null check.
     */
    private MainFragmentPresenter mPresenter;

    /**
     * Returned by getNavGraphId as the nested navigation graph.
     */
    private final int toolbarMenuId = R.id.mobile_navigation;
    /**
     * Returned by getDestinationId.
     */
    private final int destinationId = R.id.badge_dest;
    private final int layoutId = 2131558506;
    private final boolean isNested = true;

    /**
     * Shows a numbered badge on the bar item itemId, or removes it when count is zero or negative.
     * For example, count 3 creates the badge if needed and makes it visible. It colours the badge
     * from colour resources when an activity is attached, applies offsets of 15 vertical and -10
     * horizontal, and shows 3. A later count of 0 removes the badge entirely.
     */
    private final void setBadgeCount(int itemId, int count) {
        if (count <= 0) {
            View view = getView();
            BottomNavigationView bottomNavigationView = (BottomNavigationView) (view == null ? null : view.findViewById(R.id.bottom_bar));

            if (bottomNavigationView != null) {
                bottomNavigationView.removeBadge(itemId);
            }
            return;
        }
        View view2 = getView();
        BottomNavigationView bottomNavigationView2 = (BottomNavigationView) (view2 == null ? null : view2.findViewById(R.id.bottom_bar));

        BadgeDrawable badge = bottomNavigationView2 == null ? null : bottomNavigationView2.getOrCreateBadge(itemId);
        if (badge != null) {
            badge.setVisible(true);
        }
        // Colours need a Context, so they are skipped while detached; offsets and the number are
        // still set.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (badge != null) {
                badge.setBackgroundColor(ContextCompat.getColor(activity, 2131099707));
            }

            if (badge != null) {
                badge.setBadgeTextColor(ContextCompat.getColor(activity, 2131099708));
            }

        }
        if (badge != null) {
            badge.setVerticalOffset(15);
        }

        if (badge != null) {
            badge.setHorizontalOffset(-10);
        }

        if (badge != null) {
            badge.setNumber(count);
        }

    }

    /**
     * Replaces one menu item's icon with a plain icon drawable sized by IconConfigurer; a missing
     * item or a detached fragment leaves the menu unchanged.
     */
    private final void setMenuIcon(Menu menu, int itemId, IIcon icon) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MenuItem findItem = menu.findItem(itemId);

            if (findItem != null) {
                findItem.setIcon(ImageExtensionsKt.iconPlain(activity, icon).apply(IconConfigurer.INSTANCE));
            }

        }
    }

    /**
     * Gives each of the four tabs its icon.
     */
    private final void addMenuIcons(Menu menu) {
        setMenuIcon(menu, R.id.learn, GoogleMaterial.Icon.gmd_school);
        setMenuIcon(menu, R.id.contacts, GoogleMaterial.Icon.gmd_import_contacts);
        setMenuIcon(menu, R.id.style, GoogleMaterial.Icon.gmd_style);
        setMenuIcon(menu, R.id.profile, GoogleMaterial.Icon.gmd_person);
    }

    /**
     * Connects the bar to navigation first, then replaces the menu icons; both steps are skipped
     * when the view or bar is missing.
     */
    private final void setupBottomNavigation() {
        BottomNavigationView bottomNavigationView2;
        Menu menu;

        View view = getView();
        BottomNavigationView bottomNavigationView = (BottomNavigationView) (view == null ? null : view.findViewById(R.id.bottom_bar));
        if (bottomNavigationView != null)
            setupNavigation(bottomNavigationView);

        View view3 = getView();

        if (view3 != null)
            bottomNavigationView2 = (BottomNavigationView) view3.findViewById(R.id.bottom_bar);
        else
            bottomNavigationView2 = null;

        if (bottomNavigationView2 != null && (menu = bottomNavigationView2.getMenu()) != null)
            addMenuIcons(menu);

    }

    /**
     * setupWithNavController installs its own item-selected listener. The listener set afterwards
     * replaces it, so tab taps go to the presenter, whose boolean result decides whether the item
     * becomes selected.
     */
    private final void setupNavigation(BottomNavigationView bottomNavigationView) {
        NavController navController = getNavController();

        if (navController != null)
            NavigationUI.setupWithNavController(bottomNavigationView, navController);

        // An empty reselection listener makes tapping the already selected tab do nothing, instead
        // of dispatching the selection again.
        bottomNavigationView.setOnNavigationItemReselectedListener(menuItem -> {
        });
        bottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> mPresenter.onMenuItemSelected(menuItem));
        // A click listener on the style item that returns true consumes the tap before the bar's
        // selection handling, so the presenter is called but that tab does not become selected.
        MenuItem findItem = bottomNavigationView.getMenu().findItem(R.id.style);

        if (findItem != null)
            findItem.setOnMenuItemClickListener(menuItem -> {
                mPresenter.onMenuItemSelected(menuItem);
                return true;
            });

    }

    /**
     * Makes the toolbar title clickable through the presenter, then sets up the menu icon.
     */
    private final void setupToolbar() {
        View findViewById = getView() == null ? null : getView().findViewById(R.id.toolbar_title);
        TextView textView = (TextView) findViewById;
        if (textView != null)
            textView.setOnClickListener(v -> mPresenter.onToolbarTitleClicked());

        setupToolbarIcon();
    }

    /**
     * Draws the menu icon only while attached to an activity, but attaches the click listener
     * regardless; a click toggles the drawer only when the host is a BaseActivity.
     */
    private final void setupToolbarIcon() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View view = getView();
            IconicsImageView iconicsImageView = (IconicsImageView) (view == null ? null : view.findViewById(R.id.toolbar_icon));

            if (iconicsImageView != null) {
                iconicsImageView.setIcon(ImageExtensionsKt.iconWithSizes(activity, GoogleMaterial.Icon.gmd_menu, 2131165788, 2131100048));
            }

        }
        View view2 = getView();
        ImageView imageView = (IconicsImageView) (view2 == null ? null : view2.findViewById(R.id.toolbar_icon));

        if (imageView != null) {
            imageView.setOnClickListener(v -> {
                FragmentActivity activity2 = getActivity();
                if (!(activity2 instanceof BaseActivity))
                    activity2 = null;

                BaseActivity baseActivity = (BaseActivity) activity2;
                if (baseActivity != null) {
                    baseActivity.toggleDrawer();
                }
            });
        }
    }

    /**
     * Returns the contacts item view inside the bar, or null without a view; getLearnTabView and
     * getToolbarIconView follow the same pattern.
     */
    public final View getContactsTabView() {
        BottomNavigationView bottomNavigationView;

        View view = getView();
        if (view == null)
            bottomNavigationView = null;
        else
            bottomNavigationView = view.findViewById(R.id.bottom_bar);

        BottomNavigationView bottomNavigationView1 = bottomNavigationView;

        if (bottomNavigationView1 != null)
            return bottomNavigationView1.findViewById(R.id.contacts);

        return null;
    }

    @Override
    public View getLearnTabView() {
        BottomNavigationView bottomNavigationView;

        View view = getView();
        if (view != null)
            bottomNavigationView = (BottomNavigationView) view.findViewById(R.id.bottom_bar);
        else
            bottomNavigationView = null;

        BottomNavigationView bottomNavigationView1 = bottomNavigationView;
        if (bottomNavigationView1 != null)
            return bottomNavigationView1.findViewById(R.id.learn);
        else
            return null;
    }

    public final View getToolbarIconView() {
        View view = getView();

        if (view == null)
            return null;

        return view.findViewById(R.id.toolbar_icon);
    }

    /**
     * setSelectedItemId goes through the bar's selection handling. This method calls it only when
     * another tab is selected, so the presenter is not invoked for the tab already shown.
     */
    public final void selectContactsTab() {
        BottomNavigationView bottomNavigationView;
        View view = getView();
        if (view == null)
            bottomNavigationView = null;
        else
            bottomNavigationView = view.findViewById(R.id.bottom_bar);

        BottomNavigationView bottomNavigationView1 = bottomNavigationView;

        Integer id;
        if (bottomNavigationView1 == null)
            id = null;
        else
            id = bottomNavigationView1.getSelectedItemId();

        // A null id means there is no bar; the branch then finds no bar either and does nothing.
        if (id == null || id != R.id.contacts) {
            View view2 = getView();
            if (view2 == null) {
                bottomNavigationView = null;
            } else {
                bottomNavigationView = view2.findViewById(R.id.bottom_bar);
            }
            BottomNavigationView bottomNavigationView2 = bottomNavigationView;
            if (bottomNavigationView2 != null) {
                bottomNavigationView2.setSelectedItemId(R.id.contacts);
            }
        }
    }

    /**
     * Same check-then-select pattern as selectContactsTab, for the learn tab.
     */
    public final void selectLearnTab() {
        BottomNavigationView bottomNavigationView;
        View view = getView();
        if (view == null)
            bottomNavigationView = null;
        else
            bottomNavigationView = view.findViewById(R.id.bottom_bar);

        BottomNavigationView bottomNavigationView1 = bottomNavigationView;

        Integer id;
        if (bottomNavigationView1 == null)
            id = null;
        else
            id = bottomNavigationView1.getSelectedItemId();

        if (id == null || id != R.id.learn) {
            View view2 = getView();
            if (view2 == null)
                bottomNavigationView = null;
            else
                bottomNavigationView = view2.findViewById(R.id.bottom_bar);

            BottomNavigationView bottomNavigationView2 = bottomNavigationView;
            if (bottomNavigationView2 != null)
                bottomNavigationView2.setSelectedItemId(R.id.learn);
        }
    }

    /**
     * Selects the learn tab if needed, then asks a visible LearnFragment to resume learning. The
     * child lookup runs right after the selection, and if the visible child is not a LearnFragment
     * nothing is refreshed.
     */
    public void selectLearnTabAndRefresh() {
        BottomNavigationView bottomNavigationView;

        View view = getView();
        if (view == null)
            bottomNavigationView = null;
        else
            bottomNavigationView = view.findViewById(R.id.bottom_bar);

        BottomNavigationView bottomNavigationView1 = bottomNavigationView;

        Integer id;
        if (bottomNavigationView1 == null)
            id = null;
        else
            id = bottomNavigationView1.getSelectedItemId();

        if (id == null || id != R.id.learn) {
            View view2 = getView();
            if (view2 == null)
                bottomNavigationView = null;
            else
                bottomNavigationView = view2.findViewById(R.id.bottom_bar);

            BottomNavigationView bottomNavigationView2 = bottomNavigationView;
            if (bottomNavigationView2 != null)
                bottomNavigationView2.setSelectedItemId(R.id.learn);
        }

        Fragment currentFragment = findVisibleChildFragment();

        if (!(currentFragment instanceof LearnFragment))
            currentFragment = null;

        LearnFragment learnFragment = (LearnFragment) currentFragment;
        if (learnFragment != null) {
            learnFragment.resumeLearning();
        }
    }

    @Override
    public void selectProfileTab(boolean initState) {
        BottomNavigationView bottomNavigationView;

        View view = getView();
        if (view == null)
            bottomNavigationView = null;
        else
            bottomNavigationView = view.findViewById(R.id.bottom_bar);

        BottomNavigationView bottomNavigationView1 = bottomNavigationView;

        Integer id;
        if (bottomNavigationView1 == null)
            id = null;
        else
            id = bottomNavigationView1.getSelectedItemId();

        if (id == null || id != R.id.profile) {
            View view2 = getView();
            if (view2 == null)
                bottomNavigationView = null;
            else
                bottomNavigationView = view2.findViewById(R.id.bottom_bar);

            BottomNavigationView bottomNavigationView2 = bottomNavigationView;

            if (bottomNavigationView2 != null)
                bottomNavigationView2.setSelectedItemId(R.id.profile);

            if (initState) {
                Fragment currentFragment = findVisibleChildFragment();
                if (!(currentFragment instanceof ProfileFragment))
                    currentFragment = null;

                ProfileFragment profileFragment = (ProfileFragment) currentFragment;
                if (profileFragment != null) {
                    profileFragment.reloadProfile();
                }
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return this.layoutId;
    }

    @Override
    public boolean isNested() {
        return this.isNested;
    }

    @Override
    public int getNavGraphId() {
        return this.toolbarMenuId;
    }

    @Override
    public int getDestinationId() {
        return this.destinationId;
    }

    @Override
    public void setContactsBadgeCount(int value) {
        setBadgeCount(R.id.contacts, value);
    }

    @Override
    public void setStyleBadgeCount(int count) {
        setBadgeCount(R.id.style, count);
    }

    /**
     * Delegates to the host's navigateToUnit; nothing happens when getBaseActivity returns null.
     */
    @Override
    public void showProgress() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.navigateToUnit(1, 1, 0);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter keeps only a weak reference to this fragment, so it does not keep a
        // destroyed fragment alive.
        this.mPresenter = new MainPresenter(new WeakReference(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public final void onMessageEvent(AppEvent event) {
        // EventBus delivers events here on the main thread while the fragment is started; the
        // presenter receives the current activity, which is null if the fragment is detached.
        this.mPresenter.handleEvent(getActivity(), event);
    }

    @Override
    public void onResume() {
        // The presenter is told before super.onResume runs.
        this.mPresenter.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, as in the host activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The toolbar is set up on every view creation, but bottom navigation only when there is
        // no saved state, since onViewStateRestored sets it up as well. The presenter is attached
        // last, once the views exist.
        super.onViewCreated(view, bundle);
        setupToolbar();

        if (bundle == null)
            setupBottomNavigation();

        this.mPresenter.onAttach(getActivity());
    }

    @Override
    public void setMenuBadgeVisible(boolean visible) {
        FrameLayout frameLayout;
        View view = getView();
        if (view == null)
            frameLayout = null;
        else
            frameLayout = view.findViewById(R.id.toolbar_menu_badge);

        FrameLayout frameLayout1 = frameLayout;
        if (frameLayout1 != null) {
            ViewExtensionsKt.setVisibleOrGone(frameLayout1, visible);
        }
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        // Runs after onViewCreated each time a view is created, so the bar is wired here even when
        // a saved state made onViewCreated skip it.
        setupBottomNavigation();
    }

    @Override
    public Fragment getCurrentChildFragment() {
        return findVisibleChildFragment();
    }

    @Override
    public NavController getFragmentNavController() {
        return getNavController();
    }

    @Override
    public void setUserPhotoVisible(boolean visible) {
        CircularImageView circularImageView;
        View view = getView();
        if (view == null)
            circularImageView = null;
        else
            circularImageView = view.findViewById(R.id.toolbar_user_photo);

        CircularImageView circularImageView1 = circularImageView;
        if (circularImageView1 != null) {
            ViewExtensionsKt.setVisibleOrGone(circularImageView1, visible);
        }

        ImageView imageView;
        View view2 = getView();
        if (view2 == null)
            imageView = null;
        else
            imageView = (ImageView) view2.findViewById(R.id.toolbar_logo);

        ImageView imageView1 = imageView;
        if (imageView1 != null) {
            ViewExtensionsKt.setVisibleOrGone(imageView1, !visible);
        }
    }

    @Override
    public void setUserPhoto(String photo, String photoText) {
        CircularImageView circularImageView;
        View view = getView();
        if (view == null)
            circularImageView = null;
        else
            circularImageView = (CircularImageView) view.findViewById(R.id.toolbar_user_photo);

        CircularImageView circularImageView1 = circularImageView;
        if (circularImageView1 != null) {
            ImageExtensionsKt.loadImage(circularImageView1, photo, photoText);
        }

        CircularImageView circularImageView2;
        View view2 = getView();

        if (view2 == null)
            circularImageView2 = null;
        else
            circularImageView2 = view2.findViewById(R.id.toolbar_user_photo);

        CircularImageView circularImageView3 = circularImageView2;
        if (circularImageView3 != null)
            circularImageView3.setOnClickListener(v -> mPresenter.openProfileFromPhoto());

    }

    @Override
    public boolean isDrawerEnabled() {
        return mPresenter.onBackPressed();
    }

}
