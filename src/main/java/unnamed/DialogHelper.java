package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Screen-side contract for toasts, confirm and custom dialogs, and opening search. The int
 * argument of each toast method is passed through as given, including the -1 default.
 */
public interface DialogHelper {

    void showToast(int type, String message);
    void showInfoToast(int durationType, String message);
    void showErrorToast(int durationType, String message);
    void showSuccessToast(int durationType, String message);
    void dismissDialog();

    void showConfirmDialog(String dialogTitle, String dialogMessage, Function1<? super MaterialDialog, Unit> lambda);
    void openSearchFragment(String term);

    void showCustomDialog(Integer dialogTitleRes, int dialogContentLayoutRes, Function1<? super MaterialDialog, Unit> lambda);

    /**
     * Default-argument helpers. In the int mask, bit 1 marks the first parameter as omitted and
     * bit 2 the second. A non-null last argument is rejected.
     */
    public static final class DialogHelperDefaults {
        public static void showErrorToast$default(DialogHelper dialogHelper, int i, String str, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showErrorToast");
            }
            // Omitted values become -1 and the empty string, so mask 3 calls showErrorToast(-1,
            // "").
            if ((i2 & 1) != 0) {
                i = -1;
            }
            if ((i2 & 2) != 0) {
                str = "";
            }
            dialogHelper.showErrorToast(i, str);
        }

        public static void showSuccessToast$default(DialogHelper dialogHelper, int i, String str, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSuccessToast");
            }
            if ((i2 & 1) != 0) {
                i = -1;
            }
            if ((i2 & 2) != 0) {
                str = "";
            }
            dialogHelper.showSuccessToast(i, str);
        }

        public static void showInfoToast$default(DialogHelper dialogHelper, int i, String str, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showInfoToast");
            }
            if ((i2 & 1) != 0) {
                i = -1;
            }
            if ((i2 & 2) != 0) {
                str = "";
            }
            dialogHelper.showInfoToast(i, str);
        }

        public static void showToast$default(DialogHelper dialogHelper, int i, String str, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showToast");
            }
            if ((i2 & 1) != 0) {
                i = -1;
            }
            if ((i2 & 2) != 0) {
                str = "";
            }
            dialogHelper.showToast(i, str);
        }

        public static void openSearchFragment$default(DialogHelper dialogHelper, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openSearchFragment");
            }
            // The search term is the only optional parameter. When it is omitted, null is passed
            // on, not an empty string.
            dialogHelper.openSearchFragment((i & 1) != 0 ? null : str);
        }
    }
}
