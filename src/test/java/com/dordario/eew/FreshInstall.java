/*
 * Puts the app back at a first install between tests and lets tests wait for the app's own work.
 * reset() clears what the last test left, swaps in a new StandInServer and nulls the app's static
 * clients so they are built against it. It then sends every RxJava scheduler to the main looper
 * and wraps subscriptions so Retrofit calls are counted in CALLS. settle() and await() drain the
 * looper and wait on CALLS, which countCall's observers empty and notify from the call threads.
 * Without reset()'s hooks, background work and calls are not seen by settle().
 */
package com.dordario.eew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.dordario.eew.network.ApiClient;
import com.dordario.eew.network.RequestManager;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.util.preferences.PreferencesInitializer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import server.StandInServer;
import unnamed.BookDatabase;
import unnamed.CardDatabase;
import unnamed.DatabaseHelper;
import unnamed.DatabaseManager;

/**
 * Puts a test at a new install: the preferences are process-wide objects (they keep their
 * SharedPreferences from test to test), so they are emptied and the Application's start is run
 * again; the content and card databases kept for the process are let go, so the next use opens
 * new files; the app talks to a new stand-in server, so no earlier test's accounts or tickets
 * reach this one. The app's background work (RxJava's io, computation and other threads) runs on
 * the main looper and its server calls are counted, so settle() and await() wait for the app's own
 * work, never for a fixed time.
 */
public final class FreshInstall {
    /**
     * The server of the latest reset(); it outlives a test in the JVM so that the next reset() can
     * stop it before starting another.
     */
    private static StandInServer server;
    /** The app's server calls in flight (countCall). */
    private static final Set<Object> CALLS = new HashSet<>();

    private FreshInstall() {
    }

    /**
     * forgetEarlierTests runs while the old server is still up, so calls still in flight from an
     * earlier test can answer instead of keeping settle() waiting; the suppression covers the
     * method reference given to setOnObservableSubscribe.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void reset() throws Exception {
        forgetEarlierTests(RuntimeEnvironment.getApplication());
        if (server != null) {
            server.stop();
        }
        // A new server for each reset, so nothing an earlier test registered with it is seen here.
        server = StandInServer.start();
        pointAppAt(server);
        // Each handler ignores the scheduler it is given and returns the main-thread one, so io,
        // computation, new-thread and single work all become main-looper tasks that settle() runs
        // on the test thread.
        Scheduler mainLooper = AndroidSchedulers.mainThread();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> mainLooper);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mainLooper);
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> mainLooper);
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> mainLooper);
        // Every Observable subscription passes through countCall; those that are not Retrofit
        // calls get their observer back unchanged.
        RxJavaPlugins.setOnObservableSubscribe(FreshInstall::countCall);
    }

    /**
     * What an earlier test left for the process goes: its server calls answer and their results
     * run first, then the databases' helpers and the preferences are let go and the Application's
     * start is run again. Each test's Application (TestEewApplication) does this at its start.
     */
    public static void forgetEarlierTests(Application app) throws Exception {
        // Settles first, while the databases and preferences are still open, so an earlier test's
        // pending results cannot write into the state after it is cleared.
        settle();
        freshDatabases();
        // commit() writes synchronously, so the clear is done before the start below reads the
        // files again.
        AppPreferences.INSTANCE.getPreferences().edit().clear().commit();
        AppSettings.INSTANCE.getPreferences().edit().clear().commit();
        AppPreferencesNonBackup.INSTANCE.getPreferences().edit().clear().commit();
        AppSecurePreferences.INSTANCE.getPreferences().edit().clear().commit();
        // The night mode is a process-wide static in AppCompatDelegate, so it is put back to
        // follow-system as well.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // The start's preference setup runs again on the emptied files, as on a new install.
        PreferencesInitializer.instance.initialize(app);
        AppPreferences.INSTANCE.initializeFromContext(app);
    }

    /** The stand-in server the app talks to after reset(). */
    public static StandInServer server() {
        return server;
    }

    /** Points the app at the server: the client is built once a process, so an earlier one goes. */
    public static void pointAppAt(StandInServer server) throws Exception {
        // The property is set before the fields are nulled, so the client the app builds next
        // reads this server's URL.
        System.setProperty("eew.api.url", server.getApiUrl());
        // A renamed field fails here with NoSuchFieldException instead of leaving the old client
        // in use.
        clear(ApiClient.class, "retrofit");
        clear(RequestManager.class, "sharedService");
        clear(RequestManager.class, "instance");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // set(null, ...) works only for a static field; for an instance field it throws
        // NullPointerException.
        field.set(null, null);
    }

    /**
     * The content and card databases are kept for the process: an earlier test's books, unlocks
     * and cards go with the closed helpers, and the next use opens new files.
     */
    private static void freshDatabases() throws Exception {
        // peekInstance with a null check closes a manager only if one exists, without making one
        // just to close it.
        DatabaseManager manager = DatabaseManager.Companion.peekInstance();
        if (manager != null) {
            manager.close();
        }
        // The static instance is closed and nulled, so the next use opens a new database.
        Field content = BookDatabase.class.getDeclaredField("instance");
        content.setAccessible(true);
        if (content.get(null) != null) {
            ((BookDatabase) content.get(null)).close();
            content.set(null, null);
        }
        // The card database is both closed and nulled; a closed but still-held instance would be
        // handed out again.
        Field cards = DatabaseHelper.class.getDeclaredField("database");
        cards.setAccessible(true);
        if (cards.get(null) != null) {
            ((CardDatabase) cards.get(null)).close();
            cards.set(null, null);
        }
    }

    /**
     * An install whose app intro and tutorial offer have been seen already, with the content
     * database its first start made (book 1 as the app comes with it).
     */
    public static void returningUser() throws Exception {
        // Resets first, because reset() clears the preferences that the two flags below are stored
        // in.
        reset();
        AppPreferences.INSTANCE.setShouldShowAppIntro(false);
        AppPreferences.INSTANCE.setShouldShowTutorials(false);
        Application app = RuntimeEnvironment.getApplication();
        // Called only to create the content database now; the returned database is not used.
        DatabaseManager.Companion.getOrCreate(app).getDatabase(app);
    }

    /**
     * Runs the app's work that is due: what the main looper holds now, the background work that
     * runs there, the server calls in flight (each waited for until it answers, fails or is
     * cancelled) and what each answer posts in turn for now.
     */
    public static void settle() {
        // Returns only after an idle pass finds CALLS empty, so answers that post new main-looper
        // work, which may start further calls, are run as well.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            // idle() runs only the tasks due now; delayed tasks are left to await().
            main.idle();
            synchronized (CALLS) {
                if (CALLS.isEmpty()) {
                    return;
                }
                // Only a call ending wakes this wait: the ended runnable in countCall removes its
                // key and calls notifyAll from the call's thread. After the wait, the outer loop
                // idles again to run what the answers posted.
                while (!CALLS.isEmpty()) {
                    try {
                        // wait() releases the lock, so the call threads can take it to remove
                        // their keys.
                        CALLS.wait();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /**
     * Settles the app's work, then runs its later tasks one time step after another (an
     * animation's frames, a delayed step), settling after each, until the condition holds; it
     * fails if the app runs out of tasks or takes ten thousand steps first.
     */
    public static void await(BooleanSupplier condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        settle();
        // Each step moves the clock to the next scheduled task and runs it, then settles what that
        // task posted for now.
        for (int step = 0; !condition.getAsBoolean(); step++) {
            // getNextScheduledTaskTime is zero when nothing is queued, so a condition that can
            // never hold fails instead of looping; the 10000 bound stops work that keeps posting
            // tasks forever.
            assertTrue("the screen never got there", step < 10000 && main.getNextScheduledTaskTime().toMillis() > 0);
            main.runToNextTask();
            settle();
        }
    }

    /**
     * The app's server calls (Retrofit's, which OkHttp runs on its own threads) from their
     * subscription to their answer, failure or cancel.
     */
    private static <T> Observer<? super T> countCall(Observable<T> call, Observer<? super T> observer) {
        // Only Retrofit's RxJava 3 call observables, whose class names begin this way, are
        // counted; every other Observable keeps its own observer.
        if (!call.getClass().getName().startsWith("retrofit2.adapter.rxjava3.Call")) {
            return observer;
        }
        // A new Object for each subscription serves as the key, so two runs of the same request
        // are counted apart.
        Object key = new Object();
        synchronized (CALLS) {
            CALLS.add(key);
        }
        // Removing twice is harmless: if both dispose and onComplete run, the second remove finds
        // nothing and the extra notify wakes no one who cares.
        Runnable ended = () -> {
            synchronized (CALLS) {
                CALLS.remove(key);
                CALLS.notifyAll();
            }
        };
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Dispose is wrapped so that a cancelled call also ends its count; otherwise a
                // call disposed before it answered would keep settle() waiting.
                observer.onSubscribe(Disposable.fromAction(() -> {
                    d.dispose();
                    ended.run();
                }));
            }

            @Override
            public void onNext(T value) {
                observer.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
                // ended runs after the downstream handler, so by the time settle() wakes, anything
                // that handler posted is already on the looper; onComplete does the same.
                ended.run();
            }

            @Override
            public void onComplete() {
                observer.onComplete();
                ended.run();
            }
        };
    }
}
