/*
 * Callbacks for observers of a Service being created and destroyed, and of changes to its playing
 * and foreground status.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import android.app.Service;

public interface ServiceLifecycleListener {
   void onServiceCreated(Service service);

   void onServiceDestroyed(Service service);

   void onPlaybackChanged( boolean playing);

   void onForegroundChanged( boolean foreground);
}
