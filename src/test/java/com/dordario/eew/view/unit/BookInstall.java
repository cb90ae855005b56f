package com.dordario.eew.view.unit;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dordario.eew.view.settings.update.DatabaseCheckCallable;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import server.StandInServer;
import unnamed.DatabaseManager;

/**
 * Test setup shared by the learning-path tests: background work runs at once, and book 1 is
 * installed from the stand-in server's book file the way the update screen imports it.
 */
public final class BookInstall {
    private BookInstall() {
    }

    public static StandInServer installBookOne(Context context) throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        StandInServer server = StandInServer.start();
        System.setProperty("eew.api.url", server.getApiUrl());
        DatabaseManager.Companion.getOrCreate(context);
        assertEquals(Boolean.TRUE, new DatabaseCheckCallable(context, 0, server.getContent().database(1).getPath()).call().getValue());
        return server;
    }

    public static void finish(StandInServer server) {
        server.stop();
        RxJavaPlugins.reset();
    }
}
