/*
 * Hosts a ViewPager2 of word pages with a dot indicator, toolbar and progress view, and serves as
 * the view for a WordsPresenter. In onCreate the presenter is taken from the hosting
 * UnitActivity's provider and given a weak reference to this fragment. onViewCreated then sets up
 * the pager, binds the navigation arguments and calls onAttach, after which the presenter drives
 * the screen through the WordsView methods. Page selections flow back to the presenter through a
 * page-change callback. Most view methods look up their widget through getView() on each call, and
 * do nothing or return null or -1 when no view exists.
 */
package com.dordario.eew.view.unit.fragment.words;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;
import androidx.viewpager2.widget.ViewPager2;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.unit.UnitActivity;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenterProvider;
import com.dordario.eew.view.widgets.ProgressView;
import com.mikepenz.iconics.typeface.IIcon;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.ContextUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import unnamed.WordPagerAdapter;

public final class WordsFragment extends BaseFragment implements WordsView {
  /**
   * Built from the fragment's arguments Bundle only on the first getNavArgs() call; the read
   * throws if the fragment has no arguments.
   */
  private final NavArgsLazy<WordsFragmentArgs> argsLazy;

  private boolean active;

  /**
   * Null when the activity is not a UnitActivity or its provider's word presenter is not a
   * WordsPresenter; every use below is null-guarded.
   */
  private WordsPresenter presenter;

  private final int titleRes = 2131623947;

  private final int menuRes = 2131361898;

  private final boolean toolbarEnabled = true;

  @Override
  public int getToolbarTitleRes() {
    return titleRes;
  }

  @Override
  public boolean isToolbarEnabled() {
    return toolbarEnabled;
  }

  @Override
  public int getDestinationId() {
    return menuRes;
  }

  @Override
  public Toolbar getToolbar() {
    View v = getView();
    return v == null ? null : v.findViewById(R.id.toolbar);
  }

  @Override
  public int getLayoutResId() {
    return 2131558528;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FragmentActivity activity = getActivity();
    // Each step of this chain yields null instead of failing, so a different host activity simply
    // leaves the presenter unset.
    UnitActivity unitActivity = activity instanceof UnitActivity ? (UnitActivity) activity : null;
    WordPresenterProvider presenterProvider =
        unitActivity == null ? null : unitActivity.getPresenter();
    WordPresenter wordPresenter = presenterProvider == null ? null : presenterProvider.getWordPresenter();
    presenter = wordPresenter instanceof WordsPresenter ? (WordsPresenter) wordPresenter : null;
    if (presenter != null) {
      // The presenter receives only a WeakReference, so its hold on this fragment does not by
      // itself keep the fragment from being garbage-collected.
      presenter.attachView(new WeakReference<>(this));
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);

    // The page callback is registered before the presenter gets its arguments and onAttach, so
    // page selections caused by that setup already reach onPageSelected.
    setupPager();

    // Reading the arguments here throws IllegalStateException if the fragment was created without
    // an arguments Bundle.
    if (presenter != null) presenter.bindArgs(getNavArgs());

    if (presenter != null) presenter.onAttach(getActivity());
  }

  @Override
  public void onStop() {
    if (presenter != null) presenter.onStop();
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    View v = getView();
    ViewPager2 p = v == null ? null : v.findViewById(R.id.words_view_pager);
    // Clearing the adapter before the view is torn down leaves the pager holding no reference to
    // it.
    if (p != null) p.setAdapter(null);
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    Intrinsics.checkNotNullParameter(outState, "outState");
    super.onSaveInstanceState(outState);
  }

  @Override
  public boolean isDrawerEnabled() {
    View v = getView();
    ProgressView progress = v == null ? null : v.findViewById(R.id.words_fragment_progress);
    // hideIfShown gives a Boolean; comparing with true treats a missing view and false alike.
    Boolean progressHandled = progress == null
        ? null
        : progress.hideIfShown();
    // Checks run in order: progress view, then presenter, then base class. While the progress view
    // is showing and hides, the presenter is never asked.
    if (Intrinsics.areEqual(progressHandled, true)) {
      return true;
    }

    Boolean backHandled = presenter == null ? null : presenter.isBackHandled();
    if (Intrinsics.areEqual(backHandled, true)) {
      return true;
    }

    return super.isDrawerEnabled();
  }

  @Override
  public boolean isFinishOnBack() {
    return active;
  }

  @Override
  public void bindIndicator() {
    View v = getView();
    ViewPager2 p = v == null ? null : v.findViewById(R.id.words_view_pager);
    // The indicator is attached and onPagerReady is sent only when the pager exists, so the
    // presenter can rely on a bound indicator.
    if (p != null) {
      View indicatorParent = getView();
      WormDotsIndicator i = indicatorParent == null ? null : indicatorParent.findViewById(R.id.words_pager_indicator);
      if (i != null) i.setViewPager2(p);
      if (presenter != null) presenter.onPagerReady();
    }
  }

  @Override
  public boolean handleMenuItem(MenuItem menuItem) {
    Intrinsics.checkNotNullParameter(menuItem, "menuItem");
    Boolean isHandled = presenter == null ? null : presenter.onMenuItemSelected(menuItem);
    // The presenter sees the item first; the base class gets it only if the presenter is null or
    // returns false.
    return Intrinsics.areEqual(isHandled, true) || super.handleMenuItem(menuItem);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (presenter != null) presenter.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  // ^ fragment stuff --- presenter stuff v
  @Override
  public void setSwipeEnabled(boolean enabled) {
    View v = getView();
    ViewPager2 p = v == null ? null : v.findViewById(R.id.words_view_pager);
    if (p != null) p.setUserInputEnabled(enabled);
  }

  @Override
  public void setTitle(String title) {
    Intrinsics.checkNotNullParameter(title, "title");
    View v = getView();
    Toolbar toolbar = v == null ? null : v.findViewById(R.id.toolbar);
    if (toolbar != null) toolbar.setTitle(title);
  }

  @Override
  public void setPagerAdapter(WordPagerAdapter adapter) {
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    View v = getView();
    ViewPager2 p = v == null ? null : v.findViewById(R.id.words_view_pager);
    if (p != null) {
      p.setAdapter(adapter);
    }
  }

  @Override
  public void updateIndicator(int count, int color) {
    FragmentActivity activity = getActivity();
    if (activity == null) return;
    // color is a color resource id, resolved against the activity before being applied to the
    // dots; nothing happens without an activity.
    int colorInt = ContextUtilsKt.getColorCompat(activity, color);

    View v = getView();
    WormDotsIndicator i = v == null ? null : v.findViewById(R.id.words_pager_indicator);
    if (i != null) i.setDotIndicatorColor(colorInt);
  }

  @Override
  public void setDotColors(List<Integer> colorList) {
    Intrinsics.checkNotNullParameter(colorList, "colorList");
    View v = getView();
    WormDotsIndicator i = v == null ? null : v.findViewById(R.id.words_pager_indicator);
    if (i != null) WordsDotColors.apply(i, colorList);

    // Redraws the dots so the colors just applied take effect.
    if (i != null) i.refreshDots();
  }

  @Override
  public void setScreenKeepOn(boolean enabled) {
    View v = getView();
    if (v != null) v.setKeepScreenOn(enabled);
  }

  @Override
  public void setOrientation(int mode) {
    Activity activity = getActivity();
    if (activity != null) activity.setRequestedOrientation(mode);
  }

  @Override
  public int getCurrentPage() {
    View v = getView();
    ViewPager2 p = v == null ? null : v.findViewById(R.id.words_view_pager);
    // Returns -1 when there is no view, which callers must tell apart from page 0.
    return p == null ? -1 : p.getCurrentItem();
  }

  @Override
  public void setCurrentPage(int pos, boolean animated, boolean delayed) {
    // The delayed path posts the scroll to the pager's message queue instead of running it now,
    // and does not refresh the indicator.
    if (delayed) {
      View v = getView();
      ViewPager2 p = v == null ? null : v.findViewById(R.id.words_view_pager);
      if (p != null) p.post(() -> scrollToPage(this, pos, animated));

      return;
    }

    View v = getView();
    ViewPager2 p = v == null ? null : v.findViewById(R.id.words_view_pager);
    if (p != null) p.setCurrentItem(pos, animated);
    // The indicator refresh is posted so it runs after the page change above has been handled.
    if (p != null) p.post(() -> refreshIndicator(this));
  }

  @Override
  public void navigateBack() {
    BaseActivity activity = getBaseActivity();
    if (activity != null) {
      NavController nv = activity.getNavController();
      // Navigates up only when both the base activity and its NavController are present.
      if (nv != null) nv.navigateUp();
    }
  }

  @Override
  public void setLoading(boolean visible) {
    View v = getView();
    ProgressView progress = v == null ? null : v.findViewById(R.id.words_fragment_progress);
    if (progress != null) progress.setLoadingVisible(visible);
  }

  @Override
  public void setToolbarIcon(Toolbar toolbar, int itemId, IIcon icon) {
    Intrinsics.checkNotNullParameter(icon, "icon");
    // A null toolbar means the fragment's own toolbar is used; if that is missing too, nothing is
    // set.
    if (toolbar == null) {
      View v = getView();
      toolbar = v == null ? null : v.findViewById(R.id.toolbar);
    }
    if (toolbar != null) setMenuItemIcon(toolbar, itemId, icon);
  }

  @Override
  public void onToolbarConfigured(Toolbar toolbar) {
    Intrinsics.checkNotNullParameter(toolbar, "<this>");
    // The toolbar passed in is handed to the presenter for its own setup.
    if (presenter != null) presenter.setupToolbar(toolbar);
  }

  @Override
  public void postDelayedToPager(Runnable r, long delay) {
    Intrinsics.checkNotNullParameter(r, "runnable");
    View v = getView();
    ViewPager2 p = v == null ? null : v.findViewById(R.id.words_view_pager);
    // The Runnable is dropped without running when there is no view.
    if (p != null) p.postDelayed(r, delay);
  }

  private void setupPager() {
    View v = getView();
    ViewPager2 p = v == null ? null : v.findViewById(R.id.words_view_pager);
    if (p == null) return;
    p.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        // The presenter is read when each selection happens, so the callback sees the field's
        // current value.
        var pst = getPresenter(WordsFragment.this);
        if (pst != null) {
          pst.onPageSelected(position);
        }
      }
    });
    // Keeps one page on each side of the current page attached to the pager.
    p.setOffscreenPageLimit(1);
  }

  private WordsFragmentArgs getNavArgs() {
    return argsLazy.getValue();
  }

  /**
   * Static accessor used by the page callback to reach the presenter field.
   */
  public static WordsPresenter getPresenter(WordsFragment fragment) {
    return fragment.presenter;
  }

  /**
   * Runs as posted work and looks the view up again, so it does nothing if the view is gone by
   * then.
   */
  private static void refreshIndicator(WordsFragment fragment) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    View v = fragment.getView();
    WormDotsIndicator i = v == null ? null : v.findViewById(R.id.words_pager_indicator);
    if (i != null) i.refreshDots();
  }

  /**
   * Runs as posted work from setCurrentPage; the view is looked up again when it runs, so a
   * destroyed view makes it do nothing.
   */
  private static void scrollToPage(WordsFragment fragment, int pos, boolean animated) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    View v = fragment.getView();
    ViewPager2 p = v == null ? null : v.findViewById(R.id.words_view_pager);
    if (p != null) p.setCurrentItem(pos, animated);
  }

  public WordsFragment() {
    // Only wiring happens here; the arguments Bundle is not touched until getNavArgs runs.
    final var argsProducer = new ArgumentsProvider(this);
    argsLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(WordsFragmentArgs.class), argsProducer);
  }
}
