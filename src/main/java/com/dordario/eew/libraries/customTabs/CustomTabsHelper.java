/*
 * The caller passes a CustomTabsIntent's intent through prepare, then calls launch. prepare sets
 * the package of a browser that supports Custom Tabs, and launch reads that package back to choose
 * between the tab and the fallback. Calling launch without prepare takes the fallback path unless
 * the intent already had a package.
 */
package com.dordario.eew.libraries.customTabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a page in a Custom Tab of an installed browser that has them, else hands it to a fallback.
 */
public final class CustomTabsHelper {

    /** Opens a page when no Custom Tabs browser is installed. */
    public interface Fallback {
        void openUri(Context context, Uri uri);
    }

    private CustomTabsHelper() {
    }

    /** Points the intent at the Custom Tabs browser to use; leaves it as it is when there is none. */
    public static void prepare(Context context, Intent intent) {
        // With null, the library considers every installed Custom Tabs browser and returns null
        // when there is none.
        String packageName = CustomTabsClient.getPackageName(context, null);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
    }

    public static void launch(Context context, CustomTabsIntent customTabsIntent, Uri uri, Fallback fallback) {
        // A null package means prepare found no browser. With a null fallback, the page is then
        // not opened at all.
        if (customTabsIntent.intent.getPackage() == null) {
            if (fallback != null) {
                fallback.openUri(context, uri);
            }
        } else {
            customTabsIntent.launchUrl(context, uri);
        }
    }
}
