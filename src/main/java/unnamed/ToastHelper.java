package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short toasts (and a snackbar) for messages given as a string resource or as text. The kinds
 * (error, success, info, warning) differ only in name: each shows a plain toast.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showErrorToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showErrorToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showError(Context context, int resId) {
        showErrorToast(context, resId);
    }

    public static void showErrorMessage(Context context, String message) {
        showErrorToast(context, message);
    }

    public static void showSuccessToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showSuccessToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showInfoToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showInfoToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showWarningToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showWarningToast(Context context, String message) {
        showToast(context, message);
    }

    /**
     * A long snackbar at the bottom of the activity's content.
     */
    public static void showSnackBar(Activity activity, int resId) {
        Snackbar.make(activity.findViewById(android.R.id.content), resId, Snackbar.LENGTH_LONG).show();
    }
}
