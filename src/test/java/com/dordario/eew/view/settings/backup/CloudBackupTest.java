/*
 * Runs the backup screen's cloud row against a local server. setUp starts the server, creates an
 * account on it and stores that account as the signed-in user. It also saves one rated card and
 * opens BackupActivity. Each test taps upload or restore through tapCloud, then polls the server's
 * store or the card repository with waitFor until the background work has landed. The server, the
 * account's uid and the repository are fields that both tests share. tearDown stops the server and
 * resets the shared state, so the next test does not see this one's account or download servers.
 */
package com.dordario.eew.view.settings.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;
import com.dordario.eew.network.RequestManager;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.util.preferences.PreferencesInitializer;
import com.dordario.eew.view.settings.TestState;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import server.ServerStore;
import server.StandInServer;
import unnamed.AccountData;
import unnamed.Card;
import unnamed.CardRepository;
import unnamed.CardStatusChecker;
import unnamed.DatabaseHelper;
import unnamed.SoundDataHolder;

/** The cloud row of the backup screen: upload to the server and restore from it. */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {
    private StandInServer server;
    private Application app;
    private CardRepository repository;
    private BackupActivity activity;
    private String uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // an earlier test's download servers and account must not answer for this one
        TestState.reset(app);
        // frames only as the clock moves: the progress dots animate without end while a request is out
        ShadowChoreographer.setPaused(true);
        // Preferences are initialised before anything reads them, and the sound data holder exists
        // before the activity is built.
        PreferencesInitializer.instance.initialize(app);
        SoundDataHolder.Companion.getOrCreate(app);
        // The storage permission is granted before the activity starts, so the flow never depends
        // on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // pointAppAt must follow start, since the server has to exist before the app's requests
        // are routed to it.
        server = StandInServer.start();
        FreshInstall.pointAppAt(server);
        // the account, signed in on this device
        Method create = ServerStore.class.getDeclaredMethod("createAccount", String.class, String.class, String.class);
        create.setAccessible(true);
        ServerStore.Account account = (ServerStore.Account) create.invoke(server.getStore(), "reader@example.com", "Reader", "secret1");
        uid = account.uid;
        AccountData user = new AccountData();
        user.setUid(account.uid);
        user.setToken(account.token);
        user.setEmail(account.email);
        AppSecurePreferences.INSTANCE.setUserInfo(user);
        repository = DatabaseHelper.getRepository(app);
        // Word 5 of book 1, rated 4. This gives the card a grade and a next learn date, which the
        // restore test later compares against.
        repository.saveCardLearningData(CardStatusChecker.INSTANCE.applyRating(new Card(5, 1), 4, false));
        // setup runs the activity through create, start and resume. The idle after it runs the
        // work they posted, so the list has its rows.
        activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        idle();
    }


    @After
    public void tearDown() throws Exception {
        server.stop();
        TestState.reset(app);
    }


    /**
     * Runs whatever the main looper has queued, without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the network and download threads answer, with the main looper running their results. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // A 20-second deadline. On timeout waitFor simply returns, and the caller's asserts report
        // the failure.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep gives the background threads time to answer. idleFor then moves the main
            // looper's clock 100 ms, so their posted results run, along with the paused
            // choreographer's frames.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The cloud row's button: 0 upload, 1 restore. */
    private void tapCloud(int button) {
        RecyclerView list = activity.findViewById(R.id.backup_recycler_view);
        // A fixed measure and layout make the RecyclerView bind its rows. Without it,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The cloud row is the list's first position.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Any value other than 0 picks restore. The click goes to the inner card_button_card,
        // since the button view wraps it.
        row.findViewById(button == 0 ? R.id.row_backup_backup_btn : R.id.row_backup_restore_btn)
                .findViewById(R.id.card_button_card).performClick();
        idle();
    }

    @Test
    public void anAccountWithoutAPurchaseIsNeitherBackedUpNorRestored() {
        tapCloud(0);
        // Without a purchase, upload stops at the purchased-items message and the store holds no
        // backup for this uid.
        assertEquals(app.getString(R.string.backup_purchased_items_message), ShadowToast.getTextOfLatestToast());
        assertNull(server.getStore().backup(uid));
        tapCloud(1);
        assertEquals(app.getString(2131886202), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidAccountsCardsComeBackFromTheServer() throws Exception {
        // One purchase record in JSON, with purchaseState 0, makes the account count as paid.
        AppSecurePreferences.INSTANCE.savePurchasedData(
                "[{\"token\":\"t\",\"sku\":\"book_4000\",\"market\":\"bazaar\",\"purchaseState\":0}]");
        // This marks the local database as changed, so the upload has something to send. The wait
        // below ends once a backup exists and isUserDatabaseChanged2 reads false.
        AppPreferencesNonBackup.INSTANCE.setUserDatabaseChanged(true);
        // The card as it will be uploaded. Its grade and next date are what the restore must bring
        // back.
        Card before = repository.getLearningData(1, 5);

        tapCloud(0);
        waitFor(() -> server.getStore().backup(uid) != null && !AppPreferencesNonBackup.INSTANCE.isUserDatabaseChanged2());
        assertNotNull(server.getStore().backup(uid));

        // Rating the same card 0 changes it locally. If the grade returns to before's value, the
        // server's copy has replaced the local one.
        repository.saveCardLearningData(CardStatusChecker.INSTANCE.applyRating(before, 0, false));
        // the download servers, as the app's start gets them
        RequestManager.Companion.getInstance().requestSession(0);
        // Restore needs the download servers, so the test waits until getDownloadUrls returns a
        // nonempty list.
        waitFor(() -> !StoragePaths.INSTANCE.getDownloadUrls("x").isEmpty());
        tapCloud(1);
        // This ends once the grade matches. Both fields are then asserted, so a restore that
        // brought back only the grade still fails.
        waitFor(() -> repository.getLearningData(1, 5).getGrade() == before.getGrade());
        Card after = repository.getLearningData(1, 5);
        assertEquals(before.getGrade(), after.getGrade());
        assertEquals(before.getNextLearnDate(), after.getNextLearnDate());
    }
}
