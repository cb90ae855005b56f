/*
 * Hosts the unit screen as a navigation-based activity and forwards its lifecycle to a
 * UnitPresenterImpl built in the constructor. The configuration getters return values fixed at
 * construction. Navigation requests from the presenter arrive through navigateTo2, and each
 * lifecycle callback calls the presenter in a set order relative to super. The presenter holds the
 * activity only through a WeakReference.
 */
package com.dordario.eew.view.unit;

import android.content.Context;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.unit.fragment.word.base.WordParentActivity;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;

import java.lang.ref.WeakReference;

import unnamed.PresenterLifecycle;
import unnamed.AppUtilsKt;

public final class UnitActivity extends WordParentActivity implements UnitView {
    private final BaseActivity hostActivity;
    private final UnitPresenter presenter;
    private final int contentLayoutResId;
    private final int themeResId3;
    private final boolean showsBackButton;
    private final boolean showsToolbar;
    private final boolean showsSearch;
    private boolean navigationPending;
    private boolean finishActivity;

    /**
     * The presenter exists before onCreate, so handleIntent and onAttach can run as soon as
     * the activity is created.
     */
    public UnitActivity() {
        super();
        // These two values are fixed here and handed out unchanged by getLayoutResId and
        // getStartDestinationId.
        this.contentLayoutResId = 2131558430;
        this.themeResId3 = 2131755022;
        this.showsBackButton = true;
        this.hostActivity = this;
        this.showsToolbar = true;
        this.showsSearch = true;
        this.presenter = new UnitPresenterImpl(new WeakReference<>(this));
    }

    @Override
    public boolean hasActivityResultHandler() {
        return this.showsSearch;
    }

    @Override
    public int getLayoutResId() {
        return this.contentLayoutResId;
    }

    @Override
    public int getStartDestinationId() {
        return this.themeResId3;
    }

    @Override
    public boolean handlesBackPress() {
        return this.showsBackButton;
    }

    @Override
    public boolean hasNavController() {
        return this.showsToolbar;
    }

    /**
     * Returns false, like hasBackButton, because navigationPending and finishActivity keep their
     * default values in this class.
     */
    @Override
    public boolean hasToolbar() {
        return this.navigationPending;
    }

    @Override
    public boolean hasBackButton() {
        return this.finishActivity;
    }

    public final UnitPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public WordPresenter getWordPresenter() {
        return this.presenter.getWordPresenter();
    }

    /**
     * Pops the back stack down to destinationId if it is already there, keeping it, then navigates
     * with launchSingleTop so the top copy is reused rather than stacked twice. A null
     * NavController skips a step, and any exception is reported instead of crashing.
     */
    @Override
    public void navigateTo2(int destinationId, Bundle args) {
        NavOptions navOptions = (new NavOptions.Builder()).setLaunchSingleTop(true).build();

        try {
            NavController controller = this.getNavController();
            if (controller != null) {
                controller.popBackStack(destinationId, false);
            }

            controller = this.getNavController();
            if (controller != null) {
                controller.navigate(destinationId, args, navOptions);
            }
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
        }

    }

    @Override
    public void navigateToStartDestination() {
        NavController controller = this.getNavController();
        if (controller != null) {
            // Resets the graph so its start destination receives the launching intent's extras as
            // arguments.
            controller.setGraph(this.getStartDestinationId(), this.getIntent().getExtras());
        }

    }

    @Override
    public BaseActivity getActivityContext() {
        return this.hostActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent runs before onAttach, so the book id and finish flag from the intent are in
        // place when the presenter attaches.
        this.presenter.handleIntent(this.getIntent());
        this.presenter.onAttach(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the activity is still intact.
        this.presenter.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PresenterLifecycle lifecyclePresenter = this.presenter;
        Context applicationContext = this.getApplicationContext();
        // The presenter's onStart and onStop get the application context, not the activity.
        lifecyclePresenter.onStart(applicationContext);
    }

    @Override
    protected void onStop() {
        PresenterLifecycle lifecyclePresenter = this.presenter;
        Context applicationContext = this.getApplicationContext();
        lifecyclePresenter.onStop(applicationContext);
        super.onStop();
    }

    @Override
    public void finishWithAnimation() {
        // Clears the presenter's finish request before the animated finish.
        this.presenter.clearFinishRequest();
        super.finishWithAnimation();
    }
}
