/*
 * Every reference starts empty, so getView, getActivity and getContext return null until onAttach
 * or setViewRef, and each caller must check for null. onAttach sets both the activity and the
 * context to the activity; a subclass can then replace the context with setContextRef. The static
 * helpers let code show a generic error through the view when no context is available.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;

import java.lang.ref.WeakReference;

/**
 * MVP base of the presenters. It holds the view, the attached activity and a context, each in a
 * WeakReference, so a presenter never keeps a closed screen alive.
 *
 * The view is either kept here (setViewRef) or in the subclass's own field, which it returns by
 * overriding getViewRef; getView() reads through getViewRef().
 */
public abstract class BasePresenter<V> implements ReadingPresenterBase {
    private WeakReference<V> viewRef = new WeakReference<>(null);
    private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);
    private WeakReference<Context> contextRef = new WeakReference<>(null);

    /**
     * Overridable. When a subclass returns its own reference here, getView follows that one, and
     * setViewRef no longer affects getView.
     */
    public WeakReference<V> getViewRef() {
        return viewRef;
    }

    public void setViewRef(WeakReference<V> viewRef) {
        this.viewRef = viewRef;
    }

    /**
     * Null once the view is gone.
     */
    public V getView() {
        WeakReference<V> ref = getViewRef();
        // Also copes with a subclass returning null from getViewRef.
        return ref == null ? null : ref.get();
    }

    /**
     * Keeps the activity and, as the context, the activity too; a subclass may then set another
     * context (setContextRef).
     */
    @Override
    public void onAttach(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        contextRef = new WeakReference<>(activity);
    }

    public final WeakReference<FragmentActivity> getActivityReference() {
        return activityRef;
    }

    public FragmentActivity getActivity() {
        return activityRef.get();
    }

    public final WeakReference<Context> getContextRef() {
        return contextRef;
    }

    public final void setContextRef(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    public final Context getContext() {
        return contextRef.get();
    }

    /**
     * The view as a DialogHelper, or null when it is gone or is not one.
     */
    public static DialogHelper getDialogHelper(BasePresenter<?> presenter) {
        Object view = presenter.getView();
        // instanceof is false for null, so a missing view also gives null.
        return view instanceof DialogHelper ? (DialogHelper) view : null;
    }

    /**
     * For an action that found no activity or context: the view, if any, shows common_error.
     */
    public static void onContextUnavailable(BasePresenter<?> presenter) {
        DialogHelper helper = getDialogHelper(presenter);
        if (helper != null) {
            // The detail text is empty. Nothing happens when the view is missing.
            helper.showError(R.string.common_error, "");
        }
    }
}
