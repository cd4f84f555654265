/*
 * Checks the messaging service end to end. The manifest must register it for the messaging event,
 * a new token must be logged once, and a data message must become a notification whose tap intent
 * opens WebviewActivity with the message link and argument. Two messages are posted to show that
 * the later one replaces the earlier instead of adding a second notification.
 */
package com.telredor.himshiksha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Builds a data-only message with keys "message", "Uri", "arg_name" and "arg_value"; every
     * message here carries the argument roll=42.
     */
    private static RemoteMessage message(String text, String link) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", text)
                .addData("Uri", link).addData("arg_name", "roll").addData("arg_value", "42").build();
    }

    @Test
    public void dataMessageBecomesANotificationThatOpensTheLink() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        ResolveInfo host = service.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(service.getPackageName()), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), host.serviceInfo.name);
        service.onNewToken("token");
        assertEquals(1, ShadowLog.getLogsForTag("NEW_TOKEN").size());

        service.onMessageReceived(message("Holiday tomorrow", "http://localhost:8080/notice"));
        service.onMessageReceived(message("Exam on Monday", "http://localhost:8080/exam"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A count of one after two messages shows the second replaced the first rather than
        // stacking beside it.
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("my_channel32", shown.getChannelId());
        assertEquals("Exam on Monday", shown.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent recovers the intent wrapped in the PendingIntent, which is then started
        // as a tap would start it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WebviewActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://localhost:8080/exam?roll=42", WebviewActivityTest.loadedUrl(tap));
    }
}
