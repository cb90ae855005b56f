/*
 * Lists the display states an item can be in; each state-specific item class reports one of them.
 */
package com.dordario.eew.view.downloads.objects;

public enum DownloadState {
    IDLE,
    IN_QUEUE,
    DOWNLOADING,
    FILES_EXISTS,
    FILES_EXISTS_PARTIAL,
    ERROR,
    PAUSED,
    COMPLETED,
    CHECKING_FILES,
    DELETING_FILES,
    INSTALLING
}
