/*
 * Holds one backup's file name, derives a date and an extra label from fixed positions in that
 * name, and resolves the file under the backup path.
 */
package com.dordario.eew.view.settings.backup.backupFiles

import com.dordario.eew.util.StoragePaths
import java.io.File

class BackupFile {
    var fileId: Int = -1
    var fileDate: String=""
        private set
    var fileExtra: String=""
    var fileName: String = ""

    fun getFile(): File {
        return File(StoragePaths.getBackupPath(), fileName)
    }

    // Backup names carry the date at positions 7..17 and any extra text from position 18 on
    fun parseFileName(fallbackDate: String?) {
        // For a 20-character name containing "backup", the date is taken from characters 7 to 16
        // and the extra from index 18. Names of length 17 or 18 get an empty extra. Any other name
        // uses the fallback date and its first 11 characters as the extra.
        if (fileName.contains("backup") && fileName.length >= 17) {
            fileDate = fileName.substring(7, 17)
            fileExtra = if (fileName.length <= 18) "" else fileName.substring(18)
        } else {
            fileDate = fallbackDate ?: "Invalid File Name"
            fileExtra = if (fileName.length > 10) fileName.substring(0, 11) else fileName
        }
    }
}
