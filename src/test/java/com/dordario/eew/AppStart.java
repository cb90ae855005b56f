/*
 * Boots the app as a device would and records its first screen. The server's URL goes to the app
 * through a system property before the Application is read. The launcher intent from the package
 * manager picks the activity. The activity is then set up, shown and given two seconds of
 * main-looper time. Its decor view is drawn into a bitmap and walked for texts, and the server is
 * stopped in finally, so a failed launch or write still frees it.
 */
package com.dordario.eew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The start command (README "Start"), not a test of the suite: runs the app under Robolectric as
 * Android would. It starts the stand-in server, lets Robolectric create the manifest's
 * Application, launches the manifest's launcher activity, writes a screenshot of the first screen
 * to target/screenshots/start.png and prints the screen's visible texts and the screen it opened
 * next. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        // Set before the activity is built, so the app reads this server's URL from its first
        // request on.
        System.setProperty("eew.api.url", server.getApiUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // getLaunchIntentForPackage returns null when the manifest has no launcher activity,
            // and the next line then throws a NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // asSubclass throws ClassCastException if the launcher class is not an Activity, so a
            // wrong manifest entry stops the run here.
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Launcher activity: " + launcher.getName());
            // visible() attaches the window so the decor view is measured and laid out; with a
            // zero width or height, createBitmap below would throw.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
            // Moves the main looper's clock on two seconds and runs what falls due, so work posted
            // with a delay of up to two seconds has run before the screenshot; anything delayed
            // longer is not seen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size: at xhdpi (density 2), the 360x640
            // dp qualifier gives about 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/start.png");
            // mkdirs creates target/screenshots when absent; its false result when the folder
            // already exists is ignored.
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                // compress returns false when it cannot write the image, and the assertion turns
                // that into a failure; PNG is lossless, so the quality of 100 has no effect.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());

            List<String> texts = new ArrayList<>();
            visibleTexts(root, texts);
            System.out.println("Visible texts:");
            for (String text : texts) System.out.println("  " + text);
            // Only the next activity recorded on this activity's shadow is read; if nothing was
            // opened, or the intent names no component, nothing is printed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("Then opened: " + next.getComponent().getClassName());
            }
        } finally {
            server.stop();
        }
    }

    /** Texts a person sees: shown TextViews with text, inside the screen's bounds. */
    private static void visibleTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        android.graphics.Rect onScreen = new android.graphics.Rect();
        // false when no part of the view lies on the screen; its children are then skipped as
        // well.
        if (!view.getGlobalVisibleRect(onScreen)) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones are dropped; the list is depth-first, with a parent
            // before its children in child index order.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
