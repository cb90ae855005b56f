/*
 * Hosts the flashcard list screen, a swipe-card list fragment whose toolbar, empty view and
 * floating card are wired to a FlashcardsListPresenter. onCreate builds that presenter from a weak
 * reference to this fragment and the host FlashcardsActivity's presenter. For that reason
 * getPresenter, onToolbarConfigured and the click handlers work only after onCreate has run. The
 * empty view's call-to-action button and the floating card both call reload on the presenter.
 * Navigation requests go to the hosting BaseActivity.
 */
package com.dordario.eew.view.flashcards.flashcardsList;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDirections;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.flashcards.FlashcardsActivity;
import com.dordario.eew.view.flashcards.FlashcardsPresenter;
import com.dordario.eew.view.widgets.EmptyView;
import com.google.android.material.card.MaterialCardView;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.UninitializedPropertyAccessException;

import unnamed.SwipeCardFragment;
import unnamed.ViewExtensionsKt;

public final class FlashcardsListFragment extends SwipeCardFragment<FlashcardsListPresenter> implements FlashcardsListView {
    /**
     * Public and assigned only through setPresenter; it stays null until onCreate, and
     * getPresenter throws while it is null.
     */
    public FlashcardsListPresenter presenter;
    private final int layoutResId;
    private final int toolbarTitleRes;
    private final boolean toolbarEnabled;
    private final int titleRes;
    private final int emptyTitleRes;

    /**
     * Fixed values read back by the matching getters below; none change after construction.
     */
    public FlashcardsListFragment() {
        layoutResId = 2131558503;
        toolbarTitleRes = 2131623941;
        toolbarEnabled = true;
        titleRes = 2131886148;
        emptyTitleRes = 2131886580;
    }

    @Override
    public void navigate(NavDirections directions) {
        BaseActivity activity = getBaseActivity();
        // Without an attached BaseActivity the directions are dropped.
        if (activity != null) {
            activity.navigateWithDirections(directions);
        }
    }

    @Override
    public boolean isToolbarEnabled() {
        return toolbarEnabled;
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    @Override
    public int getToolbarTitleRes() {
        return toolbarTitleRes;
    }

    @Override
    public void onToolbarConfigured(Toolbar toolbar) {
        toolbar.setTitle(getString(getTitleRes()));
        // Needs the presenter, so this must run after onCreate or getPresenter throws.
        getPresenter().bindToolbar(toolbar);
    }

    @Override
    public void initToolbar(Toolbar toolbar, int menuRes, com.mikepenz.iconics.typeface.IIcon navigationIcon) {
        setMenuItemIcon(toolbar, menuRes, navigationIcon);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity parent = getActivity();
        // When another activity hosts the fragment, store is null and the presenter is built
        // without the shared FlashcardsPresenter.
        FlashcardsActivity flashcardsActivity = parent instanceof FlashcardsActivity ? (FlashcardsActivity) parent : null;
        FlashcardsPresenter store = flashcardsActivity != null ? flashcardsActivity.getPresenter() : null;
        // The weak reference lets the presenter reach this view without keeping the fragment
        // reachable on its own.
        setPresenter(new FlashcardsListPresenterImpl(new WeakReference<>(this), store));
    }

    @Override
    public int getEmptyTitleRes() {
        return emptyTitleRes;
    }

    @Override
    public int getTitleRes() {
        return titleRes;
    }

    @Override
    public void updateEmptyTitle() {
        super.updateEmptyTitle();
        // Each lookup gives null before the view is created or after it is destroyed, and that
        // step is then skipped.
        View root = getView();
        EmptyView emptyView = (EmptyView) (root == null ? null : root.findViewById(R.id.swipe_card_empty_view));
        if (emptyView != null) {
            emptyView.setCtaButtonText(2131886557);
        }
        View root1 = getView();
        EmptyView emptyView1 = (EmptyView) (root1 == null ? null : root1.findViewById(R.id.swipe_card_empty_view));
        if (emptyView1 != null) {
            // Kotlin function-type listeners must return Unit, hence Unit.INSTANCE.
            emptyView1.setOnCtaButtonClickListener(it -> {
                getPresenter().reload();
                return Unit.INSTANCE;
            });
        }
        View root2 = getView();
        MaterialCardView fab = (MaterialCardView) (root2 == null ? null : root2.findViewById(R.id.flashcards_list_fab));
        // The floating card reloads just like the empty view's button, but repeated taps are
        // throttled to the 500 interval passed here.
        if (fab != null) {
            // Throttled click listener with the default interval
            ViewExtensionsKt.setThrottledClickListener(fab, 500L, () -> {
                getPresenter().reload();
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public FlashcardsListPresenter getPresenter() {
        FlashcardsListPresenter presenter = this.presenter;
        if (presenter == null) {
            throw new UninitializedPropertyAccessException("lateinit property presenter has not been initialized");
        }
        return presenter;
    }

    public void setPresenter(FlashcardsListPresenter presenter) {
        this.presenter = presenter;
    }
}
