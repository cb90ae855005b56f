/*
 * Robolectric's per-test Application: before EewApplication's own start, it drops the downloader
 * singleton and the RxJava and RxAndroid hooks left by the previous test, and gives the root
 * filesystem free space. After that start, forgetEarlierTests wipes the previous test's data.
 */
package com.dordario.eew;

import com.liulishuo.okdownload.OkDownload;

import org.robolectric.shadows.ShadowStatFs;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.lang.reflect.Field;

/**
 * The Application Robolectric makes for each test in place of EewApplication (it looks for
 * Test + the manifest's Application name): the app sets the downloader up once a process, while a
 * test JVM makes a new Application per test, so the earlier test's downloader goes first. The
 * device's storage has room for downloads (Robolectric's StatFs reports none until told). No
 * earlier test's schedulers, server calls, databases or preferences reach this test
 * (FreshInstall.forgetEarlierTests).
 */
public class TestEewApplication extends EewApplication {
    @Override
    public void onCreate() {
        try {
            // The singleton is a static field, so it survives from one test's Application to the
            // next unless it is nulled here, before super.onCreate().
            Field singleton = OkDownload.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Clears the scheduler and subscribe hooks from FreshInstall.reset() before the app's
        // start, so the start does not run its work through an earlier test's main looper.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Registers for "/" a count of 1<<20 (1,048,576) blocks with 1<<19 (524,288) free and
        // available, so half the disk is free.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        super.onCreate();
        try {
            FreshInstall.forgetEarlierTests(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
