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

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.unit.BookInstall;
import com.dordario.eew.view.unit.UnitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Play all of a unit, from the unit screen after the unit's media download: the unit sound service
 * plays the unit's words one after the other, its media notification shows the word playing with a
 * pause action, and the notification's pause, next and close actions act.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitSoundServiceTest {
    private static void until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Notification shown(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(SoundServiceNotifier.notificationId);
    }

    private static String title(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static void press(Context context, String action) throws Exception {
        for (Notification.Action button : shown(context).actions) {
            if (action.contentEquals(button.title)) {
                button.actionIntent.send();
                return;
            }
        }
        throw new AssertionError("no action " + action);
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
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(context, UnitSoundService.class), service.onBind(new Intent()));
            Intent intent = new Intent(context, UnitActivity.class).putExtra("book_id", 1).putExtra("unit_id", 1).putExtra("word_id", -1);
            UnitActivity unit = Robolectric.buildActivity(UnitActivity.class, intent).setup().get();
            ((Toolbar) unit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_play, 0);
            // The play-all settings: the word, its definition and its example.
            MaterialDialog settings = (MaterialDialog) ShadowDialog.getLatestDialog();
            settings.findViewById(R.id.play_all_word).performClick();
            settings.findViewById(R.id.play_all_def).performClick();
            settings.findViewById(R.id.play_all_exam).performClick();
            DialogActionExtKt.getActionButton(settings, WhichButton.POSITIVE).performClick();

            until(() -> service.isPlaying() && title(shown(context)).equals("afraid"));
            press(context, "Pause");
            until(() -> !service.isPlaying());
            press(context, "Next");
            until(() -> service.isPlaying() && title(shown(context)).equals("angry"));
            press(context, "Close");
            until(() -> shadowOf(service).isStoppedBySelf());
            assertFalse(service.isPlaying());
        } finally {
            BookInstall.finish(server);
        }
    }
}
