package unnamed;

/**
 * A screen's view as the presenters see it: DialogHelper under the name some callers use. Its
 * DefaultImpls keep their calls of the form (view, resId, message, mask, marker): a bit set in the
 * mask leaves that argument at its default (bit 1: resId -1, bit 2: message ""); a non-null marker
 * is refused. Error messages go to showError, every other message to showInfo.
 */
public interface BaseView extends DialogHelper {

    final class DefaultImpls {
        private DefaultImpls() {
        }

        private static int resId(int resId, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target");
            }
            return (mask & 1) != 0 ? -1 : resId;
        }

        private static String message(String message, int mask) {
            return (mask & 2) != 0 ? "" : message;
        }

        public static void showInfoMessage$default(DialogHelper view, int resId, String message, int mask, Object marker) {
            view.showInfo(resId(resId, mask, marker), message(message, mask));
        }

        public static void showErrorMessage$default(DialogHelper view, int resId, String message, int mask, Object marker) {
            view.showError(resId(resId, mask, marker), message(message, mask));
        }

        public static void showMessage(DialogHelper view, int resId, String message, int mask, Object marker) {
            showInfoMessage$default(view, resId, message, mask, marker);
        }

        public static void showToast(DialogHelper view, int resId, String message, int mask, Object marker) {
            showInfoMessage$default(view, resId, message, mask, marker);
        }

        public static void showSnackbar(DialogHelper view, int resId, String message, int mask, Object marker) {
            showInfoMessage$default(view, resId, message, mask, marker);
        }
    }
}
