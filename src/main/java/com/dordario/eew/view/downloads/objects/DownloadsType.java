/*
 * Download categories; their declaration order sets the ordinals used in item ids.
 */
package com.dordario.eew.view.downloads.objects;

import androidx.annotation.Keep;

@Keep
public enum DownloadsType {
    SOUNDS,
    PICTURES
}
