/*
 * View contract that adds, to DialogHelper, a way to unbind a service connection.
 */
package com.dordario.eew.view.downloads;

import android.content.ServiceConnection;

import unnamed.DialogHelper;

public interface DownloadsView extends DialogHelper {
   void unbindServiceConnection(ServiceConnection connection);
}
