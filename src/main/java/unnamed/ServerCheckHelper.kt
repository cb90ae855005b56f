/*
 * Starts a one-off request with a stored purchase code, but only when a stored flag is unset,
 * context is non-null and the context has no billing items. A blank code writes a checked flag at
 * once; otherwise the code goes to the callback, which writes the flag when it answers. The result
 * only says whether a request was started.
 */
package unnamed

import android.content.Context
import com.dordario.eew.util.preferences.AppPreferencesNonBackup
import java.lang.ref.WeakReference

object ServerCheckHelper {
    fun shouldCheckServer(context: Context?, serverChecker: PurchaseCallback): Boolean {
        return if (isSyncDisabled()) false
        else if (context != null) checkAndConnect(context, serverChecker) else false
    }

    private fun checkAndConnect(context: Context, callback: PurchaseCallback): Boolean {
        return if (hasNoAccounts(context)) connectWithStoredAddress(context, callback) else false
    }

    private fun connectWithStoredAddress(context: Context, callback: PurchaseCallback): Boolean {
        val address = readServerAddress(context)
        return tryConnect(context, address, callback)
    }

    private fun tryConnect(context: Context, endpoint: String?, callback: PurchaseCallback): Boolean {
        if (endpoint.isNullOrBlank()) {
            markChecked()
            return false
        }
        requestServer(context, endpoint, callback)
        // True means the request was handed to the callback; its outcome arrives later.
        return true
    }

    private fun requestServer(
        context: Context,
        rawEndpoint: String,
        callback: PurchaseCallback
    ) {
        // Drops the first character, so a stored "xABC" is sent as "ABC".
        val safeEndpoint = rawEndpoint.substring(1)
        callback.changePurchase(WeakReference(context), safeEndpoint) { status ->
            if (status == 0) {
                clearServerAddress(context)
            }
            markChecked()
        }
    }

    private fun clearServerAddress(context: Context) {
        InfoStore.INSTANCE.setPurchaseCode(context, "")
    }

    private fun markChecked() {
        AppPreferencesNonBackup.INSTANCE.setBillingOldPurchaseCodeChecked(true)
    }

    private fun readServerAddress(context: Context): String? = InfoStore.INSTANCE.getPurchaseCode(context)

    private fun hasNoAccounts(context: Context): Boolean = context.getBillingItems().isEmpty()

    private fun isSyncDisabled(): Boolean = AppPreferencesNonBackup.INSTANCE.isBillingOldPurchaseCodeChecked2()
}
