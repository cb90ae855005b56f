/*
 * Shows a unit as a tabbed ViewPager2 under a toolbar and relays view events to a
 * UnitFragmentPresenter borrowed from the host UnitActivity. onCreate fetches that presenter and
 * binds it with the navigation arguments, and onViewCreated configures the pager and attaches the
 * presenter. The presenter then drives the screen back through setPagerAdapter, setTabEnabled,
 * setTitle and the other view methods. Each view helper looks its widget up by id on every call
 * and does nothing, or returns null, when the view or widget is absent. Back, menu and
 * activity-result events go to the presenter first.
 */
package com.dordario.eew.view.unit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavDirections;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordario.eew.R;
import com.dordario.eew.util.EmptyTabSelectedListener;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.unit.UnitActivity;
import com.dordario.eew.view.unit.UnitPresenter;
import com.dordario.eew.view.widgets.ProgressView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import unnamed.BackPressFragment;
import unnamed.ContextUtilsKt;
import kotlin.jvm.internal.Reflection;
import unnamed.ViewAnimationsKt;
import unnamed.ViewExtensionsKt;

public final class UnitFragment extends BaseFragment implements UnitView {
    private UnitFragmentPresenter presenter;
    private final int toolbarResId;
    private final int themeResId;
    private final boolean keepsToolbar;
    private boolean pendingRefresh;

    private final NavArgsLazy<UnitFragmentArgs> args;

    /**
     * Navigation arguments are parsed lazily from getArguments on first access. A fragment created
     * without arguments throws IllegalStateException at that point, which is onCreate when a
     * presenter was found.
     */
    public UnitFragment() {
        this.keepsToolbar = true;
        this.themeResId = 2131623946;
        this.args = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(UnitFragmentArgs.class), () -> {
            Bundle arguments = getArguments();
            if (arguments == null) {
                throw new IllegalStateException("Fragment " + this + " has null arguments");
            }
            return arguments;
        });
        this.toolbarResId = 2131361893;
    }

    /**
     * Returns the lazily parsed arguments, parsing them on first use.
     */
    private final UnitFragmentArgs getNavArgs() {
        return args.getValue();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_unit_layout;
    }

    @Override
    public boolean isToolbarEnabled() {
        return this.keepsToolbar;
    }

    @Override
    public int getToolbarTitleRes() {
        return this.themeResId;
    }

    @Override
    public int getDestinationId() {
        return this.toolbarResId;
    }

    @Override
    public UnitFragment getFragment() {
        return this;
    }

    /**
     * Returns false, because pendingRefresh keeps its default value in this class.
     */
    @Override
    public boolean isFinishOnBack() {
        return this.pendingRefresh;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the base class does.
        UnitFragmentPresenter presenter = this.presenter;
        if (presenter != null)
            presenter.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true if a BackPressFragment page's isDrawerEnabled does. For example, pages [plain,
     * A returning true, B] give true and B is never asked. Otherwise the presenter's
     * handleBackPressed decides, and with no pager, adapter or presenter the result is false.
     */
    @Override
    public boolean isDrawerEnabled() {
        View view = getView();
        ViewPager2 pager = (ViewPager2) (view == null ? null : view.findViewById(R.id.unit_view_pager));
        RecyclerView.Adapter<?> adapter;
        if (pager == null) {
            adapter = null;
        } else {
            adapter = pager.getAdapter();
        }
        UnitPagerAdapter pageAdapter = adapter instanceof UnitPagerAdapter ? (UnitPagerAdapter) adapter : null;
        // a page fragment gets the first chance to handle the call; once one has, the rest are skipped
        boolean handledByPage = false;
        if (pageAdapter != null) {
            Iterable<Fragment> fragments = pageAdapter.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (!handledByPage) {
                        BackPressFragment pageFragment = fragment instanceof BackPressFragment ? (BackPressFragment) fragment : null;
                        handledByPage = pageFragment != null && pageFragment.isDrawerEnabled();
                    }
                }
            }
        }
        if (handledByPage) {
            return true;
        }
        UnitFragmentPresenter presenter = this.presenter;
        return presenter != null && presenter.handleBackPressed();
    }

    @Override
    public boolean handleMenuItem(MenuItem menuItem) {
        UnitFragmentPresenter presenter = this.presenter;
        // A menu item the presenter consumes never reaches the base class.
        if (presenter != null && presenter.onMenuItemSelected(menuItem)) {
            return true;
        }
        return super.handleMenuItem(menuItem);
    }

    @Override
    public void handleBack() {
        UnitFragmentPresenter presenter = this.presenter;
        // While the presenter reports an active tutorial, back is swallowed; with no presenter the
        // base behaviour applies.
        if (presenter == null || !presenter.isTutorialActive()) {
            super.handleBack();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager settings are applied before the presenter attaches with the host activity.
        this.configurePager();
        UnitFragmentPresenter presenter = this.presenter;
        if (presenter != null)
            presenter.onAttach(this.getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The presenter comes from the host UnitActivity's presenter. Under any other host it
        // stays null, and every presenter call in this fragment is skipped.
        UnitActivity unitActivity = (activity instanceof UnitActivity ? (UnitActivity) activity : null);
        UnitPresenter unitPresenter;
        if (unitActivity == null) {
            unitPresenter = null;
        } else {
            unitPresenter = unitActivity.getPresenter();
        }

        this.presenter = unitPresenter == null ? null : unitPresenter.getFragmentPresenter();
        if (presenter != null)
            presenter.bindView(new WeakReference<>(this), getNavArgs());
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        ViewPager2 pager = (ViewPager2) (view == null ? null : view.findViewById(R.id.unit_view_pager));
        if (pager != null) {
            // The adapter is detached before the view goes away so the pager stops referencing it,
            // and only then is the presenter told.
            pager.setAdapter(null);
        }

        UnitFragmentPresenter presenter = this.presenter;
        if (presenter != null)
            presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        UnitFragmentPresenter presenter = this.presenter;
        if (presenter != null)
            presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        UnitFragmentPresenter presenter = this.presenter;
        if (presenter != null)
            presenter.onResume();
    }

    private final void configurePager() {
        View view = getView();
        ViewPager2 pager = (ViewPager2) (view == null ? null : view.findViewById(R.id.unit_view_pager));
        if (pager != null) {
            // Keeps one page on each side of the current one created, and turns off the pager's
            // own state saving so it does not restore a page position on recreation.
            pager.setOffscreenPageLimit(1);
        }
        View view2 = getView();
        pager = (ViewPager2) (view2 == null ? null : view2.findViewById(R.id.unit_view_pager));
        if (pager != null) {
            pager.setSaveEnabled(false);
        }
    }

    @Override
    public void setHintVisible(boolean visible) {
        View view = getView();
        ViewPager2 pager = (ViewPager2) (view == null ? null : view.findViewById(R.id.unit_view_pager));
        if (pager != null) {
            // true enables user swiping between pages, and false disables it.
            pager.setUserInputEnabled(visible);
        }
    }

    @Override
    public void setTitle(String title) {
        View view = getView();
        Toolbar toolbar = (Toolbar) (view == null ? null : view.findViewById(R.id.toolbar));
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void navigate(NavDirections directions) {
        // Navigation goes through the host BaseActivity; when it is missing the directions are
        // ignored.
        BaseActivity activity = this.getBaseActivity();
        if (activity != null) {
            activity.navigateWithDirections(directions);
        }

    }

    private static final void selectPage(UnitFragment fragment, int index) {
        // Looks the pager up again when the posted task runs, so a view destroyed in between makes
        // the task a no-op.
        View view = fragment.getView();
        ViewPager2 pager = (ViewPager2) (view == null ? null : view.findViewById(R.id.unit_view_pager));
        if (pager != null) {
            pager.setCurrentItem(index, true);
        }
    }

    @Override
    public void setTabEnabled(int index, boolean smoothScroll) {
        View view = getView();
        ViewPager2 pager = (ViewPager2) (view == null ? null : view.findViewById(R.id.unit_view_pager));
        // smoothScroll only chooses whether the change is posted; both branches animate to index.
        if (smoothScroll) {
            if (pager != null) {
                // defer the page change until the pager has been laid out
                pager.post(() -> selectPage(this, index));
            }
        } else {
            if (pager != null) {
                pager.setCurrentItem(index, true);
            }
        }
    }

    @Override
    public void setPagerAdapter(UnitPagerAdapter adapter) {
        View view = getView();
        ViewPager2 pager = (ViewPager2) (view == null ? null : view.findViewById(R.id.unit_view_pager));
        if (pager != null) {
            pager.setAdapter(adapter);
        }

        // Tabs are wired only after the adapter is set, since TabLayoutMediator.attach needs a
        // pager that already has an adapter.
        updateTabLayout();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        View view = getView();
        ProgressView progress = (ProgressView) (view == null ? null : view.findViewById(R.id.unit_progress));
        if (progress != null) {
            progress.setLoadingVisible(visible);
        }
    }

    @Override
    public void setAppBarVisible(boolean visible) {
        View view = getView();
        AppBarLayout appBarLayout = (AppBarLayout) (view == null ? null : view.findViewById(R.id.app_bar_layout));
        if (visible) {
            if (appBarLayout != null) {
                // The bar slides over 200 ms, and the callback passed with the animation shows or
                // hides it.
                ViewAnimationsKt.slideInFromTop(appBarLayout, 200L, target -> {
                    ViewExtensionsKt.show((View) target);
                    return Unit.INSTANCE;
                });
            }
        } else {
            if (appBarLayout != null) {
                ViewAnimationsKt.slideOutFromTop(appBarLayout, 200L, target -> {
                    ViewExtensionsKt.hide((View) target);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        View view = getView();
        TabLayout tabLayout = (TabLayout) (view == null ? null : view.findViewById(R.id.tab_layout));
        // Without a tab layout the runnable is dropped, not run.
        if (tabLayout != null) {
            tabLayout.postDelayed(runnable, delay);
        }
    }

    @Override
    public View getTabView(int index) {
        View view = getView();
        TabLayout.TabView tabView = null;
        TabLayout tabLayout = (TabLayout) (view == null ? null : view.findViewById(R.id.tab_layout));
        if (tabLayout != null) {
            // getTabAt returns null for an index outside the tabs, so the result is null then as
            // well as when there is no view.
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tabView = tab.view;
            }
        }
        return tabView;
    }

    @Override
    public Menu getMenu() {
        View view = getView();
        Toolbar toolbar = (Toolbar) (view == null ? null : view.findViewById(R.id.toolbar));
        return toolbar != null ? toolbar.getMenu() : null;
    }

    private final void updateTabLayout() {
        View view = getView();
        TabLayout tabLayout = (TabLayout) (view == null ? null : view.findViewById(R.id.tab_layout));
        if (tabLayout != null) {
            applyIndicatorColor(tabLayout);
        }

        // Order: indicator colour, then the mediator that builds tabs from the pager, then the
        // selection listener.
        setupTabLayoutMediator();
        View view2 = getView();
        TabLayout tabLayout2 = (TabLayout) (view2 == null ? null : view2.findViewById(R.id.tab_layout));
        if (tabLayout2 != null) {
            attachTabListener(tabLayout2);
        }
    }

    private final void setupTabLayoutMediator() {
        View view = getView();
        // The mediator is built only when a tab layout exists.
        if ((view == null ? null : view.findViewById(R.id.tab_layout)) != null) {
            View tabsView = getView();
            View pagerView = getView();
            new TabLayoutMediator(
                    (TabLayout) (tabsView == null ? null : tabsView.findViewById(R.id.tab_layout)),
                    (ViewPager2) (pagerView == null ? null : pagerView.findViewById(R.id.unit_view_pager)),
                    (tab, position) -> {
                        // Tab titles come from a string array indexed by page position, so the
                        // array needs at least as many entries as the adapter has pages. For
                        // example, a fourth page needs a fourth title.
                        String[] tabLayoutTitleList = getResources().getStringArray(R.array.unit_tab_layout_titles);
                        String tabTitle = tabLayoutTitleList[position];
                        tab.setText(tabTitle);
                    }).attach();
        }
    }

    private final void applyIndicatorColor(TabLayout tabLayout) {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The colour needs a host activity; a detached fragment keeps the layout's indicator
            // colour.
            int indicatorColor = ContextUtilsKt.getColorCompat(activity, R.color.ivory_white);
            tabLayout.setSelectedTabIndicatorColor(indicatorColor);
        }
    }

    private final void attachTabListener(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                UnitFragmentPresenter presenter = UnitFragment.this.presenter;
                if (presenter != null) {
                    // The selected tab's position sets the presenter's menu state; reselect and
                    // unselect are passed to EmptyTabSelectedListener.
                    presenter.setMenuState(tab.getPosition());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                EmptyTabSelectedListener.INSTANCE.onTabReselected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                EmptyTabSelectedListener.INSTANCE.onTabUnselected(tab);
            }
        });
    }
}
