package com.dordario.eew.view.unit;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;

import com.dordario.eew.view.settings.update.DatabaseCheckCallable;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import server.StandInServer;
import unnamed.BookDatabase;
import unnamed.CardDatabase;
import unnamed.DatabaseHelper;
import unnamed.DatabaseManager;

/**
 * Test setup shared by the learning-path tests: background work runs at once, and book 1 is
 * installed from the stand-in server's book file the way the update screen imports it.
 */
public final class BookInstall {
    private BookInstall() {
    }

    public static StandInServer installBookOne(Context context) throws Exception {
        freshDatabases();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        StandInServer server = StandInServer.start();
        System.setProperty("eew.api.url", server.getApiUrl());
        DatabaseManager.Companion.getOrCreate(context);
        assertEquals(Boolean.TRUE, new DatabaseCheckCallable(context, 0, server.getContent().database(1).getPath()).call().getValue());
        return server;
    }

    /**
     * The content and card databases are kept for the process: an earlier test's books, unlocks
     * and cards go with the closed helpers, and the next use opens new files.
     */
    public static void freshDatabases() throws Exception {
        DatabaseManager manager = DatabaseManager.Companion.peekInstance();
        if (manager != null) {
            manager.close();
        }
        Field content = BookDatabase.class.getDeclaredField("instance");
        content.setAccessible(true);
        if (content.get(null) != null) {
            ((BookDatabase) content.get(null)).close();
            content.set(null, null);
        }
        Field cards = DatabaseHelper.class.getDeclaredField("database");
        cards.setAccessible(true);
        if (cards.get(null) != null) {
            ((CardDatabase) cards.get(null)).close();
            cards.set(null, null);
        }
    }

    public static void finish(StandInServer server) {
        server.stop();
        RxJavaPlugins.reset();
    }
}
