/*
 * Drives a BaseActivity's navigation drawer. init finds drawer_layout and builds the item list,
 * account header and night switch; item clicks then flow from the adapter through
 * dispatchItemClick into onItemsClickListener, which runs an activity action and closes the
 * drawer. Badges come from preference flags when the list is built and are cleared per item via
 * updateBadge, an EventBus Refresh post and a saved flag. loggedIn and cachedUser record the last
 * rendered account, which refreshAccount compares against stored data. Until init runs,
 * drawerLayout is null and the methods that check it do nothing.
 */
package com.dordario.eew.view.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.PreferencesActivity;
import com.dordario.eew.view.settings.statistics.StatisticsActivity;
import com.dordario.eew.view.user.LoginActivity;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountData;
import unnamed.AppEvent;
import unnamed.ContextUtilsKt;
import unnamed.IconSpec;
import unnamed.ImageExtensionsKt;
import unnamed.DrawerItemAdapter;
import unnamed.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
public final class DrawerController {
    /**
     * Host activity; every view lookup and navigation action goes through it.
     */
    private final BaseActivity activity;
    /**
     * When false, init and refreshAccount return at once, so drawerLayout stays null.
     */
    private final boolean drawerEnabled;
    /**
     * Item id that only closes the drawer; onItemsClickListener tests it before every other id.
     */
    private final int closeItemId;

    /**
     * Set by init and by updateAccountSection. cachedUser is assigned only on the logged-in path,
     * so it keeps the last logged-in data after a logout.
     */
    private boolean loggedIn;
    private AccountData cachedUser;
    /**
     * Null until init. lockDrawer, unlockDrawer, openDrawer, closeDrawer, onItemsClickListener's
     * close step and updateAccountSection all skip their work while it is null.
     */
    private DrawerLayout drawerLayout;

    public DrawerController(
            @NonNull BaseActivity activity,
            boolean drawerEnabled,
            int closeItemId) {
        this.activity = activity;
        this.drawerEnabled = drawerEnabled;
        this.closeItemId = closeItemId;
    }

    /**
     * Static entry point the adapter callback uses to reach the private click handler.
     */
    public static void dispatchItemClick(@NonNull DrawerController controller, int id) {
        controller.onItemsClickListener(id);
    }

    @NonNull
    private List<IconSpec> buildMenuItems() {
        // Twelve slots in display order: six entries, a support section title at index 6, then
        // five entries built as ResourceIcon. Each ConfigurableIcon gets its id, a string through
        // setPosition, and an icon.
        IconSpec[] items = new IconSpec[12];

        IconSpec.ConfigurableIcon offlineItems = new IconSpec.ConfigurableIcon(R.id.nav_offline_items);
        offlineItems.setPosition(R.string.saved_items);
        offlineItems.setIcon(GoogleMaterial.Icon.gmd_inbox);
        AppPreferences appPreferences = AppPreferences.instance;
        // This entry gets setColorRes(0) only when the app version is outdated and the flashcards
        // flag is unset. handleOfflineItemClick sets that flag and clears the badge.
        if (appPreferences.isAppVersionOutdated() && !appPreferences.isUserSeenFlashCards2()) {
            offlineItems.setColorRes(0);
        }
        items[0] = offlineItems;

        IconSpec.ConfigurableIcon savedItems = new IconSpec.ConfigurableIcon(R.id.nav_saved_items);
        savedItems.setPosition(R.string.bookmark);
        savedItems.setIcon(GoogleMaterial.Icon.gmd_bookmark);
        // The bookmarks entry follows the same rule; handleSavedItemsClick clears it.
        if (appPreferences.isAppVersionOutdated() && !appPreferences.isUserSeenBookmarks2()) {
            savedItems.setColorRes(0);
        }
        items[1] = savedItems;

        IconSpec.ConfigurableIcon downloads = new IconSpec.ConfigurableIcon(R.id.nav_downloads);
        downloads.setPosition(R.string.downloads);
        downloads.setIcon(GoogleMaterial.Icon.gmd_file_download);
        items[2] = downloads;

        IconSpec.ConfigurableIcon billing = new IconSpec.ConfigurableIcon(R.id.nav_billing);
        billing.setPosition(R.string.billing);
        billing.setIcon(GoogleMaterial.Icon.gmd_shopping_basket);
        // Applied while the secure preferences report an active billing offer; no click handler
        // here clears it.
        if (AppSecurePreferences.INSTANCE.isBillingOfferActive()) {
            billing.setColorRes(0);
        }
        items[3] = billing;

        IconSpec.ConfigurableIcon statistics = new IconSpec.ConfigurableIcon(R.id.nav_statistics);
        statistics.setPosition(R.string.statistics);
        statistics.setIcon(GoogleMaterial.Icon.gmd_assessment);
        // The statistics entry follows the same rule; handleStatisticsClick clears it.
        if (appPreferences.isAppVersionOutdated() && !appPreferences.isUserSeenStatistics2()) {
            statistics.setColorRes(0);
        }
        items[4] = statistics;

        IconSpec.ConfigurableIcon settings = new IconSpec.ConfigurableIcon(R.id.nav_settings);
        settings.setPosition(R.string.settings);
        settings.setIcon(GoogleMaterial.Icon.gmd_settings);
        if (appPreferences.hasNewItems()) {
            // Here the argument is a count: three new items give setColorRes(3).
            settings.setColorRes(appPreferences.countNewItems());
        }
        items[5] = settings;

        items[6] = new IconSpec.FixedIcon(R.id.section_title_support);

        IconSpec.ConfigurableIcon help = new IconSpec.ResourceIcon(R.id.nav_help);
        help.setPosition(R.string.help);
        help.setIcon(GoogleMaterial.Icon.gmd_help);
        items[7] = help;

        IconSpec.ConfigurableIcon faq = new IconSpec.ResourceIcon(R.id.nav_faq);
        faq.setPosition(R.string.faq);
        faq.setIcon(GoogleMaterial.Icon.gmd_live_help);
        items[8] = faq;

        IconSpec.ConfigurableIcon support = new IconSpec.ResourceIcon(R.id.nav_support);
        support.setPosition(R.string.nav_support_title);
        support.setIcon(GoogleMaterial.Icon.gmd_headset_mic);
        AppPreferencesNonBackup nonBackupPreferences = AppPreferencesNonBackup.INSTANCE;
        // Gets the size of the unread ids list, so two ids give setColorRes(2); an empty list
        // leaves the entry plain.
        if (!nonBackupPreferences.getUnreadTicketsIdsList2().isEmpty()) {
            support.setColorRes(nonBackupPreferences.getUnreadTicketsIdsList2().size());
        }
        items[9] = support;

        IconSpec.ConfigurableIcon feedback = new IconSpec.ResourceIcon(R.id.nav_feedback);
        feedback.setPosition(R.string.feedback_title);
        feedback.setIcon(GoogleMaterial.Icon.gmd_feedback);
        // Flagged while the app wants a rating and none has been recorded; handleFeedbackClick
        // records one.
        if (appPreferences.getShouldUserRateTheApp2() && !appPreferences.getUserIsRatedBefore2()) {
            feedback.setColorRes(0);
        }
        items[10] = feedback;

        IconSpec.ConfigurableIcon feedbackContent = new IconSpec.ResourceIcon(R.id.nav_feedback_content);
        feedbackContent.setPosition(R.string.section_title_feedback_content);
        feedbackContent.setIcon(GoogleMaterial.Icon.gmd_info);
        items[11] = feedbackContent;

        return CollectionsKt.arrayListOf(items);
    }

    private void setupDrawerList() {
        // The account header and night switch are set up before the list.
        updateAccountSection();
        setupNightSwitch();
        List<IconSpec> items = buildMenuItems();

        DrawerItemAdapter adapter =
                new DrawerItemAdapter(items, id -> {
                    // The callback receives the clicked id boxed, so it is unboxed through Number,
                    // and Unit.INSTANCE is returned to satisfy the Kotlin function type.
                    dispatchItemClick(this, ((Number) id).intValue());
                    return Unit.INSTANCE;
                });
        ((RecyclerView) activity.findViewById(R.id.drawer_top_list))
                .setLayoutManager(new LinearLayoutManager(activity));
        ((RecyclerView) activity.findViewById(R.id.drawer_top_list)).setHasFixedSize(false);

        ((RecyclerView) activity.findViewById(R.id.drawer_top_list)).setAdapter(adapter);
        String format =
                activity.getString(R.string.changelog_version_format);
        // The footer shows a fixed string formatted through changelog_version_format.
        String footerText = String.format(format, "7.5.2");
        ((TextView) activity.findViewById(R.id.drawer_footer_text)).setText(footerText);
    }

    private void updateAccountSection() {
        DrawerLayout drawer = drawerLayout;
        // Returns before init, so calling refreshHeader early has no effect.
        if (drawer == null) return;

        CircularImageView accountPicture =
                (CircularImageView) getActivity().findViewById(R.id.drawer_account_picture);
        TextView loginButton =
                (TextView) getActivity().findViewById(R.id.drawer_login_button);

        AccountData accountData = AppSecurePreferences.INSTANCE.getUserInfo();
        boolean isLoggedIn = AppSecurePreferences.INSTANCE.isLoggedIn();

        // The text section, top view and picture get one visibility and the login button the
        // opposite, all from the same login flag.
        LinearLayout textSection =
                getActivity().findViewById(R.id.drawer_account_header_text_section);
        if (textSection != null) {
            ViewExtensionsKt.setVisibleOrGone(textSection, isLoggedIn);
        }

        FrameLayout topView = getActivity().findViewById(R.id.drawer_top_view);
        if (topView != null) {
            ViewExtensionsKt.setVisibleOrGone(topView, isLoggedIn);
        }

        if (accountPicture != null) ViewExtensionsKt.setVisibleOrGone(accountPicture, isLoggedIn);
        if (loginButton != null) ViewExtensionsKt.setVisibleOrGone(loginButton, !isLoggedIn);

        if (isLoggedIn) {
            TextView name = getActivity().findViewById(R.id.drawer_account_header_name);
            if (name != null) name.setText(accountData.getName());

            TextView email = getActivity().findViewById(R.id.drawer_account_header_email);
            if (email != null) email.setText(accountData.getEmail());

            // A non-empty photo is loaded into the picture. An empty one is replaced by a drawable
            // built from the name at the account_first_letter_size dimension.
            if (accountData.getPhoto().length() > 0) {
                if (accountPicture != null) {
                    ImageExtensionsKt.loadImage(accountPicture,
                            accountData.getPhoto(),
                            accountData.getName());
                }
            } else {
                float letterSize =
                        getActivity().getResources().getDimension(R.dimen.account_first_letter_size);
                Drawable letterDrawable =
                        ImageExtensionsKt.textDrawable(accountData.getName(), letterSize);
                if (accountPicture != null) accountPicture.setImageDrawable(letterDrawable);
            }

            // Records what was rendered so refreshAccount can detect a later change.
            loggedIn = true;
            cachedUser = accountData;
        } else {
            // In the logged-out branch, the button opens login and then closes the drawer.
            loginButton.setOnClickListener(v -> {
                getActivity().openLoginActivity();
                drawer.closeDrawer(5);
            });

            IconicsDrawable accountIcon = ImageExtensionsKt.iconWithSize(getActivity(),
                    GoogleMaterial.Icon.gmd_account_circle,
                    R.dimen.drawer_top_icon_size);

            // From API 17 the relative variant puts the icon at the end edge, following layout
            // direction; older versions use the right edge.
            if (Build.VERSION.SDK_INT >= 17) {
                loginButton.setCompoundDrawablesRelative(null, null, accountIcon, null);
            } else {
                loginButton.setCompoundDrawables(null, null, accountIcon, null);
            }

            loggedIn = false;
        }
    }

    private void onItemsClickListener(int itemId) {
        // closeItemId takes precedence over every case below and closes the drawer without running
        // any action.
        if (itemId == closeItemId) {
            if (drawerLayout != null) drawerLayout.closeDrawer(5);
            return;
        }

        // Each case calls one activity action or handler, and unknown ids do nothing. Every path
        // except the closeItemId one ends by closing the drawer.
        switch (itemId) {
            case R.id.nav_offline_items: {
                handleOfflineItemClick();
                break;
            }
            case R.id.nav_saved_items: {
                handleSavedItemsClick();
                break;
            }
            case R.id.nav_settings: {
                activity.startActivityWithTransition(PreferencesActivity.class);
                break;
            }
            case R.id.nav_billing: {
                activity.openBilling();
                break;
            }
            case R.id.nav_statistics: {
                handleStatisticsClick();
                break;
            }
            case R.id.nav_downloads: {
                activity.openDownloads();
                break;
            }
            case R.id.nav_faq: {
                activity.openFaq();
                break;
            }
            case R.id.nav_support: {
                activity.openSupportActivity();
                break;
            }
            case R.id.nav_feedback: {
                handleFeedbackClick();
                break;
            }
            case R.id.nav_help: {
                activity.openStoreLink();
                break;
            }
            case R.id.nav_login: {
                activity.startActivityWithTransition(LoginActivity.class);
                break;
            }
            case R.id.nav_feedback_content: {
                activity.navigateBack();
                break;
            }
            default:
        }

        if (drawerLayout != null) drawerLayout.closeDrawer(5);
    }

    private void handleOfflineItemClick() {
        activity.openFlashcards();
        AppPreferences appPreferences = AppPreferences.instance;
        // Flashcards open first. Only on the first visit is the badge cleared, a refresh posted
        // and the seen flag saved, so later clicks skip the badge work.
        if(appPreferences.isUserSeenFlashCards2()) return;

        updateBadge(R.id.nav_offline_items, -1);
        EventBus.getDefault().post(AppEvent.Refresh.INSTANCE);
        appPreferences.setIsUserSeenFlashCards(true);
    }

    private void handleSavedItemsClick() {
        activity.openBookmarks();
        AppPreferences appPreferences = AppPreferences.instance;
        // Same first-visit rule as the flashcards handler, applied to bookmarks.
        if(appPreferences.isUserSeenBookmarks2()) return;

        updateBadge(R.id.nav_saved_items, -1);
        EventBus.getDefault().post(AppEvent.Refresh.INSTANCE);
        appPreferences.setIsUserSeenBookmarks(true);
    }

    private void handleStatisticsClick() {
        AppPreferences appPreferences = AppPreferences.instance;
        // Unlike the two handlers above, this one clears the badge before the statistics screen
        // starts.
        if(!appPreferences.isUserSeenStatistics2()) {
            updateBadge(R.id.nav_statistics, -1);
            EventBus.getDefault().post(AppEvent.Refresh.INSTANCE);
            appPreferences.setIsUserSeenStatistics(true);
        }

        activity.startActivityWithTransition(StatisticsActivity.class);
    }

    private void handleFeedbackClick() {
        AppPreferences appPreferences = AppPreferences.instance;
        // The badge is cleared only until a rating is recorded, but the store listing opens and
        // the rating is logged on every click.
        if(!appPreferences.getUserIsRatedBefore2()) {
            updateBadge(R.id.nav_feedback, -1);
            EventBus.getDefault().post(AppEvent.Refresh.INSTANCE);
            appPreferences.setUserIsRatedBefore(true);
        }

        ContextUtilsKt.openStoreListing(activity);
        ContextUtilsKt.logAppRated(activity, true);
    }

    private void setupNightSwitch() {
        // The switch is synced from settings before its click listener is attached.
        syncNightSwitch();

        LinearLayout nightSwitchLayout =
                activity.findViewById(R.id.drawer_night_switch_layout);
        if (nightSwitchLayout != null) {
            // Clicks on the whole row flip the switch. The new state is the inverse of the current
            // check; it is applied and stored first, then the switch is set to match.
            nightSwitchLayout.setOnClickListener(v -> {
                boolean isNight =
                        !((SwitchMaterial) getActivity().findViewById(R.id.drawer_night_switch))
                                .isChecked();
                applyNightMode(isNight);
                SwitchCompat nightSwitchBox =
                        getActivity().findViewById(R.id.drawer_night_switch);
                if (nightSwitchBox != null) nightSwitchBox.setChecked(isNight);
            });
        }
    }

    private void applyNightMode(boolean isNight) {
        // true maps to 2 and false to 1. The same value is stored in AppSettings and passed to
        // AppCompatDelegate, and syncNightSwitch reads 2 back as night.
        int mode = isNight ? 2 : 1;
        AppSettings.instance.setNightMode(mode);
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public final BaseActivity getActivity() {
        return activity;
    }

    public final void lockDrawer() {
        DrawerLayout drawer = drawerLayout;
        if (drawer == null) return;
        // No-op before init; unlockDrawer passes 0 to undo this.
        drawer.setDrawerLockMode(1);
    }

    public final boolean closeDrawer() {
        DrawerLayout drawer = drawerLayout;
        // Returns true only when drawerLayout exists and isDrawerOpen(5) yields TRUE, so callers learn
        // whether anything was done.
        if (drawer != null && Intrinsics.areEqual(drawer == null ? null : Boolean.valueOf(drawer.isDrawerOpen(5)), Boolean.TRUE)) {
            drawer = drawerLayout;
            if (drawer != null) drawer.closeDrawer(5);
            return true;
        }

        return false;
    }

    public final void updateBadge(int menuId, int counter) {
        // No-op when the list adapter is not a DrawerItemAdapter. The drawer_top_list view itself
        // must exist.
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.drawer_top_list)).getAdapter();
        DrawerItemAdapter listAdapter = adapter instanceof DrawerItemAdapter ? (DrawerItemAdapter) adapter : null;
        if (listAdapter != null) listAdapter.updateItemBadge(menuId, counter);
    }

    public final void syncNightSwitch() {
        boolean isNight;
        // A stored -1 defers to the current configuration: uiMode is masked with 48 and compared
        // to 32. So uiMode 33 gives 33 & 48 = 32 and counts as night, while 17 gives 16 and does
        // not. Any other stored value counts as night only when it is 2.
        if (AppSettings.instance.getNightMode() == -1) {
            int uiModeType = activity.getResources().getConfiguration().uiMode & 48;
            isNight = uiModeType == 32;
        } else {
            isNight = AppSettings.instance.getNightMode() == 2;
        }

        SwitchCompat switchBox =
                activity.findViewById(R.id.drawer_night_switch);
        if (switchBox != null) switchBox.setChecked(isNight);
    }

    public final void init() {
        // The account is cached first so refreshAccount has a baseline. drawerLayout must be found
        // before setupDrawerList, because updateAccountSection returns while it is null.
        if (!drawerEnabled) return;
        cachedUser = AppSecurePreferences.INSTANCE.getUserInfo();
        loggedIn = AppSecurePreferences.INSTANCE.isLoggedIn();

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(false);

        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        setupDrawerList();
    }

    public final void refreshAccount() {
        if (!drawerEnabled) return;
        AccountData accountData = AppSecurePreferences.INSTANCE.getUserInfo();

        // changed means the login state flipped since the last render. With loggedIn true an empty
        // uid counts as a change; with loggedIn false a non-empty uid does. For example, logged in
        // before and now with an empty uid, the header rebuilds without comparing data.
        boolean changed = loggedIn
                ? (accountData.getUid().length() == 0)
                : (accountData.getUid().length() > 0);

        if (!changed) {
            AccountData cached = cachedUser;
            // With no flip, a null cache skips the refresh. Otherwise the header refreshes only
            // when Intrinsics.areEqual reports that the cached and current data differ.
            if (cached == null || Intrinsics.areEqual(cached, accountData)) return;
        }

        refreshHeader();
    }

    public final void openDrawer() {
        if(drawerLayout != null) drawerLayout.openDrawer(5);
    }

    /**
     * updateAccountSection shows the top view only while logged in. Each call replaces the view's
     * previous click listener.
     */
    public final void setTopViewListener(@NonNull Function0<Unit> listener) {
        FrameLayout topView =
                activity.findViewById(R.id.drawer_top_view);
        if (topView != null) {
            topView.setOnClickListener(v -> {
                // closeDrawer(5) runs before the listener is invoked.
                DrawerLayout drawer = drawerLayout;
                if (drawer != null) drawer.closeDrawer(5);

                listener.invoke();
            });
        }
    }

    public final void unlockDrawer() {
        DrawerLayout drawer = drawerLayout;
        if (drawer == null) return;
        drawer.setDrawerLockMode(0);
    }

    public final void refreshHeader() {
        // Re-running the account section also updates loggedIn and, when logged in, cachedUser.
        updateAccountSection();
    }
}
