/*
 * Test setup shared by the unit tests. newInstall resets the install through FreshInstall and
 * makes RxJava's io work run at once on the calling thread. It then creates the databases and
 * returns FreshInstall's server. downloadUnitMedia stores that server's download URL encrypted,
 * opens the units list and taps a unit's download button. It then polls until StoragePaths reports
 * the unit downloaded. finish stops the server and undoes the scheduler change, so it must follow
 * every newInstall.
 */
package com.dordario.eew.view.unit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.encryption.Crypto;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;

import org.robolectric.Robolectric;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import server.StandInServer;
import unnamed.DatabaseManager;

/**
 * Test setup shared by the learning-path tests: a new install (fresh preferences, and content and
 * card databases made anew, so that book 1 is there as the app comes with it), background work run
 * at once, and a stand-in server the app talks to.
 */
public final class BookInstall {
    private BookInstall() {
    }

    public static StandInServer newInstall(Context context) throws Exception {
        FreshInstall.reset();
        // A trampoline scheduler runs io work on the calling thread, so it has finished when the
        // call returns. finish resets this.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        StandInServer server = FreshInstall.server();
        // Creating the database here makes book 1's content exist before any screen reads it.
        DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
        return server;
    }

    /**
     * Downloads a unit of book 1's media with its button on the units list (the download server as
     * the server's list sends it, encrypted); returns the units list.
     */
    public static UnitActivity downloadUnitMedia(Context context, StandInServer server, int unitId) throws Exception {
        // A JSON list holding one URL, encrypted as the app stores it.
        AppPreferencesNonBackup.INSTANCE.setDownloadServerUrlsEncrypted(Crypto.encryptWithNativeKey("[\"" + server.getDownloadUrl() + "\"]"));
        // A unit_id of -1 opens the units list instead of a single unit.
        Intent intent = new Intent(context, UnitActivity.class).putExtra("book_id", 1).putExtra("unit_id", -1).putExtra("word_id", -1);
        UnitActivity units = Robolectric.buildActivity(UnitActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = units.findViewById(R.id.recycler_view);
        // Units are numbered from 1 and rows from 0.
        list.findViewHolderForAdapterPosition(unitId - 1).itemView.findViewById(R.id.row_units_download_btn).performClick();
        // The wait polls for up to 20 seconds, with the looper idled each round. It returns even
        // on timeout, and the caller's asserts report the failure.
        long end = System.currentTimeMillis() + 20000;
        while (!StoragePaths.isUnitDownloaded(1, unitId) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return units;
    }

    /**
     * The server is stopped and RxJava's handlers reset, so later tests get the normal schedulers.
     */
    public static void finish(StandInServer server) {
        server.stop();
        RxJavaPlugins.reset();
    }
}
