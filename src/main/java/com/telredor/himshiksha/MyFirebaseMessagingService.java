/*
 * Turns each incoming Firebase data message into a system notification that opens WebviewActivity.
 * onMessageReceived reads four string fields from the data payload and hands them to
 * showNotification. That method packs them into the intent extras "url", "arg_name" and
 * "arg_value" and posts the notification. onNewToken only logs that a new token arrived.
 */
package com.telredor.himshiksha;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Only a fixed text is logged; the token value itself is neither logged nor stored.
        Log.e("NEW_TOKEN", "token refreshed");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A key missing from the payload yields null, which is passed on unchanged into the extras
        // and the notification text.
        String message = remoteMessage.getData().get("message");
        String link = remoteMessage.getData().get("Uri");
        String arg_name = remoteMessage.getData().get("arg_name");
        String arg_value = remoteMessage.getData().get("arg_value");


        showNotification(message,link,arg_name,arg_value);
    }

    private void showNotification(String message, String link,String arg_name, String arg_value) {
            Intent i = new Intent(this, WebviewActivity.class);
            i.putExtra("url", link);
            i.putExtra("arg_name", arg_name);
            i.putExtra("arg_value", arg_value);
            // If WebviewActivity is already in the task, the activities above it are cleared when
            // this intent is delivered.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras on every message, so any earlier notification still showing would open with
            // the newest link.
            PendingIntent pi = PendingIntent.getActivity(this,
                    0,
                    i,
                    PendingIntent.FLAG_UPDATE_CURRENT);


        // Android O and later require a channel: the builder names "my_channel32", and the channel
        // is created before notify runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder nb = new NotificationCompat.Builder(this)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                    .setContentTitle("E-Luper Notification")
                    .setContentText(message)
                    .setSmallIcon(R.drawable.ic_stat_class)
                    .setContentIntent(pi)
                    .setChannelId("my_channel32");


            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("my_channel32", "main32", NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            manager.createNotificationChannel(channel);
            // The fixed id 0 means each new message replaces the previous notification instead of
            // adding another.
            manager.notify(0, nb.build());

        } else {
            // Older versions take no channel, and this builder sets no colour.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setAutoCancel(true)
                    .setContentTitle("E-Luper Notification")
                    .setContentText(message)
                    .setSmallIcon(R.drawable.ic_stat_class)
                    .setContentIntent(pi);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
