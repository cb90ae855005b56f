/*
 * Hosts the learn screen. It creates a LearnPresenterImpl in onCreate and attaches it in
 * onViewCreated. It forwards resume, activity results, EventBus AppEvents and taps to that
 * presenter. The presenter drives the screen back through LearnView: it installs the book adapter,
 * sets the remaining count, places the flashcard card in the top or bottom container, and shows
 * the continue row. Navigation is handed to the host when it is a BaseActivity. Every handler
 * except resumeLearning throws UninitializedPropertyAccessException if the presenter has not been
 * created yet.
 */
package com.dordario.eew.view.main.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.settings.update.UpdateDatabaseActivity;
import com.google.android.material.card.MaterialCardView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEvent;
import unnamed.AppUtilsKt;
import unnamed.ContextUtilsKt;
import unnamed.TextUtils2;
import unnamed.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
public final class LearnFragment extends BaseFragment implements LearnView {
    /**
     * Assigned in onCreate. Reading it earlier through any handler other than resumeLearning
     * throws.
     */
    private LearnPresenter presenter;

    private final int layoutRes;

    public LearnFragment() {
        this.layoutRes = 2131558504;
    }

    @Override
    public int getLayoutResId() {
        return this.layoutRes;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Passes the fragment weakly, together with the activity as it is at onCreate time.
        this.presenter = new LearnPresenterImpl(new WeakReference<>(this), this.getActivity());
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        final LearnPresenter presenter = this.presenter;
        if (presenter != null) {
            // Runs on every view creation, so a recreated view is attached again.
            presenter.onAttach(this.getActivity());
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void setBooks(final BookAdapter bookAdapter) {
        Intrinsics.checkNotNullParameter(bookAdapter, "adapter");
        final View view = this.getView();
        RecyclerView recyclerView;
        if (view == null) {
            recyclerView = null;
        }
        else {
            recyclerView = view.findViewById(R.id.learn_fragment_books_recycler_view);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(bookAdapter);
        }
        final View view2 = this.getView();
        RecyclerView recyclerView2;
        if (view2 == null) {
            recyclerView2 = null;
        }
        else {
            recyclerView2 = view2.findViewById(R.id.learn_fragment_books_recycler_view);
        }
        if (recyclerView2 != null) {
            recyclerView2.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void onBookOpened(final int bookId, final int unitId, final int itemIndex) {
        final FragmentActivity activity = this.getActivity();
        BaseActivity baseActivity;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity)activity;
        }
        else {
            baseActivity = null;
        }
        if (baseActivity != null) {
            baseActivity.navigateToUnit(bookId, unitId, itemIndex);
        }
    }

    @Override
    public void setRemainingCount(final int count) {
        final View view = this.getView();
        TextView textView;
        if (view == null) {
            textView = null;
        }
        else {
            textView = (TextView)view.findViewById(R.id.row_learn_flashcard_remaining_value);
        }
        if (textView != null) {
            textView.setText(TextUtils2.formatInt(count));
        }
    }

    private final void resetLayout(final FrameLayout layout) {
        // Removing the children drops any card inflated earlier, and the container is hidden until
        // it is chosen again.
        layout.removeAllViews();
        ViewExtensionsKt.hide(layout);
    }

    @Override
    public void setCardExpanded(final boolean onTop) {
        final View view = this.getView();
        FrameLayout topContainer;
        if (view == null) {
            topContainer = null;
        }
        else {
            topContainer = (FrameLayout)view.findViewById(R.id.learn_fragment_books_top_container);
        }
        final View view2 = this.getView();
        FrameLayout bottomContainer;
        if (view2 == null) {
            bottomContainer = null;
        }
        else {
            bottomContainer = (FrameLayout)view2.findViewById(R.id.learn_fragment_books_bottom_container);
        }
        final FrameLayout frameLayout = onTop ? topContainer : bottomContainer;
        final View view3 = this.getView();
        FrameLayout topToReset;
        if (view3 == null) {
            topToReset = null;
        }
        else {
            topToReset = (FrameLayout)view3.findViewById(R.id.learn_fragment_books_top_container);
        }
        if (topToReset != null) {
            this.resetLayout(topToReset);
        }
        final View view4 = this.getView();
        FrameLayout bottomToReset;
        if (view4 == null) {
            bottomToReset = null;
        }
        else {
            bottomToReset = (FrameLayout)view4.findViewById(R.id.learn_fragment_books_bottom_container);
        }
        if (bottomToReset != null) {
            this.resetLayout(bottomToReset);
        }
        if (frameLayout != null) {
            ViewExtensionsKt.show(frameLayout);
            final Context context = this.getContext();
            if (context != null) {
                // Attaches the card layout straight into the container. With no context, the
                // container is shown empty and the card lookup finds nothing.
                ContextUtilsKt.inflateLayout(context, 2131558641, frameLayout, true);
            }
            final View view5 = this.getView();
            MaterialCardView cardView;
            if (view5 == null) {
                cardView = null;
            }
            else {
                cardView = (MaterialCardView)view5.findViewById(R.id.row_learn_flashcard_card);
            }
            if (cardView != null) {
                final LearnFragment fragment = this;
                cardView.setOnClickListener(clicked -> onFlashcardClicked(fragment, clicked));
            }
        }
    }

    @Override
    public void openDatabaseUpdate() {
        final BaseActivity baseActivity = this.getBaseActivity();
        if (baseActivity != null) {
            baseActivity.startActivityWithTransition(UpdateDatabaseActivity.class);
        }
    }

    @Override
    public void hideProgress() {
        final FragmentActivity activity = this.getActivity();
        BaseActivity baseActivity;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity)activity;
        }
        else {
            baseActivity = null;
        }
        if (baseActivity != null) {
            baseActivity.openBilling();
        }
    }

    @Override
    public void refreshData() {
        final BaseActivity baseActivity = this.getBaseActivity();
        if (baseActivity != null) {
            baseActivity.openFlashcards();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart until onStop, so AppEvents arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        final LearnPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onResume();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, so no event is delivered during the stop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        final LearnPresenter presenter = this.presenter;
        if (presenter != null) {
            if (!presenter.handleActivityResult(requestCode, resultCode, intent)) {
                super.onActivityResult(requestCode, resultCode, intent);
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public final void onMessageEvent(final AppEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        final LearnPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.handleEvent(this.getActivity(), event);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    private static final void onContinueClicked(final LearnFragment learnFragment, final View view) {
        Intrinsics.checkNotNullParameter(learnFragment, "this$0");
        final LearnPresenter presenter = learnFragment.presenter;
        if (presenter != null) {
            presenter.continueLearning();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    /**
     * Unlike the other entry points, this tolerates a presenter that is not yet set. It reports
     * any exception from continueLearning instead of throwing it.
     */
    public final void resumeLearning() {
        try {
            final LearnPresenter presenter = this.presenter;
            if (presenter != null) {
                presenter.continueLearning();
            }
        }
        catch (final Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
    }

    private static final void onFlashcardClicked(final LearnFragment learnFragment, final View view) {
        Intrinsics.checkNotNullParameter(learnFragment, "this$0");
        final LearnPresenter presenter = learnFragment.presenter;
        if (presenter != null) {
            presenter.startFlashcards();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void showContinueLayout(final boolean visibleOrGone, final int bookId, final int unitId) {
        final View view = this.getView();
        View view2;
        if (view == null) {
            view2 = null;
        }
        else {
            view2 = view.findViewById(R.id.learn_fragment_books_continue_layout);
        }
        Intrinsics.checkNotNullExpressionValue(view2, "learn_fragment_books_continue_layout");
        ViewExtensionsKt.setVisibleOrGone(view2, visibleOrGone);
        final View view3 = this.getView();
        TextView textView;
        if (view3 == null) {
            textView = null;
        }
        else {
            textView = (TextView)view3.findViewById(R.id.row_learn_book_continue_book);
        }
        final TextView textView2 = textView;
        final FragmentActivity activity = this.getActivity();
        String bookText;
        if (activity == null) {
            bookText = null;
        }
        else {
            bookText = ContextUtilsKt.formatIntString(activity, bookId, 2131886252);
        }
        textView2.setText(bookText);
        final View view4 = this.getView();
        TextView textView3;
        if (view4 == null) {
            textView3 = null;
        }
        else {
            textView3 = (TextView)view4.findViewById(R.id.row_learn_book_continue_unit);
        }
        final TextView textView4 = textView3;
        final FragmentActivity activity2 = this.getActivity();
        String unitText;
        if (activity2 == null) {
            unitText = null;
        }
        else {
            unitText = ContextUtilsKt.formatIntString(activity2, unitId, 2131887127);
        }
        textView4.setText(unitText);
        final View view5 = this.getView();
        View view6;
        if (view5 == null) {
            view6 = null;
        }
        else {
            view6 = view5.findViewById(R.id.learn_fragment_books_continue_layout);
        }
        final LearnFragment fragment = this;
        view6.setOnClickListener(clicked -> onContinueClicked(fragment, clicked));
    }
}
