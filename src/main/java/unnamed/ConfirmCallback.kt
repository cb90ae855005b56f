/*
 * Dialog click handler that requests the storage permissions, then runs the optional callback at
 * once, without waiting for the user's answer.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog

internal class ConfirmCallback(
    private val activity: FragmentActivity,
    private val callback: (() -> Unit)?
) : (MaterialDialog) -> Unit {

    override fun invoke(materialDialog: MaterialDialog) {
        activity.requestStoragePermissionActivity()
        callback?.invoke()
    }
}
