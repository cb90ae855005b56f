package com.dordario.eew.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.encryption.Crypto;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.PreferencesInitializer;
import com.dordario.eew.view.support.fragments.objects.SupportRequestInfo;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;
import com.dordario.eew.view.support.fragments.objects.SupportTicketDraft;
import com.dordario.eew.view.support.fragments.objects.SupportTicketTypes;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import unnamed.AccountData;
import unnamed.ApiResult;
import unnamed.AppConfig;
import unnamed.BookDatabase;
import unnamed.DatabaseManager;
import unnamed.DownloadParams;
import unnamed.SoundDataHolder;

/** The app's encrypted requests against the stand-in server, through RequestManager as the screens call it. */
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

    private static ApiResult ua(int type, String email, String name, String password) throws Exception {
        AccountData account = new AccountData();
        account.setEmail(email);
        account.setName(name);
        account.setPassword(password);
        Reply<ApiResult> reply = new Reply<>();
        RequestManager.Companion.getInstance().requestUa(0, account.getId(), account.toEncryptedJson(), type, reply);
        return reply.await();
    }

    @Test
    public void aSignInWithAWrongPasswordIsRefusedAndWithTheRightOneAccepted() throws Exception {
        ApiResult signUp = ua(2, "reader@example.com", "Reader", "secret-1");
        assertEquals(Integer.valueOf(-9), signUp.getCode());
        assertEquals(Integer.valueOf(-11), ua(1, "reader@example.com", "", "wrong").getCode());
        assertEquals(Integer.valueOf(-3), ua(1, "nobody@example.com", "", "secret-1").getCode());

        ApiResult signIn = ua(1, "reader@example.com", "", "secret-1");
        // Signed in, the e-mail not verified yet: the account comes with its new session token.
        assertEquals(Integer.valueOf(-9), signIn.getCode());
        assertEquals("reader@example.com", signIn.getData().getEmail());
        assertEquals(signUp.getData().getUid(), signIn.getData().getUid());
        assertFalse(signIn.getData().getToken().isEmpty());
    }

    @Test
    public void theSignedConfigRequestIsAnsweredAndBringsTheServerLists() throws Exception {
        // The stored-data and native keys decrypt what they encrypted.
        assertEquals("{\"a\":1}", Crypto.decryptRemoteV2(Crypto.encryptRemoteV2("{\"a\":1}")));
        assertEquals("{\"a\":1}", Crypto.decrypt(Crypto.encrypt("{\"a\":1}")));

        Reply<AppConfig> reply = new Reply<>();
        RequestManager.Companion.getInstance().requestAppConfig(0, "install-1", reply);
        AppConfig config = reply.await();
        assertNotNull(config);
        assertEquals(4, config.getServersVersion());
        // A newer server list than the stored one (3) is fetched and stored.
        for (int i = 0; i < 500 && StoragePaths.getDownloadUrls("x").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(server.getDownloadUrl() + "sounds/book1.zip", StoragePaths.getSoundUrls(1).get(0));
        assertEquals(4, AppPreferencesNonBackup.INSTANCE.getServerAddressVersion2());
    }

    @Test
    public void aTicketIsCreatedAndReadBack() throws Exception {
        SupportRequestInfo info = SupportRequestInfo.FACTORY.create(context, SupportTicketTypes.COMMENT);
        SupportTicketDraft draft = new SupportTicketDraft();
        draft.setTicketType(SupportTicketTypes.COMMENT);
        draft.setSubject("Sounds");
        draft.setMessage("The sound of unit 2 does not play.");
        Reply<SupportTicket.TicketWithMessages> created = new Reply<>();
        RequestManager.Companion.getInstance().createTicket(info, draft, 0, created);
        SupportTicket.TicketWithMessages ticket = created.await();
        assertEquals("Sounds", ticket.getSubject());

        Reply<SupportTicket.TicketWithMessages> read = new Reply<>();
        RequestManager.Companion.getInstance().requestTicketDetail(info.getInstallationId(),
                String.valueOf(ticket.getTicketId()), 0, read);
        SupportTicket.TicketWithMessages back = read.await();
        assertEquals(ticket.getTicketId(), back.getTicketId());
        assertTrue(back.getMessagesJson().contains("The sound of unit 2 does not play."));
    }

    @Test
    public void aBookDatabaseIsDownloadedAndImported() throws Exception {
        ApiResult account = ua(2, "books@example.com", "Books", "secret-2");
        Reply<AppConfig> config = new Reply<>();
        RequestManager.Companion.getInstance().requestAppConfig(0, "install-1", config);
        config.await();
        for (int i = 0; i < 500 && StoragePaths.getDownloadUrls("x").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // As the update screen asks for it: the account's uid and session token, and the book.
        DownloadParams params = new DownloadParams();
        params.setUserId(account.getData().getUid());
        params.setToken(account.getData().getToken());
        params.setAccount("books@example.com");
        params.setBookId(2);
        List<String> urls = StoragePaths.getDownloadUrls(params.build());
        File file = new File(StoragePaths.getDatabasePath(context, 2));
        try (InputStream in = new URL(urls.get(0)).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
        String key = SoundDataHolder.Companion.decryptSound(context, 2);
        assertTrue(BookDatabase.Companion.importBook(file.getPath(), key, 2));
        assertTrue(BookDatabase.Companion.isTableComplete(context, "Book2"));
        assertFalse(BookDatabase.Companion.getWords(context, 2, 1).isEmpty());
        // Unit 1's questions come in one group, multiple choice (1).
        assertEquals(1, BookDatabase.getExercises(context, 2, 1).size());
        assertFalse(BookDatabase.Companion.isTableComplete(context, "Book3"));
    }
}
