/*
 * Feeds RemoteMessages straight into the app's FirebaseMessagingService and reads the one
 * notification it posts from the shadow NotificationManager. It then fires that notification's
 * content PendingIntent to see what it starts. receive() asserts exactly one notification, and
 * tap() returns the next activity the application started. returningUser() before each test gives
 * a fresh install with intro and tutorials marked seen.
 */
package com.dordario.eew.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.view.help.FaqActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push notifications: a message becomes a notification whose tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        FreshInstall.returningUser();
        app = RuntimeEnvironment.getApplication();
    }

    private Notification receive(RemoteMessage message) {
        // Robolectric builds and creates the service so its context is attached; onMessageReceived
        // is then called directly, not through Firebase's delivery.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(message);
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification: a message shown twice, or not at all, fails here rather than
        // in the caller.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private Intent tap(Notification notification) throws Exception {
        // Sends the content PendingIntent; the idle lets anything it posted run before the started
        // activity is read.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the application's shadow, because the PendingIntent starts the activity from
        // the app context rather than from an activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aDataMessageOpensTheScreenItNames() throws Exception {
        Notification notification = receive(new RemoteMessage.Builder("app")
                .addData("title", "New in the app")
                .addData("message", "Read the new questions and answers.")
                .addData("link", FaqActivity.class.getName())
                .addData("extras", "{\"from_push\":\"yes\"}")
                .build());
        // The title data value becomes the notification's EXTRA_TITLE.
        assertEquals("New in the app", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        Intent opened = tap(notification);
        assertEquals(FaqActivity.class.getName(), opened.getComponent().getClassName());
        // The extras field's JSON becomes string extras on the opened intent, here from_push set
        // to yes.
        assertEquals("yes", opened.getStringExtra("from_push"));
    }

    @Test
    public void aLinkMessageOpensTheLink() throws Exception {
        Notification notification = receive(new RemoteMessage.Builder("app")
                .addData("title", "Our site")
                .addData("message", "See what is new.")
                .addData("type", "1")
                .addData("link", "https://learnapp.example/news")
                .build());
        Intent opened = tap(notification);
        // With type "1", the link is opened as a VIEW intent on its URL rather than taken as a
        // class name as above.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://learnapp.example/news", opened.getDataString());
    }
}
