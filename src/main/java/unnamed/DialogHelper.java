/*
 * Declares the message, dialog, search and settings callbacks a screen implements, plus static
 * helpers that fill in omitted arguments before forwarding to the same interface methods. In each
 * helper a bit mask marks what the caller left out: bit 1 for the first argument and bit 2 for the
 * second. Because the helpers call through the interface, the implementing screen's own override
 * still runs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Screen-side contract for toasts, confirm and resource dialogs, opening search and settings. The
 * int argument of each toast method (a string resource, or -1 to show the message) is passed
 * through as given.
 */
public interface DialogHelper {

    void showWarning(int resId, String message);
    void showInfo(int resId, String message);
    void showError(int resId, String message);
    void showSuccess(int resId, String message);
    void openSettings();

    void showConfirmDialog(String dialogTitle, String dialogMessage, Function1<? super MaterialDialog, Unit> lambda);
    void onSearch(String term);

    /**
     * Unlike the message resource, the title resource is a boxed Integer and so may be passed as
     * null.
     */
    void showDialog(Integer dialogTitleRes, int dialogMessageRes, Function1<? super MaterialDialog, Unit> lambda);

    /**
     * Each helper resolves the omitted values and then calls the matching interface method on the
     * given helper.
     */
    public static final class DialogHelperDefaults {
        public static void showError$default(DialogHelper dialogHelper, int i, String str, int i2, Object obj) {
            // Any non-null last argument is refused with UnsupportedOperationException before
            // defaults are applied.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showError");
            }
            // Omitted values become -1 and the empty string, so mask 3 calls showError(-1,
            // "").
            if ((i2 & 1) != 0) {
                i = -1;
            }
            if ((i2 & 2) != 0) {
                str = "";
            }
            dialogHelper.showError(i, str);
        }

        /**
         * Uses the same defaults as showError; for example, mask 1 replaces only the resource with
         * -1 and keeps the given message.
         */
        public static void showSuccess$default(DialogHelper dialogHelper, int i, String str, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSuccess");
            }
            if ((i2 & 1) != 0) {
                i = -1;
            }
            if ((i2 & 2) != 0) {
                str = "";
            }
            dialogHelper.showSuccess(i, str);
        }

        public static void showInfo$default(DialogHelper dialogHelper, int i, String str, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showInfo");
            }
            if ((i2 & 1) != 0) {
                i = -1;
            }
            if ((i2 & 2) != 0) {
                str = "";
            }
            dialogHelper.showInfo(i, str);
        }

        public static void showWarning$default(DialogHelper dialogHelper, int i, String str, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showWarning");
            }
            if ((i2 & 1) != 0) {
                i = -1;
            }
            if ((i2 & 2) != 0) {
                str = "";
            }
            dialogHelper.showWarning(i, str);
        }

        public static void onSearch$default(DialogHelper dialogHelper, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSearch");
            }
            // With bit 1 set the term counts as omitted and null is passed on, so onSearch
            // implementations must accept a null term.
            dialogHelper.onSearch((i & 1) != 0 ? null : str);
        }
    }
}
