/*
 * Posts a reminder to subscribe to the YouTube channel whenever the broadcast arrives, unless the
 * yTube preference shows the channel link was already opened. Tapping the notification opens
 * WelcomeScreen with the extra "key" set to 1. On Android 8.0 and later a high-importance channel
 * is registered and its id is attached to the builder before the final post.
 */
package com.example.newuser.multiplelight;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.prodatadoctor.PartyLightsMusicFlashLEDEffectsMaker.R;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Never assigned, so it stays 0, the same id the second notify call uses; the later post
     * therefore replaces the first.
     */
    int notificationId;
    int youtubeState = 0;
    SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.logo);

        prefs = context.getSharedPreferences("Youtube", Context.MODE_PRIVATE);
        youtubeState = prefs.getInt("yTube", 0);
        // 0 is the default and stays until ActivityAboutUs writes 1 on a YouTube tap.
        if (youtubeState == 0) {
            long when = System.currentTimeMillis();


            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(context, WelcomeScreen.class);

            notificationIntent.putExtra("key", 1);
            // CLEAR_TOP brings an existing WelcomeScreen forward and closes the activities above
            // it.
            notificationIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras on each broadcast.
            PendingIntent intent1 = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            final NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setContentTitle("Do not Forget to Subscribe Us!!")
                            .setContentText("We have a cool Youtube Channel ")
                            .setSmallIcon(R.drawable.icon_notification)
                            .setLargeIcon(icon)
                            .setAutoCancel(true)
                            .setWhen(when)
                            .setContentIntent(intent1)
                            .setVibrate(new long[]{250, 250, 250, 250, 250});
            notificationManager.notify(notificationId, mBuilder.build());
            // Channels exist only from Android 8.0; there the builder gets the channel id so the
            // post below goes through that channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "com.appmaker.PartyLightsMusicFlashLEDEffectsMaker1";
                CharSequence CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";
                int IMPORTANCE = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, IMPORTANCE);

                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                assert notificationManager != null;
                mBuilder.setChannelId(CHANNEL_ID);
                // Creating a channel whose id already exists keeps the existing one, so running
                // this on every broadcast does not add channels.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            assert notificationManager != null;
            notificationManager.notify(0, mBuilder.build());
        }
    }

}
