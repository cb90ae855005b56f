package unnamed;

/**
 * DialogHelper under the name LoginPresenterImpl uses for its message calls; the DefaultImpls
 * take the same (view, resId, message, mask, marker) arguments as BaseView's and show the message
 * through showInfo.
 */
public interface MessageView extends DialogHelper {

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void showMessageWithDefaults(DialogHelper view, int resId, String message, int mask, Object marker) {
            BaseView.DefaultImpls.showInfoMessage$default(view, resId, message, mask, marker);
        }

        public static void showToastWithDefaults(DialogHelper view, int resId, String message, int mask, Object marker) {
            BaseView.DefaultImpls.showInfoMessage$default(view, resId, message, mask, marker);
        }
    }
}
