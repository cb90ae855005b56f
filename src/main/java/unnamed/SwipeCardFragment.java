/*
 * Abstract base fragment for a screen that shows a RecyclerView with an empty view and a progress
 * view, driven by a presenter that the subclass supplies. Lifecycle steps are forwarded to the
 * presenter: it is attached to the activity once the view exists, started in onStart, and cleared
 * in onDestroy before the fragment's own teardown. The presenter in turn calls the RecyclerScreen
 * methods here to set the adapter, item animator, loading state and progress state. Each of those
 * methods looks up its view by id through getView() and does nothing when the view is not yet
 * created or is already gone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.widgets.EmptyView;
import com.dordario.eew.view.widgets.ProgressView;

public abstract class SwipeCardFragment<P extends TaskListener<?>> extends com.dordario.eew.view.base.BaseFragment implements RecyclerScreen {
    public abstract int getEmptyTitleRes();

    public abstract P getPresenter();

    public abstract int getTitleRes();
    private final boolean swipeEnabled = true;
    private final int layoutId = 2131558519;

    @Override
    public boolean isToolbarEnabled() {
        return this.swipeEnabled;
    }

    @Override
    public int getLayoutResId() {
        return this.layoutId;
    }

    @Override
    public boolean handleMenuItem(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // The presenter gets first say; super.handleMenuItem runs only when the presenter returns
        // false for the item id.
        return getPresenter().onMenuItemSelected(menuItem.getItemId()) || super.handleMenuItem(menuItem);
    }

    @Override
    public void onToolbarConfigured(Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(toolbar, "<this>");
        toolbar.setTitle(getString(getTitleRes()));
    }

    @Override
    public RecyclerView getRecyclerView() {
        View view = getView();
        return (RecyclerView) (view == null ? null : view.findViewById(R.id.swipe_card_recycler_view));
    }

    @Override
    public void onDestroy() {
        // The presenter is cleared before the base class's own destroy handling runs.
        getPresenter().clearAll();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        getPresenter().onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getPresenter().onAttach(getActivity());
        // The empty view's title is set here, after onAttach, once the view hierarchy exists.
        updateEmptyTitle();
    }

    public void updateEmptyTitle() {
        View view = getView();
        EmptyView emptyView = (EmptyView) (view == null ? null : view.findViewById(R.id.swipe_card_empty_view));
        if (emptyView != null) {
            emptyView.setTitle(getEmptyTitleRes());
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        View view = getView();
        RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.swipe_card_recycler_view));
        if (recyclerView == null) {
            return;
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setLoading(boolean visible) {
        // The list and the empty view are toggled in opposite directions: setLoading(true) hides
        // the list and shows the empty view, and setLoading(false) does the reverse.
        View view = getView();
        RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.swipe_card_recycler_view));
        if (recyclerView != null) {
            ViewExtensionsKt.setVisibleOrGone(recyclerView, !visible);
        }
        view = getView();
        EmptyView emptyView = (EmptyView) (view == null ? null : view.findViewById(R.id.swipe_card_empty_view));
        if (emptyView != null) {
            ViewExtensionsKt.setVisibleOrGone(emptyView, visible);
        }
    }

    @Override
    public void showProgress(boolean visible, int textRes) {
        // -1 means: keep the current progress text
        if (textRes != -1) {
            View view = getView();
            ProgressView progressView = (ProgressView) (view == null ? null : view.findViewById(R.id.swipe_card_progress_view));
            if (progressView != null) {
                progressView.setProgressText(textRes);
            }
        }
        // Visibility is applied on every call, even when textRes is -1 and the text is left
        // unchanged.
        View view = getView();
        ProgressView progressView = (ProgressView) (view == null ? null : view.findViewById(R.id.swipe_card_progress_view));
        if (progressView != null) {
            progressView.setLoadingVisible(visible);
        }
    }

    @Override
    public void addItemDecoration(RecyclerView.ItemAnimator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Sets the RecyclerView's item animator, replacing any existing one; with no view the call
        // has no effect.
        View view = getView();
        RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.swipe_card_recycler_view));
        if (recyclerView == null) {
            return;
        }
        recyclerView.setItemAnimator(animator);
    }
}
