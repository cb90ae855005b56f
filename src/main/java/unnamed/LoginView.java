package unnamed;

import com.dordario.eew.view.user.LoginEditTexts;

/**
 * Login screen views.
 */
public interface LoginView extends DialogHelper {

    /**
     * Fill the given inputs.
     */
    void showInputs(LoginEditTexts inputs);

    /**
     * Show error message on view
     *
     * @param type         Error position.
     * @param errorMessage Error message.
     */
    void showInputError(LoginEditTexts type, int errorMessage);

    /**
     * Enables or disables the buttons.
     *
     * @param enabled {@code true} if buttons should be enabled.
     */
    void setButtonEnabled(boolean enabled);

    /**
     * Toggle progress screen.
     *
     * @param on {@code true} to show, {@code false} to hide.
     */
    void showProgress(boolean on);
}
