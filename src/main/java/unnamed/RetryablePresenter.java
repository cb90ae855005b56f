/*
 * Base presenter for network-loading screens. It tracks whether a refresh is running, mirrors that
 * flag into the view's loading indicator, and keeps the request id so that reload can cancel those
 * requests through RequestManager.
 */
package unnamed;

import android.content.Context;

import com.dordario.eew.network.RequestManager;

public abstract class RetryablePresenter<V extends ProgressView2> extends BasePresenter<V> implements Presenter {
    private boolean refreshing;
    /**
     * Stays -1 until a subclass calls setRequestId; reload passes it to cancelRequests either way.
     */
    private int requestId = -1;

    /**
     * Returns true with no network, after showing an info message with a fixed resource id;
     * otherwise returns false.
     */
    protected final boolean showNoNetworkError(Context context) {
        if (ContextUtilsKt.isNetworkAvailable(context)) {
            return false;
        }
        ProgressView2 progressView2 = (ProgressView2) getView();
        if (progressView2 != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(progressView2, 2131886780, null, 2, null);
        }
        return true;
    }

    protected final void setRequestId(int i) {
        this.requestId = i;
    }

    protected final void setRefreshing(boolean value) {
        ProgressView2 progressView2 = (ProgressView2) getView();
        if (progressView2 != null) {
            progressView2.setLoading(value);
        }
        this.refreshing = value;
    }

    @Override
    public boolean cancelRefresh() {
        // Only dismisses the view and leaves refreshing set, so it keeps returning true until
        // setRefreshing(false).
        if (!this.refreshing) {
            return false;
        }
        ProgressView2 progressView2 = (ProgressView2) getView();
        if (progressView2 != null) {
            progressView2.dismiss();
        }
        return true;
    }

    @Override
    public void reload() {
        RequestManager.Companion.getInstance().cancelRequests(this.requestId);
        setRefreshing(false);
    }
}
