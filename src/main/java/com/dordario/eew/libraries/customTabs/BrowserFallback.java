/*
 * A CustomTabsHelper.Fallback that sends an ACTION_VIEW intent, so any app that handles the link's
 * scheme can open the page.
 */
package com.dordario.eew.libraries.customTabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the page in the default browser.
 */
public final class BrowserFallback implements CustomTabsHelper.Fallback {

    @Override
    public void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
