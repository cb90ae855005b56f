/*
 * Fragment side of the billing screen. It creates its presenter in onCreate, hands it the
 * activity, and then acts as the view that the presenter drives. Each view method looks up its
 * widget in the inflated layout and does nothing when the view is gone. The navigation methods act
 * only when the host is a BaseActivity. Activity results and the host's back-press check are
 * routed to the presenter.
 */
package com.dordario.eew.view.billing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.widgets.ProgressView;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import unnamed.BillingContract;
import unnamed.ContextUtilsKt;
import unnamed.DialogExtensions;

public final class BillingFragment extends BaseFragment implements BillingView {

    @Override
    public int getLayoutResId() {
        return 2131558494;
    }

    @Override
    public BillingFragment asBillingFragment() {
        return this;
    }

    /**
     * Null until onCreate runs; every presenter call in this class assumes onCreate has already
     * happened.
     */
    private BillingPresenter presenter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is passed wrapped in a weak reference, so that reference alone does not
        // keep it reachable.
        presenter = new BillingContract(new WeakReference<>(this));
        presenter.initialize(getActivity());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now getView() returns the inflated layout, so lookups made from onAttach can find
        // views.
        presenter.onAttach(getActivity());
        configureRecyclerView();
    }

    private void configureRecyclerView() {
        final RecyclerView recyclerView;

        View view = getView();
        if (view == null) {
            recyclerView = null;
        } else {
            recyclerView = view.findViewById(R.id.billing_recycler_view);
        }
        if (recyclerView != null) {
            // setHasFixedSize(false) lets the list's size change with its content, which fits an
            // adapter whose items are replaced wholesale.
            recyclerView.setHasFixedSize(false);
        }
    }

    @Override
    public void setPremiumTitle() {
        TextView textView;

        // getView is null before the view is created and after it is destroyed; in that case the
        // title text is left unset.
        final View view = getView();
        if (view == null) {
            textView = null;
        } else {
            textView = (TextView) view.findViewById(R.id.billing_title_text);
        }
        if (textView != null) {
            textView.setText(2131886612);
        }
        // The colour is applied only while the fragment is attached to an activity, because
        // resolving it needs a context.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final View view2 = getView();
            TextView textView2;
            if (view2 == null) {
                textView2 = null;
            } else {
                textView2 = (TextView) view2.findViewById(R.id.billing_title_text);
            }
            if (textView2 != null) {
                textView2.setTextColor(ContextUtilsKt.getColorCompat(activity, 2131099887));
            }
        }
    }

    /**
     * Mirrors setPremiumTitle with a different string resource and colour resource.
     */
    @Override
    public void setStandardTitle() {
        TextView textView;

        final View view = getView();
        if (view == null) {
            textView = null;
        } else {
            textView = (TextView) view.findViewById(R.id.billing_title_text);
        }
        if (textView != null) {
            textView.setText(2131886613);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            final View view2 = getView();
            TextView textView2;
            if (view2 == null) {
                textView2 = null;
            } else {
                textView2 = (TextView) view2.findViewById(R.id.billing_title_text);
            }
            if (textView2 != null) {
                textView2.setTextColor(ContextUtilsKt.getColorCompat(activity, 2131099886));
            }
        }
    }

    @Override
    public void setRecyclerAdapter(final BillingAdapter adapter) {
        final RecyclerView recyclerView;

        View view = getView();
        if (view == null) {
            recyclerView = null;
        } else {
            recyclerView = view.findViewById(R.id.billing_recycler_view);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showNoData() {
        final FragmentActivity activity = getActivity();
        // Navigation happens only if the host extends BaseActivity; any other host makes this a
        // no-op.
        BaseActivity baseActivity = (activity instanceof BaseActivity ? (BaseActivity) activity : null);
        if (baseActivity != null) {
            baseActivity.navigateTo(2131361871, null);
        }
    }

    @Override
    public com.afollestad.materialdialogs.MaterialDialog createRetryDialog() {
        // The callback returns Unit because it is a Kotlin function type; choosing it calls the
        // presenter's onRetry.
        return DialogExtensions.showFragmentAlertDialog(this, () -> {
            presenter.onRetry();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void showRetryDialog() {
        final FragmentActivity activity = getActivity();
        BaseActivity baseActivity = (activity instanceof BaseActivity ? (BaseActivity) activity : null);
        if (baseActivity != null) {
            // Opens the login activity through the BaseActivity host; no dialog is shown here.
            baseActivity.openLoginActivity();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // BillingActivity.onBackPressed reads this value: true makes the activity consume the back
        // press instead of passing it to the base activity.
        return presenter.canGoBack();
    }

    @Override
    public void showWarning() {
        final FragmentActivity activity = getActivity();
        BaseActivity baseActivity = (activity instanceof BaseActivity ? (BaseActivity) activity : null);
        if (baseActivity != null) {
            baseActivity.navigateTo(2131361870, null);
        }
    }

    @Override
    public void showProgress(final boolean value, final int messageResId) {
        final ProgressView progressView;

        final View view = getView();
        if (view == null) {
            progressView = null;
        } else {
            progressView = view.findViewById(R.id.billing_progress_layout);
        }
        if (progressView != null) {
            // Visibility and message are set on the same progress layout, and the message is
            // applied even when the layout is being hidden.
            progressView.setLoadingVisible(value);
        }
        final View view2 = getView();
        ProgressView billing_progress_layout2;
        if (view2 == null) {
            billing_progress_layout2 = null;
        } else {
            billing_progress_layout2 = (ProgressView) view2.findViewById(R.id.billing_progress_layout);
        }
        if (billing_progress_layout2 != null) {
            billing_progress_layout2.setProgressText(messageResId);
        }
    }

    @Override
    public void hideLoadingDialog() {
        final FragmentActivity activity = getActivity();
        BaseActivity baseActivity = (activity instanceof BaseActivity ? (BaseActivity) activity : null);
        if (baseActivity != null) {
            // Opens the support activity through the host rather than dismissing anything.
            baseActivity.openSupportActivity();
        }
    }

    @Override
    public void showLoadingDialog() {
        final FragmentActivity activity = getActivity();
        BaseActivity baseActivity = (activity instanceof BaseActivity ? (BaseActivity) activity : null);
        if (baseActivity != null) {
            // Opens the FAQ through the host.
            baseActivity.openFaq();
        }
    }

    @Override
    public void launchActivityForResult(final Intent intent, final int requestCode) {
        // The activity is started from the fragment, so its result returns to this fragment's
        // onActivityResult and reaches the presenter.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the presenter receives the request code, result code and intent
        // unchanged.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }
}
