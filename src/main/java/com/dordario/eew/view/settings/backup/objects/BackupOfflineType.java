/*
 * Enum of three constants whose ordinals follow declaration order.
 */
package com.dordario.eew.view.settings.backup.objects;

public enum BackupOfflineType {
    APP_UPDATE,
    LOGOUT,
    AUTO_BACKUP
}
