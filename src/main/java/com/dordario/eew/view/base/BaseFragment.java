/*
 * Inflates a subclass's layout, optionally wires its toolbar, and routes toolbar, search, back and
 * message calls to the hosting BaseActivity. onCreateView inflates getLayoutResId and, when the
 * toolbar flag is set, sets up the toolbar's back icon, click listeners, menu and centered titles.
 * onViewCreated then looks up a NavController for nested fragments. Subclasses change behaviour by
 * overriding the hook getters, whose defaults (-1 ids, finish on back, no drawer) turn the feature
 * off. Activity calls go through getBaseActivity, so a missing or non-BaseActivity host makes
 * those calls do nothing.
 */
package com.dordario.eew.view.base;

import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import kotlin.TuplesKt;

import unnamed.DialogExtensions;
import unnamed.DialogHelper;
import unnamed.ImageExtensionsKt;
import unnamed.ToastHelper;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
public abstract class BaseFragment extends Fragment implements DialogHelper {
    /**
     * Both flags start false and are read through isToolbarEnabled and isNested. While
     * toolbarEnabled is false, setupToolbar returns before touching the layout.
     */
    private boolean toolbarEnabled;
    private boolean nested;

    /**
     * Null until initNavController finds a controller for a nested fragment with a graph id, or
     * until a caller sets one. handleBack treats null as nothing to navigate up from.
     */
    private NavController navController;

    /**
     * Layout inflated by onCreateView. When isToolbarEnabled returns true, setupToolbar expects
     * this layout to contain R.id.toolbar.
     */
    public abstract int getLayoutResId();

    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * -1 means no graph, which makes initNavController skip the lookup.
     */
    public int getNavGraphId() {
        return -1;
    }

    /**
     * When true, handleBack hands the press to the activity's onBackPressed and ignores isNested
     * and the NavController.
     */
    public boolean isFinishOnBack() {
        return true;
    }

    /**
     * Used by onSearch as the navigation target.
     */
    public int getDestinationId() {
        return R.id.fragment_home;
    }

    public boolean isNested() {
        return nested;
    }

    public boolean isToolbarEnabled() {
        return toolbarEnabled;
    }

    public final NavController getNavController() {
        return navController;
    }

    public final void setNavController(NavController navController) {
        this.navController = navController;
    }

    /**
     * -1 disables configureToolbar; any other value is inflated as the toolbar's menu resource.
     */
    public int getToolbarTitleRes() {
        return -1;
    }

    /**
     * Shows the overflow, inflates the id from getToolbarTitleRes as a menu, then sets the search
     * and settings icons. setMenuItemIcon skips any of those items that the inflated menu lacks.
     */
    private void configureToolbar(Toolbar toolbar) {
        if (getToolbarTitleRes() != -1) {
            toolbar.showOverflowMenu();
            toolbar.inflateMenu(getToolbarTitleRes());
            addToolbarIcons(toolbar);
        }
    }

    /**
     * Hook called by setupToolbar after the menu is inflated and before titles are centered, so
     * items a subclass adds here also get centered.
     */
    public void onToolbarConfigured(@NonNull Toolbar toolbar) {
    }

    private void addToolbarIcons(Toolbar toolbar) {
        setMenuItemIcon(toolbar, R.id.action_search, GoogleMaterial.Icon.gmd_search);
        setMenuItemIcon(toolbar, R.id.action_setting, GoogleMaterial.Icon.gmd_settings);
    }

    /**
     * Does nothing when the menu or the item is missing. A toolbar without a context gets a null
     * icon, which clears the item's icon.
     */
    protected final void setMenuItemIcon(
            @NonNull Toolbar toolbar,
            int menuItemId,
            @NonNull IIcon icon) {
        Menu menu = toolbar.getMenu();
        MenuItem menuItem = menu == null ? null : menu.findItem(menuItemId);
        if (menuItem == null) return;

        IconicsDrawable drawable = toolbar.getContext() == null
                ? null
                : ImageExtensionsKt.iconBase(toolbar.getContext(), icon);

        menuItem.setIcon(drawable);
    }

    // Null icons for the parameters flagged in the mask.
    public static void setTextButtonIcon$default(
            BaseFragment fragment,
            TextView view,
            IconicsDrawable endIcon,
            IconicsDrawable startIcon,
            int mask,
            Object marker) {
        // A non-null marker rejects the call instead of applying defaults.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setTextButtonIcon");
        }
        // Bit 1 of mask drops endIcon and bit 2 drops startIcon. For example, mask 3 passes null
        // for both and clears the view's side drawables, while mask 0 passes both icons through.
        fragment.setTextButtonIcon(view,
                (mask & 1) != 0 ? null : endIcon,
                (mask & 2) != 0 ? null : startIcon);
    }

    /**
     * setCompoundDrawables keeps each drawable's current bounds, so each non-null icon is first
     * sized to its intrinsic width and height. startIcon goes on the left, endIcon on the right,
     * and top and bottom are cleared.
     */
    protected final void setTextButtonIcon(
            @NonNull TextView view,
            @Nullable IconicsDrawable endIcon,
            @Nullable IconicsDrawable startIcon) {
        if (startIcon != null) {
            startIcon.setBounds(0,
                    0,
                    startIcon.getIntrinsicWidth(),
                    startIcon.getIntrinsicHeight());
        }

        if (endIcon != null) {
            endIcon.setBounds(0,
                    0,
                    endIcon.getIntrinsicWidth(),
                    endIcon.getIntrinsicHeight());
        }

        view.setCompoundDrawables(startIcon, null, endIcon, null);
    }

    @Nullable
    public final BaseActivity getBaseActivity() {
        // Returns null both when the fragment is detached and when the host is some other activity
        // type; callers treat null as nothing to do.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        if (view != null) {
            setupToolbar(view);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The lookup waits until the view exists, so getNavController can still be null during
        // onCreateView.
        initNavController();
    }

    @Override
    public void onSearch(@Nullable String query) {
        BaseActivity activity = getBaseActivity();
        // Nothing happens when the host is not a BaseActivity or refuses access. A null query
        // navigates with no arguments; otherwise the query is passed under the key search_query to
        // getDestinationId. The drawer is closed after navigating.
        if (activity != null && activity.isAccessAllowed()) {
            Bundle args = query != null ?
                    BundleKt.bundleOf(TuplesKt.to("search_query", query)) : null;
            activity.navigateTo(getDestinationId(), args);
            activity.closeDrawerIfOpen();
        }
    }

    @Override
    public void showInfo(int resId, @NonNull String message) {
        // -1 means no resource, so the raw message is shown; any other id takes precedence over
        // message. Nothing is shown without an attached activity. showSuccess, showError and
        // showWarning below follow the same rule and also show a plain toast.
        if (resId != -1) {
            if (getActivity() != null) ToastHelper.showToast(getActivity(), resId);
        } else if (getActivity() != null) {
            ToastHelper.showToast(getActivity(), message);
        }
    }

    @Override
    public void showSuccess(int resId, @NonNull String message) {
        if (resId != -1) {
            if (getActivity() != null) ToastHelper.showToast(getActivity(), resId);
        } else if (getActivity() != null) {
            ToastHelper.showToast(getActivity(), message);
        }
    }

    @Override
    public void showError(int resId, @NonNull String message) {
        if (resId != -1) {
            if (getActivity() != null) ToastHelper.showToast(getActivity(), resId);
        } else if (getActivity() != null) {
            ToastHelper.showToast(getActivity(), message);
        }
    }

    @Override
    public void showWarning(int resId, @NonNull String message) {
        if (resId != -1) {
            if (getActivity() != null) ToastHelper.showToast(getActivity(), resId);
        } else if (getActivity() != null) {
            ToastHelper.showToast(getActivity(), message);
        }
    }

    @Override
    public void showDialog(
            @Nullable Integer titleRes,
            int messageRes,
            Function1<? super MaterialDialog, Unit> callback) {
        // Resource-based dialog; showConfirmDialog below passes literal strings to the text-based
        // variant instead.
        DialogExtensions.showFragmentResourceDialog(this, titleRes, messageRes, callback);
    }

    @Override
    public void showConfirmDialog(
            @Nullable String title,
            @NonNull String message,
            Function1<? super MaterialDialog, Unit> callback) {
        DialogExtensions.showFragmentTextDialog(this, title, message, callback);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The three ids handled here always report the event as consumed, even when no
        // BaseActivity exists to act on. Any other id is offered to the activity, and false is
        // returned when there is none. action_search starts a search with no query.
        switch (id) {
            case R.id.action_search:
                onSearch(null);
                return true;
            case R.id.action_saved_items:
                BaseActivity activity = getBaseActivity();
                if (activity == null) return true;
                activity.openBookmarks();
                return true;
            case R.id.action_offline_items:
                BaseActivity ac = getBaseActivity();
                if (ac == null) return true;
                ac.openFlashcards();
                return true;
        }

        BaseActivity base = getBaseActivity();
        return base != null && base.onOptionsItemSelected(item);
    }

    @Override
    public void openSettings() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) activity.openSettings();
    }

    @Nullable
    public Fragment findVisibleChildFragment() {
        // Looks two levels down: first the primary navigation fragment of this fragment's child
        // manager, then the first visible fragment among that fragment's children. Returns null
        // when either level is missing or no child is visible.
        Fragment primary = getChildFragmentManager().getPrimaryNavigationFragment();
        androidx.fragment.app.FragmentManager childManager =
                primary != null ? primary.getChildFragmentManager() : null;
        if (childManager == null) return null;

        Iterable<Fragment> children = childManager.getFragments();
        if (children == null) return null;

        for (Fragment child : children) {
            if (child.isVisible()) return child;
        }

        return null;
    }

    private void initNavController() {
        // Only nested fragments with a graph id get a controller, resolved against the activity
        // using getNavGraphId. A detached fragment keeps whatever controller it already had.
        if (isNested() && getNavGraphId() != -1) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                setNavController(Navigation.findNavController(activity, getNavGraphId()));
            }
        }
    }

    private void setupToolbar(@NonNull View view) {
        // Steps run in order: navigation icon and listeners, then menu inflation, then the
        // subclass hook, and title centering last so it covers every item present by then. Menu
        // clicks go through handleMenuItem and so through onOptionsItemSelected, giving toolbar
        // and options menus one shared switch.
        if (!isToolbarEnabled()) return;

        FragmentActivity activity = getActivity();
        if (activity == null) return;

        ((Toolbar) view.findViewById(R.id.toolbar)).setNavigationIcon(
                ImageExtensionsKt.backIcon$default(activity, 0, 1, null));

        ((Toolbar) view.findViewById(R.id.toolbar))
                .setNavigationOnClickListener(v -> handleBack());

        ((Toolbar) view.findViewById(R.id.toolbar)).setOnMenuItemClickListener(this::handleMenuItem);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        configureToolbar(toolbar);

        Toolbar married = view.findViewById(R.id.toolbar);
        onToolbarConfigured(married);

        Menu menu = ((Toolbar) view.findViewById(R.id.toolbar)).getMenu();
        centerMenuTitles(menu);
    }

    private void centerMenuTitles(@NonNull Menu menu) {
        // Replaces each item's title with a copy that has a center-alignment span over its full
        // length; an empty title gets a zero-length span.
        for (int index = 0; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);
            SpannableString title = new SpannableString(item.getTitle());
            title.setSpan(
                    new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    0,
                    title.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setTitle(title);
        }
    }

    public void handleBack() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // Checked in order, with a detached fragment doing nothing: finishOnBack (the default)
        // hands the press to the activity. Otherwise a non-nested fragment finishes its
        // BaseActivity with an animation, and a nested one navigates up in its NavController, or
        // does nothing if that is null.
        if (isFinishOnBack()) {
            activity.onBackPressed();
            return;
        }

        if (!isNested()) {
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null) {
                baseActivity.finishWithAnimation();
            }
            return;
        }

        NavController controller = getNavController();
        if (controller != null) {
            controller.navigateUp();
        }
    }

    /**
     * Installed as the toolbar's menu click listener by setupToolbar.
     */
    public boolean handleMenuItem(@NonNull MenuItem menuItem) {
        return onOptionsItemSelected(menuItem);
    }
}
