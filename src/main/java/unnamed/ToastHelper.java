/*
 * Static helpers that show a message without keeping any state: the toasts need only a Context,
 * while the snackbar needs an Activity to find its content view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short toasts (and a snackbar) for messages given as a string resource or as text.
 */
public final class ToastHelper {
    /**
     * Private, so the class is used only through its static methods.
     */
    private ToastHelper() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A long snackbar at the bottom of the activity's content.
     */
    public static void showSnackBar(Activity activity, int resId) {
        Snackbar.make(activity.findViewById(android.R.id.content), resId, Snackbar.LENGTH_LONG).show();
    }
}
