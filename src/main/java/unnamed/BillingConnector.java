/*
 * A billing connection contract: connect with a context, release or reset it, read its state as
 * BackupInfo, and pass activity results in.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface BillingConnector {
   void release();

   void connect(Context context);

   void reset();

   BackupInfo getState();

   void handleResult(FragmentActivity activity, int requestCode, int resultCode);
}
