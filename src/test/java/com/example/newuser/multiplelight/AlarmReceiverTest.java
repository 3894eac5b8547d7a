/*
 * Sends an explicit broadcast to AlarmReceiver, runs the main looper so it is handled, then reads
 * the posted notifications through the NotificationManager's shadow.
 */
package com.example.newuser.multiplelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;

/** Job 10: the reminder to subscribe, which the host sends to the manifest's receiver. */
public class AlarmReceiverTest extends AppTestCase {

    private NotificationManager notifications() {
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // The broadcast is delivered on the main looper, so nothing is posted until the looper is
        // idled.
        idle();
        return app.getSystemService(NotificationManager.class);
    }

    @Test
    public void postsTheSubscribeReminderThatOpensTheHomeScreen() {
        NotificationManager manager = notifications();
        assertEquals(1, shadowOf(manager).size());
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Do not Forget to Subscribe Us!!", shadowOf(reminder).getContentTitle().toString());
        // The saved intent inside the content PendingIntent names the activity a tap on the
        // notification would open.
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(WelcomeScreen.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void staysSilentOnceSubscribed() {
        // Storing 1 under "yTube" before the broadcast must suppress the reminder.
        app.getSharedPreferences("Youtube", 0).edit().putInt("yTube", 1).commit();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
