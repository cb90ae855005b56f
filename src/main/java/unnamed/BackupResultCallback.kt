/*
 * Turns an upload response into a code for the optional callback. Status 0 stores the current
 * time, clears the changed flag and reports 0; any other status or a null response reports a
 * message resource.
 */
package unnamed

import com.dordario.eew.R
import com.dordario.eew.util.preferences.AppPreferencesNonBackup
import java.io.File
import java.util.Date

internal class BackupResultCallback(
    private val callback: ((Int) -> Unit)?,
    private val file: File
) : (StatusResponse?) -> Unit {

    override fun invoke(result: StatusResponse?) {
        if (result != null) {
            if (result.status == 0) {
                AppPreferencesNonBackup.INSTANCE.setLastUserDataStoreTimeStamp(Date().time)
                AppPreferencesNonBackup.INSTANCE.setUserDatabaseChanged(false)
                callback?.invoke(0)
            } else {
                callback?.invoke(R.string.failed_registration_text)
            }
        } else {
            callback?.invoke(R.string.server_message_fail)
        }
        // The uploaded copy is deleted after every response, whether it succeeded or not.
        file.delete()
    }
}
