package com.dordario.eew.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.PreferencesInitializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import unnamed.AppConfig;
import unnamed.SoundDataHolder;

/** The app's config request: a config with a newer servers version brings the server lists. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private static StandInServer server;
    private Context context;

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
        System.clearProperty("eew.api.url");
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Started here, in the test's Android environment: the server writes its book databases
        // with Android's SQLite.
        if (server == null) {
            server = StandInServer.start();
        }
        PreferencesInitializer.instance.initialize(context);
        SoundDataHolder.Companion.getOrCreate(context);
        FreshInstall.pointAppAt(server);
    }

    /** A callback that keeps the answer; await() runs the main looper until it came. */
    private static final class Reply<T> implements Function1<T, Unit> {
        private T value;
        private boolean done;

        @Override
        public Unit invoke(T value) {
            this.value = value;
            this.done = true;
            return Unit.INSTANCE;
        }

        T await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return value;
        }
    }

    @Test
    public void theSignedConfigRequestIsAnsweredAndBringsTheServerLists() throws Exception {
        Reply<AppConfig> reply = new Reply<>();
        RequestManager.Companion.getInstance().requestAppConfig(0, "install-1", reply);
        AppConfig config = reply.await();
        assertNotNull(config);
        assertEquals(4, config.getServerAddressVersion());
        // A newer server list than the stored one (3) is fetched and stored.
        for (int i = 0; i < 500 && StoragePaths.getDownloadUrls("x").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(server.getDownloadUrl() + "sounds/book1.zip", StoragePaths.getSoundUrls(1).get(0));
        assertEquals(4, AppPreferencesNonBackup.INSTANCE.getServerAddressVersion2());
    }
}
