/*
 * Runs the review screen as an activity with a nav controller and no toolbar or back button,
 * handing its lifecycle, navigation setup and word-page wiring to a ReviewPresenter. The presenter
 * sees the activity only through a weak reference. The activity forwards onCreate, onStart,
 * onPause, onStop and onDestroy to it, so the presenter's attachment follows the activity's
 * lifetime. A ReviewViewModel is resolved lazily from the activity's own store and default
 * factory. The search menu item is passed to DialogHelper's search default.
 */
package com.dordario.eew.view.review;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelLazy;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.unit.fragment.word.base.WordParentActivity;

import java.lang.ref.WeakReference;

import kotlin.Lazy;

import unnamed.ContextUtilsKt;
import unnamed.DialogHelper;
import unnamed.ReviewHost;
import unnamed.ReviewListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
public final class ReviewActivity extends WordParentActivity implements ReviewView, ReviewHost {
    /**
     * Built during construction, before onCreate, so it must not touch the activity until onAttach
     * runs.
     */
    private final ReviewNavigator presenter = new ReviewPresenter(new WeakReference(this));
    /**
     * Neither provider is called here; ViewModelLazy calls both on first access, so the store and
     * factory are read from the attached activity at that point.
     */
    private final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ReviewViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));
    private final BaseActivity activity = this;

    @Override
    public com.dordario.eew.view.unit.fragment.word.base.WordPresenter getWordPresenter() {
        return this.presenter.getWordPresenter();
    }

    public final ReviewNavigator getPresenter() {
        return this.presenter;
    }

    @Override
    public ReviewListener getReviewListener() {
        // Review callbacks are routed to the presenter's flashcards delegate, not to the presenter
        // itself.
        return this.presenter.getFlashcardsReviewDelegate();
    }

    @Override
    public BaseActivity getActivityContext() {
        return this.activity;
    }

    @Override
    public int getLayoutResId() {
        return 2131558430;
    }

    @Override
    public boolean hasNavController() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean handlesBackPress() {
        return true;
    }

    @Override
    public boolean hasActivityResultHandler() {
        return true;
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attach must come before configureNavigation: onAttach reads review_type from the intent,
        // and the start screen is chosen from that value.
        this.presenter.onAttach(this);
        ContextUtilsKt.setOrientationLocked(this, true);
        this.presenter.configureNavigation(getNavController());
    }

    @Override
    protected void onDestroy() {
        this.presenter.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == R.id.action_search) {
            // The item still falls through to the base handling below, whether or not it was the
            // search action.
            DialogHelper.DialogHelperDefaults.onSearch$default(this, null, 1, null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        this.presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ReviewNavigator reviewNavigator = this.presenter;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // The presenter receives the application context rather than the activity, and it starts
        // only after the base class has started.
        reviewNavigator.onStart(applicationContext);
    }

    @Override
    protected void onStop() {
        ReviewNavigator reviewNavigator = this.presenter;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // The presenter is stopped before super.onStop, the reverse of the order used in onStart.
        reviewNavigator.onStop(applicationContext);
        super.onStop();
    }
}
