/*
 * Fixture shared by the download tests. start resets the app to a new install, writes a
 * one-account store for StandInServer, and points the app's API property, download server list and
 * storage location at that server and a new temp folder. signIn and own then write the account and
 * the purchases into the app's preferences and InfoStore. waitUntil and idle drive the main
 * looper, the dialog helpers find and press the shown dialog, and stop ends the server after each
 * test.
 */
package com.dordario.eew.view.downloads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.dordario.eew.FreshInstall;
import com.dordario.eew.util.encryption.Crypto;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import unnamed.AccountData;
import unnamed.DatabaseManager;
import unnamed.InfoStore;
import unnamed.SoundDataHolder;

/**
 * What the download tests start from: a new install, the stand-in server with one account,
 * the download server list the app keeps after its start (gsa), the storage folder, the content
 * database the app's start opens, and the downloader it sets up. The learner signs in and owns
 * books as the login and the purchase check leave them.
 */
public final class DownloadsTestBed {
    /**
     * UID, TOKEN and EMAIL go both into the server's store.json and into the AccountData that
     * signIn writes, so the two sides name the same account.
     */
    public static final String UID = "learner-uid";
    public static final String TOKEN = "learner-token";
    public static final String EMAIL = "learner@example.com";

    public final Context context;
    public final StandInServer server;
    public final File storage;

    private DownloadsTestBed(Context context, StandInServer server, File storage) {
        this.context = context;
        this.server = server;
        this.storage = storage;
    }

    public static DownloadsTestBed start(Context context) throws Exception {
        // A new install: the databases and preferences the app keeps for the process (an earlier
        // test's unlocks, books and account would stay otherwise) are put back.
        FreshInstall.reset();
        // Each start gets a new temp folder, with a server subfolder for the server's files and a
        // storage subfolder for the packs.
        File dir = Files.createTempDirectory("eew-downloads").toFile();
        File serverDir = new File(dir, "server");
        serverDir.mkdirs();
        // With the constants filled in this is one verified account keyed by its uid under
        // "accounts", with the same uid, email and token that signIn uses.
        String store = "{\"accounts\": {\"" + UID + "\": {\"uid\": \"" + UID + "\", \"email\": \"" + EMAIL
                + "\", \"name\": \"Learner\", \"token\": \"" + TOKEN + "\", \"verified\": true}}}";
        Files.write(new File(serverDir, "store.json").toPath(), store.getBytes(StandardCharsets.UTF_8));
        StandInServer server = StandInServer.start(0, serverDir);
        System.setProperty("eew.api.url", server.getApiUrl());
        SoundDataHolder.Companion.getOrCreate(context);
        DatabaseManager.Companion.getOrCreate(context);
        // The list is a one-element JSON array holding the server's download URL, stored encrypted
        // with Crypto.encryptWithNativeKey.
        AppPreferencesNonBackup.INSTANCE.setDownloadServerUrlsEncrypted(
                Crypto.encryptWithNativeKey("[\"" + server.getDownloadUrl() + "\"]"));
        File storage = new File(dir, "storage");
        storage.mkdirs();
        AppPreferencesNonBackup.INSTANCE.setAppStorageLocation(storage.getPath());
        return new DownloadsTestBed(context, server, storage);
    }

    /** The learner as the sign-in stores the account (the session token decides on the server). */
    public void signIn(String token) {
        AccountData account = new AccountData();
        account.setUid(UID);
        account.setToken(token);
        account.setEmail(EMAIL);
        AppSecurePreferences.INSTANCE.setUserInfo(account);
    }

    /** The purchases as the server's verification stores them (PurchaseManager). */
    public void own(String... skus) {
        StringBuilder json = new StringBuilder("[");
        for (String sku : skus) {
            // A comma is added only once the builder holds more than the opening bracket, so none
            // comes before the first entry. own("book2_4000") gives one object with token
            // t-book2_4000, sku book2_4000, the fixed market and purchaseState 0, and a call with
            // no SKUs gives [].
            if (json.length() > 1) json.append(',');
            json.append("{\"token\": \"t-").append(sku).append("\", \"sku\": \"").append(sku)
                    .append("\", \"market\": \"bazaar\", \"purchaseState\": 0}");
        }
        InfoStore.INSTANCE.setItemsJson(context, json.append(']').toString());
    }

    public void stop() {
        server.stop();
    }

    /** Lets the app's threads and main-thread work run until the condition holds (20 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is checked only after the condition is found false, so a condition already
        // true returns at once; each round runs up to 2000 main-thread tasks and then sleeps 20 ms
        // so the app's other threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt during the sleep fails the test as an AssertionError, since the
                // method declares no checked exception.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main thread's due work, at most 2000 tasks: an endless animation (a row being
     * downloaded) posts a new frame on each frame, so the looper's own idle() would never return.
     */
    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // isIdle is checked before each task, so the loop stops as soon as nothing due is left, or
        // after 2000 tasks.
        for (int i = 0; i < 2000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed gives null, the same as no dialog at all.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static void clickPositive(Dialog dialog) {
        // Only a MaterialDialog is accepted; idle afterwards runs the work the click posted.
        DialogActionExtKt.getActionButton((MaterialDialog) dialog, WhichButton.POSITIVE).performClick();
        idle();
    }

    /** Whether a view of the dialog shows the text. */
    public static boolean showsText(Dialog dialog, String text) {
        return dialog != null && containsText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Searches the view tree depth first, and needs the whole text of one TextView to equal the
     * text, not merely contain it.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
