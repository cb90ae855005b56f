/*
 * Checks whether any broadcast receiver matches the intent by querying the package manager with no
 * flags; a null result and an empty list both give false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {
   public static boolean hasBroadcastReceiver(Context context, Intent intent) {
      List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
      boolean result;
      if (receivers != null && receivers.size() > 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
