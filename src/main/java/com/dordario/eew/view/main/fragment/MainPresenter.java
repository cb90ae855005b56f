/*
 * Runs the main screen. When it attaches, it shows or hides the user photo, handles any incoming
 * search or verify-email intent, loads two counts off the main thread and sets the menu badge.
 * Each loaded count is stored in a field and shown on its own badge in the view. The sum of the
 * two fields is pushed to the launcher icon through ShortcutBadger. The view is reached only
 * through a weak reference, so every view call is guarded and skipped once the view is gone. The
 * firstAttach flag links onAttach and onResume so that the first resume after an attach does not
 * load the counts a second time.
 */
package com.dordario.eew.view.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.main.tutorial.TutorialHelper;
import com.dordario.eew.view.review.ReviewActivity;
import com.dordario.eew.view.search.SearchFragment;

import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

import me.leolin.shortcutbadger.ShortcutBadger;

import unnamed.AccountData;
import unnamed.AppEvent;
import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.ContextUtilsKt;
import unnamed.DialogHelper;
import unnamed.ValueHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public final class MainPresenter extends BasePresenter<MainFragmentView> implements MainFragmentPresenter {
    /**
     * Returned by getViewRef for the base presenter. The view is held weakly, so getView can
     * return null at any time after the fragment is released.
     */
    private final WeakReference<MainFragmentView> viewRef;

    /**
     * Set to true at construction and on every onAttach, and cleared by the next onResume. While
     * it is true, onResume skips refreshCounts because onAttach has just started both loads.
     */
    private boolean firstAttach;

    /**
     * Holds the last value delivered by loadReviewCount and starts at 0. Until a positive count
     * has loaded, openReview shows an info dialog instead of opening the review screen.
     */
    private int reviewCount;

    /**
     * Holds the last value delivered by loadDueCount and starts at 0. It is added to reviewCount
     * for the launcher badge.
     */
    private int dueCount;

    public MainPresenter(final WeakReference<MainFragmentView> viewWeakReference) {
        Intrinsics.checkNotNullParameter(viewWeakReference, "viewWeakReference");
        this.viewRef = viewWeakReference;
        this.firstAttach = true;
    }

    /**
     * These static accessors let the anonymous Callable and BiConsumer callbacks and the tutorial
     * callback read the context and view and write the count fields.
     */
    public static final Context contextOf(MainPresenter mainPresenter) {
        return mainPresenter.getContext();
    }

    public static final MainFragmentView viewOf(MainPresenter mainPresenter) {
        return mainPresenter.getView();
    }

    public static final void setReviewCount(MainPresenter mainPresenter, int count) {
        mainPresenter.reviewCount = count;
    }

    public static final void setDueCount(MainPresenter mainPresenter, int count) {
        mainPresenter.dueCount = count;
    }

    @Override
    public WeakReference<MainFragmentView> getViewRef() {
        return this.viewRef;
    }

    @Override
    public void onAttach(final FragmentActivity activity) {
        // The order is login state, then the intent, then counts, then header. The intent step may
        // call view.onSearch or select the profile tab once the photo state is already set.
        super.onAttach(activity);
        this.firstAttach = true;
        this.updateLoginState();
        this.handleSearchIntent(activity == null ? null : activity.getIntent());
        this.refreshCounts();
        this.refreshHeader();
    }

    @Override
    public void onToolbarTitleClicked() {
        final MainFragmentView view = this.getView();
        if (view != null) {
            // Calls the helper's default-argument form of onSearch, leaving its first argument at
            // the default.
            DialogHelper.DialogHelperDefaults.onSearch$default(view, null, 1, null);
        }
    }

    @Override
    public void handleEvent(final Context context, final AppEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // On AccountChanged it reloads the photo state and both counts. On SettingsChanged it only
        // recomputes the menu badge. Any other event is ignored.
        if (Intrinsics.areEqual(event, AppEvent.AccountChanged.INSTANCE)) {
            this.updateLoginState();
            this.refreshCounts();
        }
        else if (Intrinsics.areEqual(event, AppEvent.SettingsChanged.INSTANCE)) {
            this.refreshHeader();
        }
    }

    @Override
    public void openProfileFromPhoto() {
        final MainFragmentView view = this.getView();
        if (view != null) {
            view.selectProfileTab(false);
        }
    }

    @Override
    public void onResume(final FragmentActivity activity) {
        // Trace: attach sets the flag to true, so the first resume skips the reload and clears the
        // flag. Every later resume, for example on returning from another activity, reloads both
        // counts.
        if (!this.firstAttach) {
            this.refreshCounts();
        }
        this.firstAttach = false;
        this.refreshHeader();
        this.scheduleTutorial();
    }

    @Override
    public boolean onMenuItemSelected(final MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The review item is handled here. Every other item id is treated as a navigation
        // destination id.
        if (menuItem.getItemId() == R.id.action_review) {
            this.openReview();
            return true;
        }
        final NavOptions navOptions = new NavOptions.Builder().setLaunchSingleTop(true).build();
        Intrinsics.checkNotNullExpressionValue(navOptions, "Builder()\n         .setLaunchSingleTop(true).build()");
        try {
            final NavController navController = this.getNavController();
            if (navController != null) {
                // Popping to the destination without removing it drops anything stacked above it.
                // Navigating with launchSingleTop then avoids pushing a second copy on top. Any
                // exception, such as an id the graph does not know, is reported and swallowed, and
                // the item still counts as handled.
                navController.popBackStack(menuItem.getItemId(), false);
            }
            final NavController navController2 = this.getNavController();
            if (navController2 != null) {
                navController2.navigate(menuItem.getItemId(), (Bundle)null, navOptions);
            }
        }
        catch (final Exception exception) {
            AppUtilsKt.reportThrowable(exception, false, true);
        }
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the current child fragment reports isDrawerEnabled, or when navigateUp
        // pops something. It returns false when neither applies.
        return this.isDialogOpen() || this.canNavigateBack();
    }

    private final void handleVerifyEmailIntent(final Intent intent) {
        // Matches the URI's full string form exactly. A null URI becomes the string "null" through
        // String.valueOf, so it simply does not match.
        if (Intrinsics.areEqual(String.valueOf(intent.getData()), "app-4000://verify_email")) {
            final MainFragmentView view = this.getView();
            if (view != null) {
                view.selectProfileTab(false);
            }
        }
    }

    private final NavController getNavController() {
        final MainFragmentView view = this.getView();
        return (view == null) ? null : view.getFragmentNavController();
    }

    private final void handleSearchIntent(final Intent intent) {
        final SearchFragment.Companion object = SearchFragment.Companion;
        if (intent != null) {
            String stringExtra;
            // Both standard search actions carry the text in the "query" extra. Any other intent
            // is checked for a "search_query" extra instead. For example, "  cat " becomes "cat",
            // and a query of only spaces trims to empty and is dropped.
            if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEARCH") || Intrinsics.areEqual(intent.getAction(), "com.google.android.gms.actions.SEARCH_ACTION")) {
                stringExtra = intent.getStringExtra("query");
            }
            else {
                final Bundle extras = intent.getExtras();
                stringExtra = ((extras == null) ? null : extras.getString("search_query"));
            }
            if (stringExtra != null) {
                final String query = StringsKt.trim((CharSequence) stringExtra).toString();
                if (query != null && query.length() > 0) {
                    final MainFragmentView view = this.getView();
                    if (view != null) {
                        view.onSearch(query);
                    }
                }
            }
        }
        // The verify-email check runs whether or not a search query was found.
        if (intent != null) {
            this.handleVerifyEmailIntent(intent);
        }
    }

    private final void openReview() {
        // The count is the value last delivered by loadReviewCount, so a tap before that load
        // finishes sees 0 and gets the info dialog. A positive count opens ReviewActivity with
        // review_type 1.
        if (this.reviewCount > 0) {
            final FragmentActivity activity = this.getActivity();
            if (activity != null) {
                ContextUtilsKt.openScreen(activity, ReviewActivity.class, BundleKt.bundleOf(TuplesKt.to("review_type", 1)), null);
            }
        }
        else {
            final MainFragmentView view = this.getView();
            if (view != null) {
                DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886595, null, 2, null);
            }
        }
    }

    private final boolean isDialogOpen() {
        final MainFragmentView view = this.getView();
        final Fragment fragment = (view == null) ? null : view.getCurrentChildFragment();
        final BaseFragment baseFragment = (fragment instanceof BaseFragment) ? (BaseFragment)fragment : null;
        // Returns false when there is no view, no child fragment, or a child that is not a
        // BaseFragment.
        return baseFragment != null && baseFragment.isDrawerEnabled();
    }

    private final boolean canNavigateBack() {
        final NavController navController = this.getNavController();
        // navigateUp returns false when the graph has nothing to go up to.
        return navController != null && navController.navigateUp();
    }

    private final void updateLoginState() {
        final AppSecurePreferences instance = AppSecurePreferences.INSTANCE;
        if (instance.isLoggedIn()) {
            final AccountData account = instance.getUserInfo();
            // When the user is logged in but the photo string is empty, neither view call is made,
            // so the photo keeps its previous visibility.
            if (account.getPhoto().length() > 0) {
                final MainFragmentView view = this.getView();
                if (view != null) {
                    view.setUserPhotoVisible(true);
                }
                final MainFragmentView view2 = this.getView();
                if (view2 != null) {
                    view2.setUserPhoto(account.getPhoto(), account.getName());
                }
            }
        }
        else {
            final MainFragmentView view3 = this.getView();
            if (view3 != null) {
                view3.setUserPhotoVisible(false);
            }
        }
    }

    private final void scheduleTutorial() {
        final AppPreferences instance = AppPreferences.instance;
        // The tutorial runs only while the tutorial is active and its stage is still 0. It is
        // posted to the main thread after 300 ms.
        if (instance.isTutorialActive2() && instance.getTutorialsStage2() == 0) {
            final MainPresenter presenter = this;
            AppUtilsKt.runOnMainDelayed(() -> showTutorial(presenter), 300L);
        }
    }

    private static final void showTutorial(final MainPresenter mainPresenter) {
        Intrinsics.checkNotNullParameter(mainPresenter, "this$0");
        final MainFragmentView view = mainPresenter.getView();
        // The anchor is null if the view is gone. That null is passed to TutorialHelper as it is.
        final View anchor = (view == null) ? null : view.getLearnTabView();
        // Notifies the view once the tutorial has been closed
        final class TutorialFinishedCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                onFinished();
                return Unit.INSTANCE;
            }

            public final void onFinished() {
                // Reads the view again when the tutorial finishes rather than reusing the one
                // fetched earlier, since that one may have been released by then.
                final MainFragmentView currentView = MainPresenter.viewOf(mainPresenter);
                if (currentView != null) {
                    currentView.showProgress();
                }
            }

            TutorialFinishedCallback() {
                super(0);
            }
        }
        TutorialHelper.instance.showStage1Target((FragmentActivity)mainPresenter.getActivityReference().get(), anchor, new TutorialFinishedCallback());
    }

    private final void refreshHeader() {
        final MainFragmentView view = this.getView();
        if (view != null) {
            // The menu badge is visible exactly when needsOnboarding returns true.
            view.setMenuBadgeVisible(AppPreferences.instance.needsOnboarding());
        }
    }

    /**
     * Both loads are asynchronous. The badge is computed from the count fields as they stand when
     * this method runs, and again as each load delivers its count.
     */
    private final void refreshCounts() {
        this.loadDueCount();
        this.loadReviewCount();
        this.updateBadge();
    }

    private final void loadDueCount() {
        // The count runs on the io scheduler and the result is delivered on the main thread. It is
        // wrapped in a ValueHolder because a Single cannot emit null. When the context is gone,
        // the holder is empty and nothing is updated.
        Single.fromCallable(new Callable() {
            @Override
            public final ValueHolder<Integer> call() {
                final Context context = MainPresenter.contextOf(MainPresenter.this);
                return AppUtilsKt.wrap(context == null ? null : Integer.valueOf(ContextUtilsKt.countAllItems(context)));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
            public final void onResult(final ValueHolder<Integer> result, final Throwable throwable) {
                if (throwable != null) {
                    // On error it reports the throwable and leaves both the field and the badges
                    // unchanged.
                    AppUtilsKt.reportThrowable(throwable, false, true);
                }
                else {
                    final Integer count = result.getValue();
                    if (count != null) {
                        count.intValue();
                        // Stores the count before updateBadge reads it. For example, due 5 and
                        // review 3 put 8 on the launcher icon, while the style badge shows 5.
                        MainPresenter.setDueCount(MainPresenter.this, count);
                        MainPresenter.this.updateBadge();
                        final MainFragmentView view = MainPresenter.viewOf(MainPresenter.this);
                        if (view != null) {
                            view.setStyleBadgeCount(count);
                        }
                    }
                }
            }

            @Override
            public void accept(final Object first, final Object second) {
                onResult((ValueHolder)first, (Throwable)second);
            }
        });
    }

    private final void loadReviewCount() {
        Single.fromCallable(new Callable() {
            @Override
            public final ValueHolder<Integer> call() {
                final Context context = MainPresenter.contextOf(MainPresenter.this);
                // Same flow as loadDueCount, using countTypeSeven. The result feeds reviewCount
                // and the contacts badge.
                return AppUtilsKt.wrap(context == null ? null : Integer.valueOf(ContextUtilsKt.countTypeSeven(context)));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
            public final void onResult(final ValueHolder<Integer> result, final Throwable throwable) {
                if (throwable != null) {
                    AppUtilsKt.reportThrowable(throwable, false, true);
                }
                else {
                    final Integer count = result.getValue();
                    if (count != null) {
                        count.intValue();
                        MainPresenter.setReviewCount(MainPresenter.this, count);
                        MainPresenter.this.updateBadge();
                        final MainFragmentView view = MainPresenter.viewOf(MainPresenter.this);
                        if (view != null) {
                            view.setContactsBadgeCount(count);
                        }
                    }
                }
            }

            @Override
            public void accept(final Object first, final Object second) {
                onResult((ValueHolder)first, (Throwable)second);
            }
        });
    }

    private final void updateBadge() {
        // A sum of 0 clears the launcher badge in ShortcutBadger. The boolean success result is
        // ignored.
        ShortcutBadger.applyCount(this.getContext(), this.dueCount + this.reviewCount);
    }
}
