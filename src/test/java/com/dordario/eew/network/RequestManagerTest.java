/*
 * Sends the app's config request through the shared RequestManager to a fresh StandInServer, then
 * checks the single callback reply and what it stored. FreshInstall.reset() before each test gives
 * a new server and puts the request's threads on the main looper, so settle() returns only after
 * the call has answered and the callback has run.
 */
package com.dordario.eew.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import unnamed.AppConfig;

/** The app's config request: a config with a newer servers version brings the server lists. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
    }

    @Test
    public void theSignedConfigRequestIsAnsweredAndBringsTheServerLists() {
        List<AppConfig> replies = new ArrayList<>();
        // The callback returns Unit.INSTANCE because it is a Kotlin function type called from
        // Java; collecting each reply makes a missing or second reply show as a wrong size.
        RequestManager.Companion.getInstance().requestAppConfig(0, "install-1", config -> {
            replies.add(config);
            return Unit.INSTANCE;
        });
        FreshInstall.settle();
        assertEquals(1, replies.size());
        AppConfig config = replies.get(0);
        assertNotNull(config);
        assertEquals(4, config.getServerAddressVersion());
        // A newer server list than the stored one (3) is fetched and stored.
        assertEquals(FreshInstall.server().getDownloadUrl() + "sounds/book1.zip", StoragePaths.getSoundUrls(1).get(0));
        assertEquals(4, AppPreferencesNonBackup.INSTANCE.getServerAddressVersion2());
    }
}
