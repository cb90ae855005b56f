/*
 * Plays a whole unit through UnitSoundService and checks its media notification under Robolectric.
 * The test makes the service itself and binds the unit screen to that same instance, starts
 * play-all from the toolbar and its settings dialog, then presses notification actions by sending
 * their PendingIntents. Since the player reports its state on its own executor thread, every check
 * goes through until, which alternates waiting on that executor (awaitPlayerThread, reached by
 * reflection) with running the main looper, giving up after 10000 rounds. The notification helpers
 * read it from the NotificationManager shadow by SoundServiceNotifier.notificationId.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.media2.common.SessionPlayer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.unit.BookInstall;
import com.dordario.eew.view.unit.UnitActivity;
import com.dordario.eew.view.unit.soundPlayer.BaseSoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Play all of a unit, from the unit screen after the unit's media download: the unit sound service
 * plays the unit's words one after the other, its media notification shows the word playing with a
 * pause action, and the notification's pause, next and close actions act.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitSoundServiceTest {
    /**
     * Runs the app's work until the condition holds: the player's callbacks, which run on the
     * player's own thread (the app gives it a single-thread executor), are waited for, then the
     * main looper runs what they posted, then the clock moves to the app's next task.
     */
    private static void until(UnitSoundService service, BooleanSupplier condition) throws Exception {
        // The condition is checked before each round, so a round runs only while it is false; step
        // counts rounds for the 10000 cap.
        for (int step = 0; !condition.getAsBoolean(); step++) {
            assertTrue("the service never got there", step < 10000);
            awaitPlayerThread(service);
            // idle runs everything due now; runToNextTask then moves the clock on to the next
            // delayed task only if the condition still fails, so time is not pushed past the state
            // being waited for.
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).runToNextTask();
            }
        }
    }

    /**
     * Waits for the callbacks queued on the executor that the service's player calls back on
     * (BaseSoundPlayer.initializePlayer), while it has a player that calls back.
     */
    private static void awaitPlayerThread(UnitSoundService service) throws Exception {
        // mediaPlayer is private in BaseSoundPlayer and held by the service's playback manager, so
        // reflection is the way to read it.
        Field mediaPlayer = BaseSoundPlayer.class.getDeclaredField("mediaPlayer");
        mediaPlayer.setAccessible(true);
        Object player = mediaPlayer.get(service.getPlaybackManager());
        // With no player, before playback or after closing, nothing can call back, so there is
        // nothing to wait for.
        if (player == null) {
            return;
        }
        // SessionPlayer.getCallbacks is not public; it gives the registered callbacks as pairs of
        // callback and executor.
        Method callbacks = SessionPlayer.class.getDeclaredMethod("getCallbacks");
        callbacks.setAccessible(true);
        // An empty task submitted to each executor and waited on with get() returns only after
        // every task queued before it has run, given the single thread that executor has.
        for (Object pair : (List<?>) callbacks.invoke(player)) {
            ((ExecutorService) ((Pair<?, ?>) pair).second).submit(() -> { }).get();
        }
    }

    private static Notification shown(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when no notification with that id is showing.
        return shadowOf(manager).getNotification(SoundServiceNotifier.notificationId);
    }

    private static String title(Notification notification) {
        // String.valueOf turns a missing title into "null", so comparing it with a word fails
        // instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** The notification's button with this title, or null. */
    private static Notification.Action action(Context context, String title) {
        Notification notification = shown(context);
        // Before playback there may be no notification, or one without buttons; both give null.
        if (notification != null && notification.actions != null) {
            for (Notification.Action button : notification.actions) {
                // contentEquals compares the text with the button's CharSequence title whatever
                // its type.
                if (title.contentEquals(button.title)) {
                    return button;
                }
            }
        }
        return null;
    }

    private static void press(Context context, String title) throws Exception {
        Notification.Action button = action(context, title);
        if (button == null) {
            throw new AssertionError("no action " + title);
        }
        // Sending the PendingIntent does what tapping the button does and reaches the service
        // without any view click.
        button.actionIntent.send();
    }

    @Test
    public void playAllPlaysTheUnitAndTheNotificationActionsAct() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer server = BookInstall.newInstall(context);
        try {
            AppPreferences.INSTANCE.setShouldShowUnitShowCase(false);
            BookInstall.downloadUnitMedia(context, server, 1);
            // Robolectric's media player plays what it is told of: each sound a minute long.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
            // The service the unit screen starts and binds.
            UnitSoundService service = Robolectric.buildService(UnitSoundService.class).create().get();
            // The activity's bindService is answered with this service's binder, so the screen
            // drives the very instance the test inspects.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(context, UnitSoundService.class), service.onBind(new Intent()));
            Intent intent = new Intent(context, UnitActivity.class).putExtra("book_id", 1).putExtra("unit_id", 1).putExtra("word_id", -1);
            UnitActivity unit = Robolectric.buildActivity(UnitActivity.class, intent).setup().get();
            ((Toolbar) unit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_play, 0);
            // The play-all settings: the word, its definition and its example.
            MaterialDialog settings = (MaterialDialog) ShadowDialog.getLatestDialog();
            // Each click toggles one option of the dialog; the positive button then starts
            // playback with them.
            settings.findViewById(R.id.play_all_word).performClick();
            settings.findViewById(R.id.play_all_def).performClick();
            settings.findViewById(R.id.play_all_exam).performClick();
            DialogActionExtKt.getActionButton(settings, WhichButton.POSITIVE).performClick();

            // the player's state comes to the notification from the player's own thread: each step
            // waits for the notification that offers the next button
            until(service, () -> service.isPlaying() && title(shown(context)).equals("afraid") && action(context, "Pause") != null);
            // Paused, the Pause button must go away, so the wait is for its absence rather than
            // for any other button.
            press(context, "Pause");
            until(service, () -> !service.isPlaying() && action(context, "Pause") == null);
            // Next moves on to the unit's second word, "angry", and plays it.
            press(context, "Next");
            until(service, () -> service.isPlaying() && title(shown(context)).equals("angry") && action(context, "Pause") != null);
            press(context, "Close");
            // Close ends the service with stopSelf, which the service shadow records.
            until(service, () -> shadowOf(service).isStoppedBySelf());
            assertFalse(service.isPlaying());
        } finally {
            BookInstall.finish(server);
        }
    }
}
