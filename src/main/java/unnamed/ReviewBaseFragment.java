/*
 * Base fragment for review screens. Toolbar setup, menu handling and loading display go to a
 * presenter that each subclass supplies, and the repeat and remain counters in the layout are
 * updated here. onViewCreated first attaches the presenter to the activity and then wires click
 * handlers on the repeat and remain layouts, which call back into that presenter. Every view
 * lookup goes through getView and does nothing when the view or widget is absent, and a null
 * presenter is tolerated throughout. A review view model is created lazily in the hosting
 * activity's scope.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavController;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.review.ReviewViewModel;
import com.mikepenz.iconics.typeface.IIcon;

import kotlin.Lazy;

public abstract class ReviewBaseFragment<P extends ToolbarContract> extends BaseFragment implements ReviewView {


    /**
     * These four constants are returned directly by the overrides below rather than computed.
     */
    private final boolean showBackButton = true;
    private final boolean showToolbar = true;
    private final int toolbarIconRes = 2131623945;
    private final int toolbarMenuRes = 2131362622;

    /**
     * Starts false and is reported unchanged by isFinishOnBack.
     */
    private boolean reviewDone;
    /**
     * The store and factory come from the hosting activity through the two providers, so the view
     * model outlives this fragment and is shared with other fragments using that activity's store.
     * Nothing is created until getReviewViewModel is first called.
     */
    private final Lazy reviewViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ReviewViewModel.class), new FragmentViewModelStoreProvider(this), this::getDefaultViewModelCreationExtras, new FragmentViewModelFactoryProvider(this));

    /**
     * Static handler that receives the fragment explicitly. A tap on the remain layout calls
     * showLoading only when a presenter exists.
     */
    private static final void onRemainClick(ReviewBaseFragment this$0, View view) {
        ToolbarContract presenter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        presenter = this$0.getPresenter();
        if (presenter != null) presenter.showLoading();
    }

    /**
     * A tap on the repeat layout calls hideLoading on the presenter, again skipped when the
     * presenter is null.
     */
    private static final void onRepeatClick(ReviewBaseFragment this$0, View view) {
        ToolbarContract presenter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        presenter = this$0.getPresenter();
        if (presenter != null) presenter.hideLoading();
    }

    @Override
    public boolean isNested() {
        return showToolbar;
    }
    @Override
    public boolean isToolbarEnabled() {
        return showBackButton;
    }

    @Override
    public int getLayoutResId() {
        return 2131558511;
    }
    @Override
    public int getNavGraphId() {
        return toolbarMenuRes;
    }

    @Override
    public int getToolbarTitleRes() {
        return toolbarIconRes;
    }
    @Override
    public boolean isFinishOnBack() {
        return reviewDone;
    }
    @Override
    public void setScreenOrientation(int mode) {
        Activity activity = getActivity();
        if (activity != null)
            activity.setRequestedOrientation(mode);
    }
    @Override
    public void onToolbarConfigured(Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(toolbar, "<this>");
        P presenter = getPresenter();
        if (presenter != null)
            presenter.setToolbar(toolbar);
    }
    @Override
    public boolean handleMenuItem(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        P presenter = getPresenter();
        // Comparing with Boolean.TRUE treats a null presenter like a false result. The base class
        // therefore handles the item unless the presenter reports it consumed.
        if (Intrinsics.areEqual(presenter != null ? Boolean.valueOf(presenter.onMenuItemSelected(menuItem)) : null, Boolean.TRUE)) {
            return true;
        }
        return super.handleMenuItem(menuItem);
    }
    @Override
    public void setToolbarIcon(Toolbar toolbar, int titleStringRes, IIcon icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // When no toolbar is passed, the one in this fragment's layout is used. If neither exists,
        // the icon is not set.
        if (toolbar == null) {
            View view = getView();
            toolbar = view != null ? (Toolbar) view.findViewById(R.id.toolbar) : null;
        }
        if (toolbar != null) {
            setMenuItemIcon(toolbar, titleStringRes, icon);
        }
    }
    @Override
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }
    @Override
    public NavController provideNavController() {
        return getNavController();
    }
    @Override
    public void setScreenAwake(boolean isActive) {
        View view = getView();
        // Keep-screen-on is set on the toolbar view, and the flag takes effect while that view is
        // visible. Without a view the call does nothing.
        Toolbar toolbar = view == null ? null : (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setKeepScreenOn(isActive);
        }
    }
    @Override
    public void setRepeatCount(int count) {
        TextView textView;
        View view = getView();
        textView = view == null ? null : (TextView) view.findViewById(R.id.review_fragment_repeat_count);
        if (textView != null) {
            // String.valueOf is needed because passing a bare int to setText would be read as a
            // string resource id.
            textView.setText(String.valueOf(count));
        }
    }
    @Override
    public void setRemainCount(int count) {
        TextView textView;
        View view = getView();
        textView = view == null ? null : (TextView) view.findViewById(R.id.review_fragment_remain_count);
        if (textView != null) {
            // Same conversion as setRepeatCount. For example, a count of 7 shows the text "7".
            textView.setText(String.valueOf(count));
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ReadingPresenterBase presenter;
        Intrinsics.checkNotNullParameter(view, "view");
        // The superclass runs first, so base setup is finished before the presenter attaches.
        super.onViewCreated(view, savedInstanceState);
        presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onAttach(getActivity());
        }
        // Listeners are bound here because getView is non-null from onViewCreated onward.
        bindClickListeners();
    }
    protected final ReviewViewModel getReviewViewModel() {
        // The cast is needed because the Lazy field is raw. The first call creates the view model.
        return (ReviewViewModel) reviewViewModel.getValue();
    }

    /**
     * May return null, and every caller in this class checks for that.
     */
    public abstract P getPresenter();

    private final void bindClickListeners() {
        View view = getView();
        LinearLayout remain = view == null ? null : (LinearLayout) view.findViewById(R.id.review_fragment_remain_layout);
        if (remain != null) {
            // The lambdas capture this fragment, so the listeners live as long as the layout
            // views.
            remain.setOnClickListener(clicked -> onRemainClick(this, clicked));
        }
        View view2 = getView();
        LinearLayout repeat = view2 == null ? null : (LinearLayout) view2.findViewById(R.id.review_fragment_repeat_layout);
        if (repeat != null) {
            repeat.setOnClickListener(clicked -> onRepeatClick(this, clicked));
        }

    }

}
