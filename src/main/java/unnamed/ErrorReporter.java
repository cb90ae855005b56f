/*
 * Static helpers that write to the Android log under one fixed tag. The private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log: debug lines and errors go to the Android log under the tag "EEW". Sending an
 * error to the crash report is AppUtilsKt.reportThrowable's work, which logs through here too.
 */
public final class ErrorReporter {
    private static final String TAG = "EEW";

    private ErrorReporter() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        // getMessage is called on the throwable, so a null throwable throws here; a null message
        // is logged as the text null.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

}
